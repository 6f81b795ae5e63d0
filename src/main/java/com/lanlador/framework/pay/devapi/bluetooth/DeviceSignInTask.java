/*
 * Fetches a working key for the reader's serial number from the server in the background, then
 * loads it into the device. doInBackground calls signIn, and onResult passes the TpkInfo to
 * handleSignInResult. On success, that method hands the first 40 characters of the key to the
 * controller's signDevTpk. Otherwise it shows a toast and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.app.Activity;

import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class DeviceSignInTask extends AnimDialogTask {

    private final BluetoothCardReader controller;

    public DeviceSignInTask(BluetoothCardReader controller, Activity activity, String dialogTitle, String dialogMessage, boolean dismissAfterResult) {
        super(activity, dialogTitle, dialogMessage, dismissAfterResult);
        this.controller = controller;
    }

    /**
     * The varargs are ignored, because the serial number is read from the controller and must
     * already be set. An exception yields null.
     */
    public TpkInfo signIn(String... params) {
        TpkInfo tpkInfo = null;
        try {
            tpkInfo = controller.payApi.getWorkKey(controller.serialNo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.lanlador.framework.http.MessageException e) {
            e.printStackTrace();
        }
        return tpkInfo;
    }

    public void handleSignInResult(TpkInfo tpkInfo) {
        if (tpkInfo == null || tpkInfo.getCode() == -1) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        } else if (tpkInfo.isSuccess()) {
            // The returned key must have at least 40 characters, or substring throws here.
            controller.signDevTpk(tpkInfo.getTpk().substring(0, 40), null);
        } else {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("设备网络签到失败"));
            controller.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        handleSignInResult((TpkInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return signIn((String[]) params);
    }
}
