package com.bbpos.device;

/**
 * Forwards the set-amount request to the listener.
 */
final class DeviceController$5 implements Runnable {
    private DeviceController outer;

    DeviceController$5(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestSetAmount();
    }
}
