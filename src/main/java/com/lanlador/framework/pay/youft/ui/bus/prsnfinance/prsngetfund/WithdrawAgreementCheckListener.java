/*
 * Changes the submit button's background to match the agreement checkbox each time it is clicked:
 * btn_submit_stateful when checked, btn_submit2 when not. WithdrawSubmitClickListener likewise
 * does nothing while the box is unchecked.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

import com.lanlador.framework.pay.commui.youft.R;

class WithdrawAgreementCheckListener implements View.OnClickListener {

	final WithdrawActivity activity;

	WithdrawAgreementCheckListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveUserBox.isChecked()) {
			activity.submitText
					.setBackgroundResource(R.drawable.btn_submit_stateful);
		} else {
			activity.submitText.setBackgroundResource(R.drawable.btn_submit2);
		}
	}
}
