/*
 * Fetches the working key for the controller's card-reader id in the background and, depending on
 * the reply, hands the key to the device or reports a failure and closes the screen.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 网络签到: 以刷卡头编号取工作密钥, 成功后通知设备签到
 */
class SignInTask extends AnimDialogTask {

    final CardSignInController controller;

    public SignInTask(CardSignInController controller, Activity activity, String msg, String errMsg, boolean cancel) {
        super(activity, msg, errMsg, cancel);
        this.controller = controller;
    }

    /**
     * 后台操作
     */
    public TpkInfo requestSignIn(String... params) {
        try {
            return controller.payApi.getWorkKey(controller.posId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (MessageException ex) {
            ex.printStackTrace();
        }
        // Both exception kinds end here and return null, which handleSignInResult treats like a
        // network failure.
        return null;
    }

    @Override
    public void onResult(Object result) {
        handleSignInResult((TpkInfo) result);
    }

    /**
     * 后台操作处理结果
     */
    public void handleSignInResult(TpkInfo result) {
        // A null reply or code -1 means the request itself failed; otherwise isSuccess chooses
        // between signing the device and a sign-in failure. Both failure branches finish the
        // activity.
        if (result != null && result.getCode() != -1) {
            if (result.isSuccess()) {
                controller.signDevTpk(result.getTpk(), null);
            } else {
                controller.listener.sendMessage(controller.listener.toastMessage("设备网络签到失败"));
                controller.activity.finish();
            }
        } else {
            controller.listener.sendMessage(controller.listener.statusMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        // The params are passed on, but requestSignIn does not use them and reads controller.posId
        // instead.
        return requestSignIn((String[]) params);
    }
}
