/*
 * Copies the picked reason into PrsnGetFundActivity's reason view and closes the dialog, or shows
 * a toast when nothing was picked.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

class ReasonConfirmListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	ReasonConfirmListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.reasonIndex == -1) {
			UiEnv.getInstance().showToast(activity, "请选择支付事由");
			return;
		}
		// reasonIndex must be a valid position in PayConfig.reasons here; the check above has
		// already ruled out -1.
		activity.reasonView.setText(PayConfig.reasons[activity.reasonIndex]);
		dialog.dismiss();
	}
}
