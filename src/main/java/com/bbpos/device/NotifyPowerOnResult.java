/*
 * Holds one boolean until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

/**
 * Reports the power-on outcome flag to the listener's onPowerOnResult.
 */
final class NotifyPowerOnResult implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyPowerOnResult(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The listener is read through outer at run time.
        this.outer.listener.onPowerOnResult(this.flag);
    }
}
