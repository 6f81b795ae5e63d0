package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan timed out.
 */
final class DeviceController$21 implements Runnable {
    private DeviceController outer;

    DeviceController$21(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothScanTimeout();
    }
}
