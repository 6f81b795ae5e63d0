package com.bbpos.device;

/**
 * Tells the listener that the device was unplugged.
 */
final class Task70 implements Runnable {
    private BBDeviceController outer;

    Task70(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // No payload; the listener held by the controller at run time is called.
        this.outer.listener.onDeviceUnplugged();
    }
}
