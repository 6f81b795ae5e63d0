package com.bbpos.device;

/**
 * Holds a progress type and message; run only reads them and never calls the listener.
 */
final class DeviceController$55 implements Runnable {
    private DeviceController outer;
    private final ProgressType progress;
    private final String message;

    DeviceController$55(DeviceController outer, ProgressType progress, String message) {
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
