/*
 * Validates the recharge form and starts RechargeTask. Nothing happens unless the checkbox is
 * ticked. A missing token opens page 4 and closes the screen. Otherwise the amount text is stored
 * on the activity and rejected when empty, unparsable or zero, and only then does the task run.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class RechargeSubmitListener implements OnClickListener {
	final AccountRechargeActivity activity;

	RechargeSubmitListener(AccountRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveUserBox.isChecked()) {
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken()
							.length() == 0) {
				UiEnv.getInstance().openPage(
						4,
						null);
				activity.finish();
			} else {
				// Saved on the activity before validation, because RechargeTask reads the amount
				// from there.
				activity.amount = activity.priceInput
						.getText().toString();
				if (activity.amount == null
						|| activity.amount.length() == 0) {
					UiEnv.getInstance().showToast(
							activity,
							"请输入金额");
					return;
				}
				
				// Rejects any value equal to zero, such as "0" or "0.00", and text that is not a
				// number.
				double value;
				try {
					value = Double.parseDouble(activity.amount);
				} catch (NumberFormatException e) {
					UiEnv.getInstance().showToast(activity, "请输入金额");
					return;
				}
				if(value == 0.0){
					UiEnv.getInstance().showToast(activity, "金额不能是0");
					return;
				}
				
				// The token is checked again just before the task starts, because RechargeTask
				// sends it with the fee request.
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken()
								.length() == 0) {
					UiEnv.getInstance().openPage(
							4,
							null);
					activity.finish();
				} else {
					new RechargeTask(activity)
							.execute(new Void[] { });
				}
			}
		}
	}
}
