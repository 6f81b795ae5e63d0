/*
 * Confirm button handler for the payment-reason dialog of T1SimplePrsnGetFundActivity. With no
 * reason chosen it shows a toast. Otherwise it writes the chosen reason text into subView and
 * dismisses the dialog.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

class T1ReasonConfirmListener implements DialogInterface.OnClickListener{
	final T1SimplePrsnGetFundActivity activity;
	
	T1ReasonConfirmListener(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// reasonIndex -1 means no reason has been picked yet; the dialog stays open until one is.
		if (activity.reasonIndex == -1) {
			// The toast asks the user to pick a payment reason.
			UiEnv.getInstance().showToast(activity, "请选择支付事由");
		} else {
			// reasonIndex indexes PayConfig.reasons, so the two lists must be in the same
			// order.
			activity.subView.setText(PayConfig.reasons[activity.reasonIndex]);
			dialog.dismiss();
		}
	}
}
