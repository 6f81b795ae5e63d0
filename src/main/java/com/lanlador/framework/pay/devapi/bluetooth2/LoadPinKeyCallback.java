/*
 * Second step of device sign-in. After the reader accepts the PIN key, it loads the track key kept
 * from construction, with the same 0x00 first argument, and hands on to LoadTrackKeyCallback. A
 * failure reports a sign-in error and ends the chain.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.util.ByteUtils;

class LoadPinKeyCallback implements LoadPinKeyListener {
    final SignInThread2 owner;
    private final String trackKey;

    LoadPinKeyCallback(SignInThread2 thread, String trackKey) {
        owner = thread;
        this.trackKey = trackKey;
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "loadPinKey-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.owner.payCallback.sendMessage(owner.owner.payCallback.statusMessage("设备签到异常,请重新打开页面再试"));
        owner.owner.payCallback.sendMessage(owner.owner.payCallback.toastMessage("设备签到异常,请重新打开页面再试"));
    }


    @Override
    public void onLoadPinKeySucc() {
        owner.owner.landiMPos.loadTrackKey((byte) 0x00, ByteUtils.hex2byte(trackKey), new LoadTrackKeyCallback(this));
    }
}
