package com.bbpos.device;

/**
 * Reports a device-detected flag to the listener's onDeviceDetected.
 */
final class DeviceController$24 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$24(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onDeviceDetected(this.flag);
    }
}
