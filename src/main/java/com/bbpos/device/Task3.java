package com.bbpos.device;

/**
 * Reads the listener only; run calls no listener method.
 */
final class Task3 implements Runnable {
    private BBDeviceController outer;

    Task3(BBDeviceController outer) {
        this.outer = outer;
    }

    /**
     * Posting this reaches no callback, so it reports nothing to the app.
     */
    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
    }
}
