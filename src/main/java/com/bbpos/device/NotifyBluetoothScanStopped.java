/*
 * Carries no payload; each run makes exactly one onBluetoothScanStopped call on the listener read
 * from the controller at that moment.
 */
package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan has stopped.
 */
final class NotifyBluetoothScanStopped implements Runnable {
    private BBDeviceController outer;

    NotifyBluetoothScanStopped(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothScanStopped();
    }
}
