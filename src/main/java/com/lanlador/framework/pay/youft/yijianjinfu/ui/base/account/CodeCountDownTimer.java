/*
 * Drives the countdown on RegisterActivity's get-code button. Each tick shows the seconds left. At
 * zero it cancels the timer, makes the button clickable again with tag 1 and the request label,
 * and shows the voice-code layout.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.CountDownTimer;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class CodeCountDownTimer extends CountDownTimer {

	long remainingSeconds = 0;
	final RegisterActivity owner;
	
	public CodeCountDownTimer(RegisterActivity owner,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// Two seconds are trimmed: 62000 ms gives 62000/1000 - 2 = 60. Ticks below 2000 ms give
		// negative values, which the check below skips.
		remainingSeconds = millisUntilFinished/  1000 - 2 ;
		if(remainingSeconds>=0){
			owner.getCodeButton.setText("" + remainingSeconds);
			if (owner.task != null && remainingSeconds == 0) {
				owner.task.cancel();
				owner.getCodeButton.setClickable(true);
				owner.getCodeButton.setTag(1);
				owner.getCodeButton.setText("获取验证码");
				owner.getCodeButton.setBackgroundResource(R.drawable.btn_get_password);
				owner.voiceCodeLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}

}
