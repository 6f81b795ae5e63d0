package com.bbpos.device;

/**
 * Tells the listener that the operation timed out.
 */
final class Task66 implements Runnable {
    private BBDeviceController outer;

    Task66(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Carries no data; whichever listener is in place at run time is called.
        this.outer.listener.onTimeout();
    }
}
