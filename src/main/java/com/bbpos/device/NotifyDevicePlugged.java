/*
 * Carries no data; each run makes one onDevicePlugged call on the controller's current listener.
 */
package com.bbpos.device;

/**
 * Tells the listener that a device was plugged in.
 */
final class NotifyDevicePlugged implements Runnable {
    private BBDeviceController outer;

    NotifyDevicePlugged(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onDevicePlugged();
    }
}
