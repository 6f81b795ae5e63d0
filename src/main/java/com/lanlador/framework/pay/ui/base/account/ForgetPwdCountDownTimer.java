/*
 * Counts down the get-code button after ForgetPwdCodeTask starts the timer, rewriting the label
 * each second. When the shown count reaches zero it cancels itself and restores the clickable
 * button with its original background.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.CountDownTimer;

import com.lanlador.framework.pay.commui.R;

/**
 * Counts down the get-code button and unlocks it when the shown value reaches zero.
 */
class ForgetPwdCountDownTimer extends CountDownTimer {

	/**
	 * Last computed display value; it turns negative in the final two seconds (1500 ms gives 1 - 2
	 * = -1), and then the label is left alone.
	 */
	long remaining = 0L;
	final ForgetPwdActivity activity;

	public ForgetPwdCountDownTimer(ForgetPwdActivity forgetPwdActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = forgetPwdActivity;
	}

	/**
	 * Reset and cancel already happen in onTick at count 0.
	 */
	public void onFinish() {
	}

	public void onTick(long millisUntilFinished) {
		// Shows seconds minus 2, so a 62000 ms timer starts near 60 and reaches 0 about 2 s before
		// the timer ends.
		this.remaining = millisUntilFinished / 1000L - 2L;
		if (this.remaining >= 0L) {
			this.activity.getCodeView.setText("" + this.remaining);
			if (this.activity.countDownTimer != null
					&& this.remaining == 0L) {
				this.activity.countDownTimer.cancel();
				this.activity.getCodeView.setClickable(true);
				this.activity.getCodeView.setText("获取验证码");
				this.activity.getCodeView
						.setBackgroundResource(R.drawable.btn_get_password);
			}
		}
	}
}
