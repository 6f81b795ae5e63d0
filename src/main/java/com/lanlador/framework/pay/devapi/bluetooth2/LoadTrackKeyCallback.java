/*
 * Final step of device sign-in; it reaches the card reader through owner.owner.owner. On success
 * it tells the user sign-in worked, sends state 4, records the device serial with
 * DeviceApi.configure, starts the card search and releases signBusy. An error reports a sign-in
 * failure and leaves signBusy as it is.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadTrackKeyListener;

class LoadTrackKeyCallback implements LoadTrackKeyListener {
    final LoadPinKeyCallback owner;

    LoadTrackKeyCallback(LoadPinKeyCallback callback) {
        owner = callback;
    }


    /**
     * The error path only reports the failure, and the message asks the user to reopen the page to
     * retry sign-in.
     */
    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "loadTrackKey-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.owner.owner.payCallback.sendMessage(owner.owner.owner.payCallback.statusMessage("设备签到异常,请重新打开页面再试"));
        owner.owner.owner.payCallback.sendMessage(owner.owner.owner.payCallback.toastMessage("设备签到异常,请重新打开页面再试"));
    }


    @Override
    public void onLoadTrackKeySucc() {
        Log.d("LiandiM15Service", "onLoadPinKeySucc-onLoadTrackKeySucc");
        owner.owner.owner.payCallback.sendMessage(owner.owner.owner.payCallback.toastMessage("签到成功,请刷卡"));
        owner.owner.owner.payCallback.sendMessage(owner.owner.owner.payCallback.statusMessage("签到成功,请刷卡"));
        owner.owner.owner.payCallback.sendMessage(owner.owner.owner.payCallback.stateMessage(4));
        DeviceApi.configure(true, owner.owner.owner.deviceSN);
        owner.owner.owner.searchCard();
        // signBusy is cleared only after the whole key chain finishes, which allows another sign-in.
        owner.owner.owner.signBusy = false;
    }
}
