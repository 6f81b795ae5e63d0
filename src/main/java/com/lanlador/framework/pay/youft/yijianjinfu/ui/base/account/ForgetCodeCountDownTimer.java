/*
 * Counts down the resend delay on ForgetPasswordReActivity's get-code button, once per interval.
 * Each tick shows the remaining seconds minus two. At a shown zero it cancels activity.timer,
 * makes the button clickable again, restores its label and background, and shows voiceLayout.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.CountDownTimer;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Drives the resend countdown on the get-code button and re-enables it when the countdown reaches
 * zero.
 */
class ForgetCodeCountDownTimer extends CountDownTimer
  {
	
	final ForgetPasswordReActivity activity;

	ForgetCodeCountDownTimer(ForgetPasswordReActivity activity, long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
    /**
     * Last computed display value. It is recalculated on every tick, and negative results are
     * never shown.
     */
    long remaining = 0L;
  
    /**
     * Nothing happens here. The restore at a shown zero cancels the timer before it can finish.
     */
    public void onFinish()
    {
    
    }
  
    public void onTick(long millisUntilFinished)
    {
      // The timer runs two seconds longer than the displayed countdown
      this.remaining = (millisUntilFinished / 1000L - 2L);
      // The first tick comes at about 61999 ms: 61 - 2 = 59, following the "60" set on send.
      if (this.remaining >= 0L)
      {
    	  activity.getCodeText.setText(this.remaining+"");
        // At zero the button is restored and the voice option is shown; the last two seconds never
        // display.
        if ((activity.timer != null) && (this.remaining == 0L))
        {
        	activity.timer.cancel();
        	activity.getCodeText.setClickable(true);
        	activity.getCodeText.setText("获取验证码");
        	activity.getCodeText.setBackgroundResource(R.drawable.btn_get_password);
        	activity.voiceLayout.setVisibility(View.VISIBLE);
        }
      }
    }
}
