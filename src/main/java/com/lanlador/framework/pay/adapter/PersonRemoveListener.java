package com.lanlador.framework.pay.adapter;

import android.os.Message;
import android.view.View;

import com.lanlador.framework.pay.ui.ExActivity;

/**
 * Sends message 547 with the row position to the activity's handler.
 */
class PersonRemoveListener implements View.OnClickListener {
	final BoardingPersonAdapter adapter;

	PersonRemoveListener(BoardingPersonAdapter pHolder) {
		adapter =pHolder;
	}

	@Override
	public void onClick(View pV) {
		// The adapter's activity must be an ExActivity, or this cast throws.
		ExActivity activity2 = (ExActivity) adapter.activity;
		if (activity2 != null) {
			Message msg = new Message();
			msg.what = 547;
			msg.arg1 = (Integer) pV.getTag();
			activity2.handler.sendMessage(msg);
		}
	}
}
