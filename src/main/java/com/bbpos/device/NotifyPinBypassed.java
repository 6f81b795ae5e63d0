/*
 * Holds one boolean until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

/**
 * Reports a PIN-bypassed flag to the listener's onPinBypassed.
 */
final class NotifyPinBypassed implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyPinBypassed(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The listener is read through outer at run time.
        this.outer.listener.onPinBypassed(this.flag);
    }
}
