package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

class FacetofaceAccountChoiceListener implements
		DialogInterface.OnClickListener {

	final FacetofaceGetFundActivity activity;

	FacetofaceAccountChoiceListener(FacetofaceGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes PayConfig.reasons, so the dialog items must be listed in the same order
		// as that array.
		activity.payTypeText.setText(PayConfig.reasons[which]);
	}
}
