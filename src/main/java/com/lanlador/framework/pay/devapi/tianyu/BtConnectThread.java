/*
 * Same steps as the bond thread: save the address when a BlueToothDevice setting exists, try to
 * connect, and call onDeviceSelected on success. A false result sends nothing. Any exception posts
 * message 3 with the device address to the dialog's handler.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

class BtConnectThread extends Thread {
    final PairedScanDialog service;

    private final BluetoothDevice device;

    BtConnectThread(PairedScanDialog service, BluetoothDevice device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void run() {
    	try {
    		Looper.prepare();
    		
    		if (service.connector.hasConfig("BlueToothDevice")) {
    			service.connector.saveAddress(device.getAddress());
    		}    		
    		if (service.connector.tryConnect()) {
    			service.onDeviceSelected(device);
    		}
        } catch (Exception e) {
            e.printStackTrace();
            service.handler.sendMessage(service.handler.obtainMessage(3, device
                    .getAddress()));
        }
    }
}
