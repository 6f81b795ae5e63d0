package com.bbpos.device;

/**
 * Forwards the PIN entry request to the listener.
 */
final class DeviceController$4 implements Runnable {
    private DeviceController outer;

    DeviceController$4(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestPinEntry();
    }
}
