/*
 * Carries no data; each run makes one onRequestPinEntry call on the controller's current listener.
 */
package com.bbpos.device;

/**
 * Forwards the PIN entry request to the listener.
 */
final class NotifyRequestPinEntry implements Runnable {
    private BBDeviceController outer;

    NotifyRequestPinEntry(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestPinEntry();
    }
}
