package com.bbpos.device;

/**
 * Forwards the set-amount request to the listener.
 */
final class Task5 implements Runnable {
    private BBDeviceController outer;

    /**
     * Keeps only the controller; its listener is read when the task runs, not when built.
     */
    Task5(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestSetAmount();
    }
}
