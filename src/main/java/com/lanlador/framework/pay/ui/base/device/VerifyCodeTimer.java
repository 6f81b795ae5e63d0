/*
 * Counts down the resend button label on the verify screen and restores the button once the shown
 * value reaches zero.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.os.CountDownTimer;

import com.lanlador.framework.pay.commui.R;

class VerifyCodeTimer extends CountDownTimer {
	final DeviceActiveVerifyActivity activity;
	long i = 0;

	public VerifyCodeTimer(DeviceActiveVerifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	/**
	 * 每间隔countDownInterval调用
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// 显示的秒数为剩余秒数减2
		i = millisUntilFinished / 1000 - 2;
		// Negative values from the last ticks are ignored. At 0 the activity's timer is cancelled
		// and the tag is set to 1 so clicks request a new code. The text and background are then
		// reset.
		if (i >= 0) {
			activity.getCodeButton.setText(i + "");
			if (activity.countDownTimer != null && i == 0) {
				activity.countDownTimer.cancel();
				activity.getCodeButton.setTag(1);
				activity.getCodeButton.setText("获取验证码");
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_password);
			}
		}
	}

	/**
	 * 在计时器完成时被调用
	 */
	@Override
	public void onFinish() {
	}
}
