/*
 * Fetches the terminal work key from the server for service.serial and, on success, passes its
 * first 40 characters to service.signDevTpk to load into the device. The background step turns
 * MessageException and JSONException into a null result, and onResult routes that result through
 * onSignInResult, which closes the activity on every failure.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 网络签到任务
 */
class SignInNetworkTask extends AnimDialogTask {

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
    public SignInNetworkTask(
            CardReadController service, Activity activity, String showMsg,
            String message, boolean canceledOnTouchOutside) {
        super(activity, showMsg, message, canceledOnTouchOutside);

        this.service = service;
    }

    /**
     * 后台网络签到
     */
    public TpkInfo queryInBackground(String... Void) {
        TpkInfo tpkInfo = null;
        try {
            // Reads service.serial, so the device serial must already have been stored for the
            // request to name the device.
            tpkInfo = service.payApi.getWorkKey(service.serial);
        } catch (MessageException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tpkInfo;
    }

    /**
     * 处理网络签到结果
     *
     * @param result 网络签到结果
     */
    public void onSignInResult(TpkInfo result) {
        // Null stands for a caught exception, and code -1 is treated the same way, as a network
        // failure.
        if (result == null
                || result.getCode() == -1) {
            // 网络签到失败
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("获取数据失败,请检查网络设置"));
            service.activity.finish();
        } else if (!result.isSuccess()) {
            // 网络签到失败
            // 消息：网络签到失败
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("设备网络签到失败"));
            // The success branch below needs the returned tpk to hold at least 40 characters,
            // matching the 40-character prefix that DeviceSignInThread decodes.
            service.activity.finish();
        } else {
            // 网络签到成功
            // 设备签到
            service.signDevTpk(result.getTpk().substring(0, 40), null);
        }
    }

    @Override
    public void onResult(Object result) {
        onSignInResult((TpkInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryInBackground((String[]) params);
    }
}
