/*
 * Opens page 59 for a clicked seat cell, passing a Bundle with the cell's whole TrainInfo under
 * "schedules" and the selected TicketInfo under "trianSeatInfo". The indices come from the tag set
 * in TrainBatchExpandableAdapter.getChildView, where the seat index already counts two seats per
 * row.
 */
package com.lanlador.framework.pay.adapter;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.TrainInfo;

import java.io.Serializable;

class TrainSeatClickListener implements View.OnClickListener {
	final TrainBatchExpandableAdapter adapter;

	TrainSeatClickListener(TrainBatchExpandableAdapter pAdapter) {
		adapter = pAdapter;
	}

	@Override
	public void onClick(View pV) {
		// tag is "groupPosition:childIndex"
		String[] text = ((String) pV.getTag()).split(":");
		int groupPosition = Integer.valueOf(text[0]);
		int childPosition = Integer.valueOf(text[1]);
		Bundle bundle = new Bundle();
		bundle.putSerializable("schedules", (Serializable) adapter.groups
				.get(groupPosition));
		bundle.putSerializable("trianSeatInfo",
				(Serializable) ((TrainInfo) adapter.groups.get(groupPosition))
						.getInfos().get(childPosition));
		UiEnv.getInstance().openPage(59, bundle);
	}
}
