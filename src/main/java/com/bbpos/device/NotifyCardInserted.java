/*
 * Passes one boolean, fixed when built, to onCardInserted; the listener is looked up from the
 * controller only at run time.
 */
package com.bbpos.device;

/**
 * Reports a card-inserted flag to the listener's onCardInserted.
 */
final class NotifyCardInserted implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    NotifyCardInserted(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardInserted(this.flag);
    }
}
