/*
 * Applies the picked collection type. Modes 0 and 1 set typeView's label and call selectMode with
 * 1. Mode -1 shows a toast and returns without dismissing. Any other value only dismisses the
 * dialog.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.UiEnv;

class TypeConfirmListener implements DialogInterface.OnClickListener {
	final PrsnGetFundActivity activity;
	TypeConfirmListener(PrsnGetFundActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.mode == -1) {
			UiEnv.getInstance().showToast(activity, "请选择收款类型");
			return;
		}
		if (activity.mode == 0) {
			activity.typeView.setText("批发");
			activity.selectMode(activity.mode, 1);
		} else if (activity.mode == 1) {
			activity.typeView.setText("零售");
			activity.selectMode(activity.mode, 1);
		}
		dialog.dismiss();
	}
}
