/*
 * Handles the register button on the verify screen. An empty code field gives a toast asking for
 * the phone verification code; otherwise RegAccVerifyTask is started with the shared loading and
 * failure messages.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class VerifyCodeClickListener implements View.OnClickListener {
	final RegAccVerifyActivity activity;

	VerifyCodeClickListener(RegAccVerifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if(activity.codeEdit.getText().toString().length()==0){
			UiEnv.getInstance().showToast(activity, "请输入手机验证码");
		} else {
			new RegAccVerifyTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}
	}

}
