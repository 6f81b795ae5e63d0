package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan has stopped.
 */
final class DeviceController$20 implements Runnable {
    private DeviceController outer;

    DeviceController$20(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothScanStopped();
    }
}
