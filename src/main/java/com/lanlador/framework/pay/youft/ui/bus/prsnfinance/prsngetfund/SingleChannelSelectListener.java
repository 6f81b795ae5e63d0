/*
 * Writes the reason at the tapped index of PayConfig.reasons straight into the reason view. No
 * index is stored and the dialog is not dismissed here.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

/**
 * 支付事由<br>
 * 
 *
 */
class SingleChannelSelectListener implements DialogInterface.OnClickListener {

	private final Single3026PrsnGetFundActivity activity;

	SingleChannelSelectListener(Single3026PrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.reasonView.setText(PayConfig.reasons[which]);
	}
}
