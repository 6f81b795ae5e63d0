/*
 * Checks a card with the server through payApi.checkBankCard and branches on the returned state
 * code. The background step turns JSONException and MessageException into a null result, and
 * onResult hands that result to onVerifyResult, which closes the activity on failures. State code
 * 2 keeps the activity open and signals the controller's handler with message 8; any other state
 * opens page 82 with that code as type.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

/**
 * 卡验证任务
 */
class VerifyCardTask extends AnimDialogTask {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 构造器
     * 
     * @param service 蓝牙设备控制器
     * @param activity activity
     * @param showMsg 显示文字
     * @param message 提示消息
     * @param canceledOnTouchOutside 是否点击窗口外关闭
     */
    public VerifyCardTask(
            CardReadController service, Activity activity, String showMsg,
            String message, boolean canceledOnTouchOutside) {
        super(activity, showMsg, message, canceledOnTouchOutside);

        this.service = service;
    }

    /**
     * 后台验证卡
     */
    public StateResult queryInBackground(String... Void) {
        StateResult stateResult = null;
        try {
            // Uses the first background argument, so the task must be started with at least one
            // string.
            stateResult = service.payApi.checkBankCard(Void[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return stateResult;
    }

    /**
     * 处理验证卡结果
     *
     * @param result 验证卡结果
     */
    public void onVerifyResult(StateResult result) {
        // Null or code -1 means no usable response, reported as a network problem.
        if (result == null
                || result.getCode() == -1) {
            // 验证失败
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("获取数据失败,请检查网络设置"));
            service.activity.finish();
        } else if (!result.isSuccess()) {
            // 验证失败
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("验证卡失败"));
            service.activity.finish();
        } else {
            // 验证成功
            if (result.getStateCode() == 2) {
                // Message 8 is the only outcome that leaves this activity running.
                service.handler.sendEmptyMessage(8);
            } else {
                // 跳转到对应页面
                Bundle data = new Bundle();
                data.putInt("type", result.getStateCode());
                UiEnv.getInstance().openPage(82, data);

                service.activity.finish();
            }
        }
    }

    @Override
    public void onResult(Object result) {
        onVerifyResult((StateResult) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // The cast needs params to be a String[] at runtime.
        return queryInBackground((String[]) params);
    }
}
