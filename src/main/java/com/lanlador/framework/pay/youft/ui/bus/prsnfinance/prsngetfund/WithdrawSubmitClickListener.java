/*
 * Checks a withdrawal when submit is clicked, then starts either a same-day or a next-day
 * withdrawal task. Nothing happens while the agreement box is unchecked. Without a user ID, it
 * opens page 4 and finishes the screen.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawSubmitClickListener implements View.OnClickListener {

	final WithdrawActivity activity;

	WithdrawSubmitClickListener(WithdrawActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.saveUserBox.isChecked()) {
			if (AppEnv.getInstance().user.getUid() != null
					&& AppEnv.getInstance().user.getUid().length() != 0) {
				// The checks run in this order, and the first failure shows its toast: member info
				// missing, empty amount or ".", zero amount, no fee calculated, amount above the
				// cashable balance, amount not above the fee.
				if (activity.withdrawInfo == null) {
					UiEnv.getInstance().showToast(activity, "获取会员信息失败");
				} else if (activity.priceEdit.getText().toString().length() == 0 || activity.priceEdit.getText().toString().equalsIgnoreCase(".")) {
					UiEnv.getInstance().showToast(activity, "请输入金额");
				} else {
					// The parsed amount is stored on the activity before the checks below read it.
					activity.amount = Double.parseDouble(activity.priceEdit.getText().toString());
					if (Double.valueOf(activity.amount) == 0) {
                        UiEnv.getInstance().showToast(activity, "金额不能为0");
                    } else if (activity.calcResult == null) {
						UiEnv.getInstance().showToast(activity, "请计算手续费");
					} else if (activity.amount > Double.valueOf(activity.withdrawInfo.getToCashAmount())) {
						UiEnv.getInstance().showToast(activity, "余额不足");
                    } else if (activity.amount <= Double.valueOf(activity.calcResult.getAmount())) {
						UiEnv.getInstance().showToast(activity, "金额必须大于手续费");
					} else if ("100202".equals(activity.channelCode)) {
                        activity.remark = "提现-当日到账-";
						new SameDayWithdrawTask(activity,
								activity,
								R.string.loading_com_lanlador_framework_pay,
                                R.string.load_fail_com_lanlador_framework_pay).execute(activity.remark);
					} else {
						activity.remark = "提现-次日到账-";
						new NextDayWithdrawTask(activity,
								activity,
								R.string.loading_com_lanlador_framework_pay,
								R.string.load_fail_com_lanlador_framework_pay).execute(activity.remark);
					}
				}
			} else {
				UiEnv.getInstance().openPage(4,
						null);
				activity.finish();
			}
		}
	}


}
