package com.bbpos.device;

/**
 * Tells the listener that no device was detected.
 */
final class DeviceController$2 implements Runnable {
    private DeviceController outer;

    DeviceController$2(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onNoDeviceDetected();
    }
}
