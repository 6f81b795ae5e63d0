package com.bbpos.device;

/**
 * Forwards the clear-display request to the listener.
 */
final class Task11 implements Runnable {
    private BBDeviceController outer;

    Task11(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The listener gets no argument; what to clear is left to it.
        this.outer.listener.onRequestClearDisplay();
    }
}
