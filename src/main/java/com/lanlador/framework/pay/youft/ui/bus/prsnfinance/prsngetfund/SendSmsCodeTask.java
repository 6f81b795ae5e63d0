/*
 * Sends the card holder's details from ZhengxinVaildActivity to request an SMS code, and starts
 * the countdown on getCodeView when the request succeeds. doInBackground converts its arguments
 * and calls sendSmsCode, which passes the masked PAN, name, bank id, ID card number, member id,
 * phone and an empty string to getNoteCode. onResult gives the ResultState to handleSmsResult.
 * ResendSmsCodeTask runs the same countdown steps on smsGetView.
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
 * 提交卡信息并发送短信验证码。
 */
class SendSmsCodeTask extends AnimDialogTask {
    final ZhengxinVaildActivity activity;

    public SendSmsCodeTask(ZhengxinVaildActivity zhengxinVaildActivity, Activity goAct, int loadingResImg,
                           int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = zhengxinVaildActivity;
    }

    public ResultState sendSmsCode(String... params) {
        // payCore is filled from AppEnv only when missing and reused by the activity's other
        // tasks.
        if (activity.payCore == null)
            activity.payCore = AppEnv.getInstance().payApi;
        ResultState result = null;
        try {
            // Name, ID card and phone are read from the EditTexts when this request runs, so their
            // text at that moment is sent. bankIdText is passed unchanged, and the task arguments
            // are ignored.
            result = activity.payCore
                    .getNoteCode(activity.cardInfo.getMaskedPAN(),
                            activity.nameEdit.getText()
                                    .toString(),
                            activity.bankIdText,
                            activity.idCardEdit.getText()
                                    .toString(),
                            String.valueOf(AppEnv.getInstance()
                                    .user.getMemberId()),
                            activity.phoneEdit.getText()
                                    .toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleSmsResult(ResultState result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay));
        } else {
            if (result.code == 0) {
                // 发送成功，开始倒计时
                if (result.getResultState() == 2) {
                    // Tag 0, label "60" and the second background mark the button as counting
                    // until SmsCountDownTimer writes tag 1 back.
                    activity.getCodeView.setTag(Integer.valueOf(0));
                    activity.getCodeView.setText("60");
                    activity.getCodeView
                            .setBackgroundResource(R.drawable.btn_get_password2);
                    // resetCodeButton cancels whatever activity.timer holds and restores its
                    // button's idle look, so two countdowns never run at once.
                    if (activity.timer != null) {
                        activity.timer.resetCodeButton();
                    }
                    // The new timer is stored before start because onTick only resets the button
                    // while activity.timer is non-null; it runs 61000 ms in 1000 ms ticks.
                    activity.timer = new SmsCountDownTimer(
                            activity, 61 * 1000, 1000,
                            activity.getCodeView);
                    activity.timer.start();
                } else {
                    // 提示。
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            } else if (result.code == 29) {
                // Code 29 opens page 1 without touching the button.
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleSmsResult((ResultState) object);
    }

    @Override
    public Object doInBackground(Object... params) {
        // Each argument must be a String or the copy throws ArrayStoreException.
        return this.sendSmsCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
