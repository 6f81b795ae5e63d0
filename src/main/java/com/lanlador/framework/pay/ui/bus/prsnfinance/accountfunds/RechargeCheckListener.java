/*
 * Makes the recharge submit button's look follow the checkbox: checked gives the stateful submit
 * background, unchecked the alternate one. Only the look changes, since RechargeSubmitListener
 * checks the box itself.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.commui.R;

class RechargeCheckListener implements OnClickListener {
	final AccountRechargeActivity activity;

	RechargeCheckListener(AccountRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveUserBox.isChecked()) {
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_submit_stateful);
		} else {
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_submit2);
		}
	}
}
