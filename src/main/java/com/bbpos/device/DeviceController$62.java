package com.bbpos.device;

/**
 * Tells the listener that a device was plugged in.
 */
final class DeviceController$62 implements Runnable {
    private DeviceController outer;

    DeviceController$62(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onDevicePlugged();
    }
}
