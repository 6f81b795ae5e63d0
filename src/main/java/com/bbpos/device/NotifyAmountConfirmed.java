/*
 * Delivers one boolean to onAmountConfirmed; the value is fixed at construction, while the
 * listener is looked up at run time.
 */
package com.bbpos.device;

/**
 * Reports whether the amount was confirmed to the listener's onAmountConfirmed.
 */
final class NotifyAmountConfirmed implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyAmountConfirmed(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onAmountConfirmed(this.flag);
    }
}
