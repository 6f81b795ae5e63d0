/*
 * Carries no data; each run makes one onRequestClearDisplay call on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Forwards the clear-display request to the listener.
 */
final class NotifyRequestClearDisplay implements Runnable {
    private BBDeviceController outer;

    NotifyRequestClearDisplay(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestClearDisplay();
    }
}
