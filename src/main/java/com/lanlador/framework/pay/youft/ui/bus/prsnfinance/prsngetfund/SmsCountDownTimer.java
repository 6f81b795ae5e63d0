/*
 * Counts down the SMS code button of ZhengxinVaildActivity, writes the remaining seconds into it
 * and restores its idle look when the count reaches zero. SendSmsCodeTask and ResendSmsCodeTask
 * create it and keep it in activity.timer.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;

class SmsCountDownTimer extends CountDownTimer {
	private TextView codeButton;

	public SmsCountDownTimer(ZhengxinVaildActivity zhengxinVaildActivity,
			long millisInFuture, long countDownInterval, TextView codeBtn) {
		super(millisInFuture, countDownInterval);
		this.activity = zhengxinVaildActivity;
		this.codeButton = codeBtn;
	}

	/**
	 * This cancels activity.timer rather than this instance, so it stops whichever timer the
	 * activity currently holds.
	 */
	public void resetCodeButton() {
		activity.timer.cancel();
		codeButton.setTag(Integer.valueOf(1));
		codeButton.setText("获取验证码");
		codeButton.setBackgroundResource(R.drawable.btn_get_password);
	}

	long remainingSeconds = 0;
	final ZhengxinVaildActivity activity;

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Two seconds are taken off the whole seconds left: 45500 ms gives 45 - 2 = 43, and 2999
		// ms gives 2 - 2 = 0, which triggers the reset. Ticks under 2000 ms give negative values
		// and change nothing.
		remainingSeconds = millisUntilFinished / 1000 - 2;
		if (remainingSeconds >= 0) {
			codeButton.setText(remainingSeconds + "");
			if (activity.timer != null) {
				if (remainingSeconds == 0) {
					this.resetCodeButton();
				}
			}
		}
	}
}
