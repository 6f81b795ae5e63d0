package com.bbpos.device;

/**
 * Tells the listener that no device was detected.
 */
final class Task2 implements Runnable {
    private BBDeviceController outer;

    Task2(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // No argument is passed; only the event itself reaches the listener.
        this.outer.listener.onNoDeviceDetected();
    }
}
