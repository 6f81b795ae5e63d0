/*
 * Handles taps on the get-code view and starts a SendCodeTask only when the view's tag is 1, which
 * CodeCountDownTimer sets once its countdown has reached zero.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;

class GetCodeClickListener implements View.OnClickListener {
	final RegAccVerifyActivity activity;

	GetCodeClickListener(RegAccVerifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if (((Integer)v.getTag()).intValue() == 1) {
				new SendCodeTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}
	}

}
