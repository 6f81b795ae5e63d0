package com.bbpos.device;

/**
 * Tells the listener that the device powered down.
 */
final class Task65 implements Runnable {
    private BBDeviceController outer;

    Task65(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when built.
        this.outer.listener.onPowerDown();
    }
}
