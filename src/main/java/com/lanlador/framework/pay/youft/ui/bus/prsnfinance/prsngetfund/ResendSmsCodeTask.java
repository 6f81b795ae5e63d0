/*
 * Requests a fresh SMS code for the card on ZhengxinVaildActivity and restarts the countdown on
 * smsGetView. doInBackground calls resendSmsCode, which sends the masked PAN and the member id to
 * getNoteCode2, and onResult gives the ResultState to handleResendResult. The arguments are
 * converted to Strings but never read.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 再次发送短信码。
 */
class ResendSmsCodeTask extends AnimDialogTask {
    final ZhengxinVaildActivity activity;

    public ResendSmsCodeTask(ZhengxinVaildActivity zhengxinVaildActivity, Activity goAct, int loadingResImg,
                             int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = zhengxinVaildActivity;
    }

    public ResultState resendSmsCode(String... params) {
        // payCore is filled from AppEnv only when missing and shared with the activity's other
        // tasks.
        if (activity.payCore == null)
            activity.payCore = com.lanlador.framework.pay.core.AppEnv.getInstance().payApi;
        ResultState result = null;
        try {
            // JSON and message errors are printed and leave result null, which is shown as a load
            // failure.
            result = activity.payCore
                    .getNoteCode2(activity.cardInfo.getMaskedPAN(),
                            String.valueOf(AppEnv.getInstance()
                                    .user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleResendResult(ResultState result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay));
        } else {
            if (result.code == 0) {
                // 发送成功，开始倒计时
                if (result.getResultState() == 2) {
                    // Tag 0, label "60" and the second background mark the button as counting;
                    // SmsCountDownTimer.resetCodeButton writes tag 1 and the idle label back.
                    activity.smsGetView.setTag(Integer.valueOf(0));
                    activity.smsGetView.setText("60");
                    activity.smsGetView
                            .setBackgroundResource(R.drawable.btn_get_password2);
                    // The old countdown is reset before being replaced: resetCodeButton cancels
                    // activity.timer, which still holds the old timer here, and restores the old
                    // button's idle tag, label and background. Without this the old countdown
                    // would keep ticking alongside the new one.
                    if (activity.timer != null) {
                        activity.timer.resetCodeButton();
                    }
                    // The timer must be stored in activity.timer before it starts, because its
                    // onTick only resets the button while activity.timer is non-null; 61 * 1000
                    // gives 61000 ms in 1000 ms ticks.
                    activity.timer = new SmsCountDownTimer(activity,
                            61 * 1000, 1000, activity.smsGetView);
                    activity.timer.start();
                } else {
                    // 提示。
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            } else if (result.code == 29) {
                // Code 29 opens page 1 and shows nothing else.
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleResendResult((ResultState) object);
    }

    @Override
    public Object doInBackground(Object... params) {
        // A non-String argument makes this copy throw ArrayStoreException.
        return this.resendSmsCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
