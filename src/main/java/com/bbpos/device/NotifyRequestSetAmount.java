/*
 * Carries no data; each run makes one onRequestSetAmount call on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Forwards the set-amount request to the listener.
 */
final class NotifyRequestSetAmount implements Runnable {
    private BBDeviceController outer;

    NotifyRequestSetAmount(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestSetAmount();
    }
}
