/*
 * Countdown for the get-code button on ChangePwdActivity. Each tick writes the remaining seconds
 * on the button, and when the count reaches zero it cancels the activity's timer, restores the
 * button and shows the voice layout.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.CountDownTimer;
import android.view.View;

import com.lanlador.framework.pay.commui.R;

class VerifyCodeCountdown
  extends CountDownTimer
{
  final ChangePwdActivity activity;
  long remainingSeconds = 0L;
  
  public VerifyCodeCountdown(ChangePwdActivity paramChangePwdActivity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    activity = paramChangePwdActivity;
  }
  
  public void onFinish() {}
  
  public void onTick(long millisUntilFinished) {
    // Two seconds are taken off the whole seconds left, so 59400 ms gives 57. Negative results are
    // ignored, and 0 (any value from 2000 to 2999 ms) triggers the reset.
    remainingSeconds = (millisUntilFinished / 1000L - 2L);
    if (remainingSeconds >= 0L)
    {
      activity.getCodeButton.setText(remainingSeconds+"");
      if ((activity.codeTimer != null) && (remainingSeconds == 0L))
      {
        activity.codeTimer.cancel();
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setTag(Integer.valueOf(1));
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setBackgroundResource(R.drawable.shape_line_yt_fill_ffffff);
        activity.voiceLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
