package com.bbpos.device;

/**
 * Forwards the clear-display request to the listener.
 */
final class DeviceController$11 implements Runnable {
    private DeviceController outer;

    DeviceController$11(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestClearDisplay();
    }
}
