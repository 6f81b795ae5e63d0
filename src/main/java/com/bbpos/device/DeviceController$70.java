package com.bbpos.device;

/**
 * Tells the listener that the device was unplugged.
 */
final class DeviceController$70 implements Runnable {
    private DeviceController outer;

    DeviceController$70(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onDeviceUnplugged();
    }
}
