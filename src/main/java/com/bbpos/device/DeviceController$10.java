package com.bbpos.device;

/**
 * Forwards the final-confirm request to the listener.
 */
final class DeviceController$10 implements Runnable {
    private DeviceController outer;

    DeviceController$10(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestFinalConfirm();
    }
}
