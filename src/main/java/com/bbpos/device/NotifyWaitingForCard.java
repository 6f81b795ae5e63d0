/*
 * Holds one CheckCardMode value until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.CheckCardMode;

/**
 * Tells the listener which card mode is awaited, via onWaitingForCard.
 */
final class NotifyWaitingForCard implements Runnable {
    private BBDeviceController outer;
    private final CheckCardMode mode;

    NotifyWaitingForCard(BBDeviceController outer, CheckCardMode mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The listener is read through outer at run time.
        this.outer.listener.onWaitingForCard(this.mode);
    }
}
