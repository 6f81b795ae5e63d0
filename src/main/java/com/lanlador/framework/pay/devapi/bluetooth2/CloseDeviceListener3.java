/*
 * Receives the reader SDK's close-device callback and logs when the device has closed; success
 * changes no other state.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.CloseDeviceListener;

class CloseDeviceListener3 implements CloseDeviceListener {
    final LandiCardReader owner;

    CloseDeviceListener3(LandiCardReader reader) {
        owner = reader;
    }


    @Override
    public void closeSucc() {
        Log.d("LiandiM15Service", "closeDevice-closeSucc");
    }
}
