/*
 * Requests an SMS verification code for a card-verification screen on a background thread, then
 * updates that screen with the outcome. doInBackground runs requestVerifyCode, which reads the
 * card, name, ID and phone straight from the activity's fields and input views. onResult hands the
 * returned ResultState to handleVerifyResult. The task shares the activity's payApi and
 * countDownTimer fields: it fills payApi on first use and replaces the timer each time a code is
 * sent.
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

class NewZhengxinVaildTask extends AnimDialogTask {
    public NewZhengxinVaildTask(NewZhengxinVaildActivity activity, Activity self, int loading,
						 int loadFailId) {
        super(self, loading, loadFailId);
        this.activity = activity;
    }

    /**
     * Screen whose inputs are read in the background and whose code button and timer are updated
     * afterwards.
     */
    final NewZhengxinVaildActivity activity;

    @Override
    public Object doInBackground(Object... params) {
        // Arrays.copyOf into a String[] throws ArrayStoreException if any passed element is not a
        // String.
        return requestVerifyCode(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    public void onResult(Object result) {
        handleVerifyResult((ResultState) result);
    }

    public ResultState requestVerifyCode(String... params) {
        ResultState result = null;
        try {
            // Fill the shared payApi lazily from AppEnv, so the request can go out even if the
            // activity never set it.
            if (activity.payApi == null) {
                activity.payApi = AppEnv.getInstance().payApi;
            }
            result = activity.payApi
                    .getNoteCode(activity.cardInfo.getMaskedPAN(),
                            activity.nameInput.getText().toString(),
                            activity.cardHolderName,
                            activity.idCardInput.getText().toString(),
                            String.valueOf(AppEnv.getInstance().user.getMemberId()),
                            activity.phoneInput.getText().toString(), "");
        } catch (JSONException e) {
            // Both caught exceptions are only logged, so a failed request returns null and
            // handleVerifyResult shows the generic load-failure toast.
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleVerifyResult(ResultState result) {
        // A null result and code -1 are treated the same way, as a failed load.
        if (result != null && result.code != -1) {
            if (result.code == 0) {
                if (result.getResultState() == 2) {
                    // Reset the code button before counting down: tag 0, label "60" and the other
                    // background.
                    activity.getCodeView.setTag(0);
                    activity.getCodeView.setText("60");
                    activity.getCodeView.setBackgroundResource(R.drawable.btn_get_password2);
                    // Cancel any earlier timer first, so two timers never drive the same button.
                    if (activity.countDownTimer != null) {
                        activity.countDownTimer.cancel();
                    }
                    // 61 * 1000 gives a countdown of 61000 ms that ticks every 1000 ms.
                    activity.countDownTimer = new CodeCountDownTimer(
                            activity, 61 * 1000,
                            1000, activity.getCodeView);
                    activity.countDownTimer.start();

                } else {
                    // alert msg
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            } else {
                // Code 29 opens page 1 instead of showing the server message.
                if (result.code == 29) {
                    UiEnv.getInstance().openPage(1, null);
                }
                else {
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            }
        } else {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }
}
