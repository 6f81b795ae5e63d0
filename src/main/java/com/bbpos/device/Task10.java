package com.bbpos.device;

/**
 * Forwards the final-confirm request to the listener.
 */
final class Task10 implements Runnable {
    private BBDeviceController outer;

    Task10(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Holds no data of its own, so one instance can be posted repeatedly.
        this.outer.listener.onRequestFinalConfirm();
    }
}
