/*
 * Connects the reader to one chosen Bluetooth device on a background thread, using the reader that
 * ScanDialog holds statically. If connecting throws, it posts message 3 with the device address to
 * the dialog's handler.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.bluetooth.BluetoothDevice;

class ScanConnectThread extends Thread {

    final ScanDialog dialog;
    private final BluetoothDevice device;

    ScanConnectThread(ScanDialog scandialog, BluetoothDevice bluetoothdevice) {
        super();
        dialog = scandialog;
        device = bluetoothdevice;
    }

    public void run() {
        try {
            ScanDialog.reader.connectDevice(device.getAddress(), 60L);
        } catch (Exception exception) {
            exception.printStackTrace();
            dialog.handler.sendMessage(dialog.handler.obtainMessage(3, device.getAddress()));
        }
    }

}
