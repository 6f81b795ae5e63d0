/*
 * Fetches the device's working key from the pay API for service.deviceId. On success it passes the
 * first 40 characters of the TPK to service.signDevTpk; on any failure it shows a toast and
 * finishes the activity. doInBackground calls requestDeviceSignIn, and onResult casts the TpkInfo
 * or null it returns and hands it to showSignInResult.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 设备签到加载
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.DeviceSignInTask
 */
class DeviceSignInTask extends AnimDialogTask {
    final BluetoothCardReader service;

    public DeviceSignInTask(BluetoothCardReader service, Activity activity, String title, String msg, boolean dismissAfterResult) {
        super(activity, title, msg, dismissAfterResult);
        this.service = service;
    }

    // 设备签到请求
    public TpkInfo requestDeviceSignIn(String... params) {
        // JSON and message exceptions leave this null, and showSignInResult handles that like a
        // network failure.
        TpkInfo tpkInfo = null;
        try {
            tpkInfo = service.payApi.getWorkKey(service.deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return tpkInfo;
    }

    public void showSignInResult(TpkInfo result) {
        // Code -1 takes the same branch as a null result.
        if (result != null && result.getCode() != -1) {
            if (result.isSuccess()) {
                String tpk = result.getTpk().substring(0, 40);
                service.signDevTpk(tpk, null);
            } else {
                service.callback.sendMessage(service.callback.toastMessage("设备网络签到失败"));
                service.activity.finish();
            }
        } else {
            service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
            service.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        showSignInResult((TpkInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // The cast needs a String[] at runtime, which UiHandler supplies as new String[0]; the
        // values are never read.
        return requestDeviceSignIn((String[]) params);
    }
}
