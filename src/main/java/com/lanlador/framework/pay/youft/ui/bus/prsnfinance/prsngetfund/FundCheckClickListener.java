/*
 * On every click, sets the submit button's background from the current state of saveUserCheck: the
 * stateful submit drawable when it is checked and btn_submit2 otherwise, so the button's look
 * follows the checkbox.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.commui.youft.R;

class FundCheckClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	FundCheckClickListener(RechargeActivity acti) {
		this.activity = acti;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveUserCheck.isChecked()) {
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_submit_stateful);
		} else {
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_submit2);
		}
	}
}
