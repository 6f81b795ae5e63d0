/*
 * Confirms the payment reason chosen in a dialog. With nothing picked it shows a prompt and leaves
 * the dialog open; otherwise it writes the reason text from PayConfig.reasons at the stored index
 * and dismisses the dialog.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 支付事由确认<br>
 *
 */
class ReasonConfirmListener implements DialogInterface.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	ReasonConfirmListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.selectedReasonIndex == -1) {
			UiEnv.getInstance().showToast(activity, "请选择支付事由");
		} else {
			activity.reasonView
					.setText(PayConfig.reasons[activity.selectedReasonIndex]);
			dialog.dismiss();
		}

	}
}
