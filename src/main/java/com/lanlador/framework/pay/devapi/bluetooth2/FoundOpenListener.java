/*
 * Receives the result of openDevice started by FoundConnectThread; openSucc reports the device to
 * the dialog through onDeviceConnected, which posts message 0x02 and cancels the dialog.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.bluetooth.BluetoothDevice;

import com.landicorp.mpos.reader.BasicReaderListeners.OpenDeviceListener;

class FoundOpenListener implements OpenDeviceListener {

    FoundOpenListener(FoundConnectThread thread, BluetoothDevice device) {
        super();
        this.thread = thread;
        this.device = device;
    }

    final FoundConnectThread thread;
    private final BluetoothDevice device;

    @Override
    public void openFail() {

    }

    @Override
    public void openSucc() {
        thread.dialog.onDeviceConnected(device);

    }

}
