/*
 * Carries no data; each run makes one onRequestFinalConfirm call on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Forwards the final-confirm request to the listener.
 */
final class NotifyRequestFinalConfirm implements Runnable {
    private BBDeviceController outer;

    NotifyRequestFinalConfirm(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestFinalConfirm();
    }
}
