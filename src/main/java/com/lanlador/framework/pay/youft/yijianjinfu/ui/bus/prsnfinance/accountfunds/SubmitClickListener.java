/*
 * Validates and submits a withdrawal from AccountWithdrawActivity, but only when the agreement box
 * is checked. Checks run in this order: token, loaded cashInfo, entered amount, non-zero amount,
 * fee computed, enough balance, amount above fee. The first failure shows a toast and stops.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SubmitClickListener implements View.OnClickListener {
	
	SubmitClickListener(AccountWithdrawActivity activity1){
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		if(activity .saveUserCheck.isChecked()) {
			if((AppEnv.getInstance().user.getToken() == null)
					|| (AppEnv.getInstance().user.getToken().length() == 0)) {
				
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				
				if(activity.cashInfo==null){
					UiEnv.getInstance().showToast(activity, "获取会员信息失败");
					return;
				}
				if((activity.priceEdit.getText().toString().length()==0)||(activity.priceEdit.getText().toString().equalsIgnoreCase("."))){
					UiEnv.getInstance().showToast(activity, "请输入金额");
					return;
				}
				// The parsed amount is stored on the activity, where WithdrawSubmitTask reads it.
				activity.amount = Double.parseDouble(activity.priceEdit.getText().toString());
				if(Double.valueOf(activity.amount).doubleValue() ==0){
					UiEnv.getInstance().showToast(activity, "金额不能为0");
					return;
				}
				if(activity.amountResult==null){
					UiEnv.getInstance().showToast(activity, "请计算手续费");
					return;
				}
				
				// With a balance of 100 and a fee of 2, an amount of 150 fails here, 2 fails the
				// next check, and 50 goes through.
				if(activity.amount>Double.valueOf(activity.cashInfo.getToCashAmount())) {
					UiEnv.getInstance().showToast(activity, "余额不足");
					return;
				}
				
				if(activity.amount<=Double.valueOf(activity.amountResult.getAmount())){
					UiEnv.getInstance().showToast(activity, "金额必须大于手续费");;
					return;
				}
					
				// tradeType "10020" selects the same-day-arrival label, and any other value
				// selects the next-day label. WithdrawSubmitTask prefixes the label to the member
				// id.
				String str = "10020".equals(activity.tradeType)?"会员提现-当日到账-":"会员提现-次日到账-";

				new WithdrawSubmitTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay)
						.execute(new String[] { str });
			}
		}
	}
	
	private final AccountWithdrawActivity activity;
}
