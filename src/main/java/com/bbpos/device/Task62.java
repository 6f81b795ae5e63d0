package com.bbpos.device;

/**
 * Tells the listener that a device was plugged in.
 */
final class Task62 implements Runnable {
    private BBDeviceController outer;

    Task62(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Looks up the listener at run time, not at construction.
        this.outer.listener.onDevicePlugged();
    }
}
