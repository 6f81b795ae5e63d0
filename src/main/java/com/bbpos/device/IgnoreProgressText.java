/*
 * Captures a progress type and message at construction; running it copies them and the listener
 * into locals and changes no state, so nothing is reported.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ProgressType;

/**
 * Holds a progress type and message; run only reads them and never calls the listener.
 */
final class IgnoreProgressText implements Runnable {
    private BBDeviceController outer;
    private final ProgressType progress;
    private final String message;

    /**
     * Either value may be null; nothing here reads through them.
     */
    IgnoreProgressText(BBDeviceController outer, ProgressType progress, String message) {
        this.outer = outer;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        ProgressType progress = this.progress;
        String message = this.message;
    }
}
