/*
 * Runs when the agreement checkbox is tapped and sets the submit button's background to match the
 * checked state; RegSubmitListener checks the box again before submitting.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;

class RegAgreementCheckListener implements View.OnClickListener{
	final RegAccActivity activity;

	RegAgreementCheckListener(RegAccActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.saveUserCheck.isChecked()){
			activity.submitView.setBackgroundResource(R.drawable.btn_submit_stateful);
		}else{
			activity.submitView.setBackgroundResource(R.drawable.btn_submit2);
		}
	}

}
