/*
 * Checks a bank card with the server in the background and routes on the reply's state code,
 * either continuing through the controller's UI handler or opening another page.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 验证卡: 已认证(状态2)继续支付, 否则打开82
 */
class VerifyCardTask extends AnimDialogTask {
    final CardSignInController controller;

    public VerifyCardTask(CardSignInController controller, Activity activity, String msg, String errMsg, boolean cancel) {
        super(activity, msg, errMsg, cancel);
        this.controller = controller;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // The first param is the card string sent to checkBankCard; a JSON or message error
            // yields null.
            return controller.payApi.checkBankCard((String) params[0]);
        } catch (JSONException | MessageException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(Object obj) {
        StateResult result = (StateResult) obj;
        if (result == null || result.getCode() == -1) {
            controller.listener.sendMessage(controller.listener.toastMessage("获取数据失败,请检查网络设置"));
        } else if (!result.isSuccess()) {
            controller.listener.sendMessage(controller.listener.toastMessage("验证卡失败"));
        } else if (result.getStateCode() == 2) {
            controller.uiHandler.sendEmptyMessage(6);
            return;
        } else {
            Bundle b = new Bundle();
            b.putInt("type", result.getStateCode());
            UiEnv.getInstance().openPage(82, b);
        }
        controller.activity.finish();
    }
}
