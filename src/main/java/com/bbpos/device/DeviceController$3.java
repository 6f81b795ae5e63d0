package com.bbpos.device;

/**
 * Reads the listener only; run calls no listener method.
 */
final class DeviceController$3 implements Runnable {
    private DeviceController outer;

    DeviceController$3(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
    }
}
