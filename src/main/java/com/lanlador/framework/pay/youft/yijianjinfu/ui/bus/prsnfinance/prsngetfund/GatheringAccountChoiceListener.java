package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

class GatheringAccountChoiceListener implements
		DialogInterface.OnClickListener {

	final GatheringActivity activity;

	GatheringAccountChoiceListener(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes PayConfig.reasons, so the dialog item order must match that array.
		activity.submitText.setText(PayConfig.reasons[which]);
	}
}
