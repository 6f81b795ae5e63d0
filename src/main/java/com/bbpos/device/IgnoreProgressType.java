/*
 * Captures one ProgressType when built; running it changes no state and reports nothing, whatever
 * the value.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ProgressType;

/**
 * Holds a ProgressType; run only reads it and never calls the listener.
 */
final class IgnoreProgressType implements Runnable {
    private BBDeviceController outer;
    private final ProgressType progress;

    /**
     * outer is kept only so run can read its listener field.
     */
    IgnoreProgressType(BBDeviceController outer, ProgressType progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        ProgressType progress = this.progress;
    }
}
