/*
 * Opens the card reader over Bluetooth for a device chosen from the found list. run builds a
 * DeviceInfo from the device's name and address on the Bluetooth channel, replaces dialog.reader
 * with the LandiMPos instance for the dialog's activity and calls openDevice with a
 * FoundOpenListener. Any exception is printed and reported to the dialog's handler as message 0x03
 * carrying the device address.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.bluetooth.BluetoothDevice;

import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;

/**
 * 连接发现的设备的线程
 *
 * @see BluetoothScanDialog
 */
class FoundConnectThread extends Thread {
    FoundConnectThread(BluetoothScanDialog dialog, BluetoothDevice device) {
        super();
        this.dialog = dialog;
        this.device = device;
    }

    /**
     * Package-visible so FoundOpenListener can reach the dialog through thread.dialog.
     */
    final BluetoothScanDialog dialog;
    private final BluetoothDevice device;

    public void run() {
        try {

            DeviceInfo info = new DeviceInfo();
            info.setName(device.getName());
            info.setIdentifier(device.getAddress());
            info.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);

            dialog.reader = LandiMPos.getInstance(dialog.activity);
            dialog.reader.openDevice(info, new FoundOpenListener(this, device));
        } catch (Exception e) {
            e.printStackTrace();
            dialog.handler.sendMessage(dialog.handler.obtainMessage(0x03, device.getAddress()));
        }

    }

}
