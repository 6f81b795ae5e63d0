/*
 * Click handler for the agreement checkbox that swaps the submit button's background between the
 * stateful and the alternate drawable, based on whether saveUserCheck is checked. It only restyles
 * the button; SubmitClickListener checks the box again itself.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class AgreementCheckListener implements View.OnClickListener {
	
	AgreementCheckListener(AccountWithdrawActivity activity1){
		this.activity = activity1;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.saveUserCheck.isChecked()) {
			activity.submitView.setBackgroundResource(R.drawable.btn_submit_stateful);
		} else {
			activity.submitView.setBackgroundResource(R.drawable.btn_submit2);
		}

	}
	
	private final AccountWithdrawActivity activity;
}
