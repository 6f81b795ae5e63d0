/*
 * Holds one boolean until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

/**
 * Reports a final-confirmed flag to the listener's onFinalConfirmed.
 */
final class NotifyFinalConfirmed implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyFinalConfirmed(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The listener is read through outer at run time.
        this.outer.listener.onFinalConfirmed(this.flag);
    }
}
