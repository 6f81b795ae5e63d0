package com.bbpos.device;

/**
 * Forwards the PIN entry request to the listener.
 */
final class Task4 implements Runnable {
    private BBDeviceController outer;

    Task4(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // No argument is passed; the listener is looked up on outer when run executes.
        this.outer.listener.onRequestPinEntry();
    }
}
