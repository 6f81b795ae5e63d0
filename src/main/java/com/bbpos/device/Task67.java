package com.bbpos.device;

/**
 * Tells the listener that the operation was cancelled.
 */
final class Task67 implements Runnable {
    private BBDeviceController outer;

    Task67(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // No payload; whichever listener the controller holds when run gets the call.
        this.outer.listener.onCancelled();
    }
}
