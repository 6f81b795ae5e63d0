/*
 * Opens page 16 for a tapped bound-card row, passing the card at that position under "cardinfo"
 * plus a true FLAG_HISTORY_CARD flag. The position indexes activity.cards, which the load task
 * sets together with the adapter's items.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanlador.framework.pay.core.UiEnv;

import java.io.Serializable;

class BindedCardItemClickListener implements OnItemClickListener {
	final BindedBankcardActivity activity;
	BindedCardItemClickListener(BindedBankcardActivity bindedBankcardActivity) {
		this.activity = bindedBankcardActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("cardinfo", (Serializable)this.activity.cards.get(position));
		bundle.putBoolean("FLAG_HISTORY_CARD", true);
		UiEnv.getInstance().openPage(16, bundle);
	}
}
