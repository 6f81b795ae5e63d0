/*
 * Carries no data; each run makes one onTimeout call on the controller's current listener.
 */
package com.bbpos.device;

/**
 * Tells the listener that the operation timed out.
 */
final class NotifyTimeout implements Runnable {
    private BBDeviceController outer;

    NotifyTimeout(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onTimeout();
    }
}
