/*
 * Chooses which step ZhengxinVaildActivity shows by loading the member's account status for the
 * value passed as the first argument. doInBackground converts the arguments and calls
 * queryValidStatus, which calls loadAccount, and onResult passes the ResultState to
 * handleValidStatus. That method switches the screen to SMSVALID or COLLECT on code 0 and finishes
 * the activity on every other outcome.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 查询当前用户的认证状态，状态为2时进入短信验证，否则重新输入卡信息。
 */
class ValidStatusTask extends AnimDialogTask {
    final ZhengxinVaildActivity activity;

    public ValidStatusTask(ZhengxinVaildActivity zhengxinVaildActivity, Activity goAct, int loadingResImg,
                           int failResImg) {
        super(goAct, loadingResImg, failResImg);
        activity = zhengxinVaildActivity;
    }

    public ResultState queryValidStatus(String... params) {
        if (activity.payCore == null)
            activity.payCore = AppEnv.getInstance().payApi;
        ResultState result = null;
        try {
            // params[0] must exist. JSON and message errors are printed and leave result null,
            // which closes the screen.
            result = activity.payCore
                    .loadAccount(params[0], String.valueOf(AppEnv.getInstance()
                            .user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleValidStatus(ResultState result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay));
            // Every branch here either picks a step or finishes, so the screen never stays open
            // without a step chosen.
            activity.finish();
        } else {
            if (result.code == 0) {
                if (result.getResultState() == 2) {
                    // The returned message is shown in smsPhoneView after PayUtils.maskMiddle with
                    // 3 and 4.
                    activity.switchMode(CardValidStep.SMSVALID);
                    activity.smsPhoneView.setText(PayUtils
                            .maskMiddle(result.getMsg(), 3, 4));
                } else {
                    // 重新收集cardinfo。
                    activity.switchMode(CardValidStep.COLLECT);
                }
            } else if (result.code == 29) {
                // Code 29 opens page 1 and closes this screen as well.
                UiEnv.getInstance().openPage(1, null);
                activity.finish();
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg());
                activity.finish();
            }
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleValidStatus((ResultState) object);
    }

    @Override
    public Object doInBackground(Object... params) {
        // A non-String argument makes the copy throw ArrayStoreException.
        return this.queryValidStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
