/*
 * Holds one int until run and passes it on with no range check, so negative or large values reach
 * the listener as given.
 */
package com.bbpos.device;

/**
 * Carries one int value to the listener's onProgress.
 */
final class NotifyProgress implements Runnable {
    private BBDeviceController outer;
    private final int value;

    NotifyProgress(BBDeviceController outer, int value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public final void run() {
        this.outer.listener.onProgress(this.value);
    }
}
