/*
 * Carries no payload; each run calls onCancelled once on the controller's listener as it is at run
 * time.
 */
package com.bbpos.device;

/**
 * Tells the listener that the operation was cancelled.
 */
final class NotifyCancelled implements Runnable {
    private BBDeviceController outer;

    NotifyCancelled(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onCancelled();
    }
}
