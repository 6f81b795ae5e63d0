/*
 * Submits the entered verification code for the card on ZhengxinVaildActivity and moves to the
 * next page once it passes. doInBackground copies its arguments into a String array and calls
 * submitCardInfo, which sends the masked PAN, the member id and the first argument to
 * verifyNoteCode. onResult hands the ResultState to handleSubmitCard, which either opens the next
 * page or shows a message.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 提交验证
 *
 */
class CardSubmitTask extends AnimDialogTask {
    final ZhengxinVaildActivity activity;

    public CardSubmitTask(ZhengxinVaildActivity zhengxinVaildActivity, Activity goAct, int loadingResImg,
                          int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = zhengxinVaildActivity;
    }

    public ResultState submitCardInfo(String... params) {
        // payCore is filled from AppEnv only when missing and shared with the other tasks that run
        // on the same activity.
        if (activity.payCore == null)
            activity.payCore = AppEnv.getInstance().payApi;
        ResultState result = null;
        try {
            // params[0] must exist; with no arguments this throws ArrayIndexOutOfBoundsException,
            // which the catches do not cover. JSON and message errors are printed and yield null.
            result = activity.payCore
                    .verifyNoteCode(activity.cardInfo.getMaskedPAN(),
                            String.valueOf(AppEnv.getInstance()
                                    .user.getMemberId()), params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleSubmitCard(ResultState result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay));
        } else {
            // Only code 0 together with result state 2 advances; code 0 with any other state just
            // shows the server message.
            if (result.code == 0) {
                // 验证通过，进入下一页面
                if (result.getResultState() == 2) {
                    // The bundle carries the activity's card, price, trade number and type forward
                    // to the next page.
                    Bundle data = new Bundle();
                    data.putSerializable("cardinfo", activity.cardInfo);
                    data.putString("pric", activity.price);
                    data.putString("trade_no", activity.tradeNo);
                    data.putInt("type", activity.type);
                    // Opens the page held in activity.goAct, not the goAct given to the
                    // constructor, then finishes this screen so it is not returned to.
                    UiEnv.getInstance().openPage(activity.goAct, data);
                    activity.finish();
                } else {
                    // 提示。
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            } else if (result.code == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleSubmitCard((ResultState) object);
    }

    @Override
    public Object doInBackground(Object... params) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
        // String.
        return this.submitCardInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
