package com.bbpos.device;

/**
 * Holds a ProgressType; run only reads it and never calls the listener.
 */
final class DeviceController$59 implements Runnable {
    private DeviceController outer;
    private final ProgressType progress;

    DeviceController$59(DeviceController outer, ProgressType progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        ProgressType progress = this.progress;
    }
}
