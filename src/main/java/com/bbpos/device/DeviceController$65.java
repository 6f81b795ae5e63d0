package com.bbpos.device;

/**
 * Tells the listener that the device powered down.
 */
final class DeviceController$65 implements Runnable {
    private DeviceController outer;

    DeviceController$65(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onPowerDown();
    }
}
