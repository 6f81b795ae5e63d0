package com.bbpos.device;

/**
 * Tells the listener that the operation timed out.
 */
final class DeviceController$66 implements Runnable {
    private DeviceController outer;

    DeviceController$66(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onTimeout();
    }
}
