/*
 * Handles the Cancel button of the payment-reason dialog for QuickPrsnGetFundActivity by
 * dismissing the dialog, without changing any activity state.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

/**
 * 支付事由列表框取消事件
 */
class GetFundCancelListener implements DialogInterface.OnClickListener {
	final QuickPrsnGetFundActivity activity;
	
	GetFundCancelListener(QuickPrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
