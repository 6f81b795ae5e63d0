/*
 * Receives communication-layer events and forwards each one to the reader by posting a dispatch
 * runnable through reader.mainHandler. Errors 20 and 21 also send a broadcast whose deviceState
 * extra is close. Errors 12 and 13 are never forwarded.
 */
package com.landicorp.mpos.reader;

import android.content.Intent;
import android.util.Log;

import com.landicorp.mpos.util.StringUtil;
import com.landicorp.robert.comm.api.CommunicationCallBack;

/**
 * 通讯回调
 */
class ReaderCommCallback implements CommunicationCallBack {
    final AbstractReader reader;

    ReaderCommCallback(AbstractReader reader) {
        this.reader = reader;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (reader.logEnabled) {
            Log.e("arg0==", errorCode + "");
        }
        // For codes 20 and 21 the broadcast goes out first, so receivers learn of the closed state
        // whether or not an error is dispatched afterwards.
        if (errorCode == 20 || errorCode == 21) {
            Intent intent = new Intent();
            intent.setAction("com.landicorp.bleBroadcast");
            intent.putExtra("deviceState", "close");
            reader.context.sendBroadcast(intent);
        }
        // Codes 12 and 13 stop here, so notifyError never sees them. Codes 20 and 21 pass this
        // check and are both broadcast and dispatched.
        if (errorCode != 12 && errorCode != 13) {
            reader.mainHandler.post(new ErrorDispatchRunnable(this, errorCode, message));

        }
    }

    @Override
    public void onProgress(byte[] data) {
        reader.mainHandler.post(new ProgressDispatchRunnable(this, data));
    }

    @Override
    public void onReceive(byte[] data) {
        // The hex dump of the received bytes is built only when logging is on.
        if (reader.logEnabled)
            Log.d("AbstractReader", "Recv Data from M35:"
                    + StringUtil.bytesToHexString(data,
                    data.length));

        reader.mainHandler.post(new ReceiveDispatchRunnable(this, data));
    }

    @Override
    public void onSendOK() {
        reader.mainHandler.post(new SendOkDispatchRunnable(this));
    }

    @Override
    public void onTimeout() {
        reader.mainHandler.post(new TimeoutDispatchRunnable(this));
    }

}
