/*
 * Drives the get-code countdown on the registration verify screen. It writes the remaining seconds
 * into the activity's get-code view and re-enables that view when the count reaches zero.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.CountDownTimer;

import com.lanlador.framework.pay.commui.R;

class CodeCountDownTimer extends CountDownTimer {
	final RegAccVerifyActivity owner;
	long sec = 0;
	public CodeCountDownTimer(RegAccVerifyActivity a, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = a;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Two seconds are subtracted, so 61000 ms left shows 59, and the reset below fires on the
		// tick that has 2000 to 2999 ms left.
		sec = millisUntilFinished/1000 - 2;
		if(sec>=0){
			owner.getCodeView.setText(""+sec);
			if (owner.countDownTimer != null&&sec==0) {
				owner.countDownTimer.cancel();
				// Tag 1 is the value GetCodeClickListener requires before it will send a new code.
				owner.getCodeView.setTag(1);
				owner.getCodeView.setText("获取验证码");
				owner.getCodeView.setBackgroundResource(R.drawable.btn_get_password);
			}
		}
	}

}
