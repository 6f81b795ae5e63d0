/*
 * Running it changes no state; it only reads the controller's listener field.
 */
package com.bbpos.device;

/**
 * Reads the listener only; run calls no listener method.
 */
final class IgnoreCommand0232 implements Runnable {
    /**
     * Held so run can read the listener field.
     */
    private BBDeviceController outer;

    IgnoreCommand0232(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
    }
}
