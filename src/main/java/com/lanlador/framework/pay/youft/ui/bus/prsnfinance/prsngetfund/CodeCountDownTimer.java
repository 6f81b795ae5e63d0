/*
 * Counts down on a TextView by showing whole seconds minus two on each tick. When that count
 * reaches zero, it cancels the activity's countDownTimer and resets the view's label and
 * background and sets its tag to 1. resetButton performs the same reset whenever it is called.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;

class CodeCountDownTimer extends CountDownTimer {
    final NewZhengxinVaildActivity activity;
    long millisUntilFinished;
    private TextView tv;

    public CodeCountDownTimer(NewZhengxinVaildActivity activity,long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
        tv = textView;
        millisUntilFinished = 0;
    }

    public void onTick(long millisUntilFinished2) {
        // Example: 5400 ms left gives 5 - 2 = 3 on screen, and 2999 ms gives 0, which triggers the
        // reset. Under 2000 ms the value is negative, so nothing is updated.
        this.millisUntilFinished = (millisUntilFinished2 / 1000) - 2;
        if (this.millisUntilFinished >= 0) {
            tv.setText("" + this.millisUntilFinished);
            if (activity.countDownTimer != null && this.millisUntilFinished == 0) {
                activity.countDownTimer.cancel();
                tv.setTag(Integer.valueOf(1));
                tv.setText("获取验证码");
                tv.setBackgroundResource(R.drawable.btn_get_password);
            }
        }
    }

    public void resetButton() {
        activity.countDownTimer.cancel();
        tv.setTag(Integer.valueOf(1));
        tv.setText("获取验证码");
        tv.setBackgroundResource(R.drawable.btn_get_password);
    }

    public void onFinish() {
    }
}
