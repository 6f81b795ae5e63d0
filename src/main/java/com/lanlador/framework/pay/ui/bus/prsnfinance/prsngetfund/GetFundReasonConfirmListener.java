/*
 * Handles the Confirm button of QuickPrsnGetFundActivity's reason dialog. While reasonIndex is
 * still -1 (nothing picked), it shows a toast and keeps the dialog open. Otherwise it copies
 * PayConfig.reasons[reasonIndex] into typeView and dismisses the dialog.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 支付事由选择确定事件
 */
class GetFundReasonConfirmListener implements
		DialogInterface.OnClickListener {
	final QuickPrsnGetFundActivity activity;
	
	GetFundReasonConfirmListener(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.reasonIndex == -1) {
			UiEnv.getInstance().showToast(activity, "请选择支付事由");
		} else {
			activity.typeView.setText(PayConfig.reasons[activity.reasonIndex]);
			dialog.dismiss();
		}
	}
}
