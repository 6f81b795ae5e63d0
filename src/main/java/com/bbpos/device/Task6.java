package com.bbpos.device;

import com.bbpos.device.BBDeviceController.CheckCardMode;

/**
 * Tells the listener which card mode is awaited, via onWaitingForCard.
 */
final class Task6 implements Runnable {
    private BBDeviceController outer;
    private final CheckCardMode mode;

    Task6(BBDeviceController outer, CheckCardMode mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The mode is the controller's own CheckCardMode, passed unchanged; the listener is read
        // when run.
        this.outer.listener.onWaitingForCard(this.mode);
    }
}
