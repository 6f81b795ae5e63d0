/*
 * Carries no payload; every run calls onBluetoothScanTimeout once on whatever listener the
 * controller holds at that time.
 */
package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan timed out.
 */
final class NotifyBluetoothScanTimeout implements Runnable {
    private BBDeviceController outer;

    NotifyBluetoothScanTimeout(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothScanTimeout();
    }
}
