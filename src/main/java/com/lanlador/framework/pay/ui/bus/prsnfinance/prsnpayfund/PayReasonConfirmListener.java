/*
 * Handles the Confirm button of PrsnPayFundActivity's reason dialog. With reasonIndex -1 it shows
 * a toast and keeps the dialog open; otherwise it writes PayConfig.reasons[reasonIndex] into
 * reasonText and dismisses.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 支付事由选择确定事件
 */
class PayReasonConfirmListener implements DialogInterface.OnClickListener {
	final PrsnPayFundActivity activity;

	PayReasonConfirmListener(PrsnPayFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.reasonIndex == -1) {
			UiEnv.getInstance().showToast(activity, "请选择支付事由");
		} else {
			activity.reasonText.setText(PayConfig.reasons[activity.reasonIndex]);
			dialog.dismiss();
		}
	}
}
