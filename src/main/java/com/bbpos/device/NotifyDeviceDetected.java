/*
 * Holds one boolean until run, then hands it to the listener of the controller given at
 * construction.
 */
package com.bbpos.device;

/**
 * Reports a device-detected flag to the listener's onDeviceDetected.
 */
final class NotifyDeviceDetected implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyDeviceDetected(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The listener is read through outer when run is called, not when the task is built.
        this.outer.listener.onDeviceDetected(this.flag);
    }
}
