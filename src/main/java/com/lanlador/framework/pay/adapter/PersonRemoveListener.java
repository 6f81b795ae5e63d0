/*
 * Reports a remove click to the adapter's activity, cast to ExActivity. It sends that activity's
 * handler a message with what 547 and with arg1 set to the Integer row position from the view tag.
 */
package com.lanlador.framework.pay.adapter;

import android.os.Message;
import android.view.View;

import com.lanlador.framework.pay.ui.ExActivity;

class PersonRemoveListener implements View.OnClickListener {
	final BoardingPersonAdapter adapter;

	PersonRemoveListener(BoardingPersonAdapter pAdapter) {
		adapter =pAdapter;
	}

	@Override
	public void onClick(View pV) {
		ExActivity activity = (ExActivity) adapter.activity;
		if (activity != null) {
			Message msg = new Message();
			msg.what = 547;
			msg.arg1 = (Integer) pV.getTag();
			activity.handler.sendMessage(msg);
		}
	}
}
