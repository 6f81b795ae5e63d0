/*
 * Carries no data; each run makes one onNoDeviceDetected call on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Tells the listener that no device was detected.
 */
final class NotifyNoDeviceDetected implements Runnable {
    private BBDeviceController outer;

    NotifyNoDeviceDetected(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onNoDeviceDetected();
    }
}
