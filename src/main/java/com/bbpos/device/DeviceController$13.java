package com.bbpos.device;

/**
 * Carries one int value to the listener's onProgress.
 */
final class DeviceController$13 implements Runnable {
    private DeviceController outer;
    private final int value;

    DeviceController$13(DeviceController outer, int value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public final void run() {
        this.outer.listener.onProgress(this.value);
    }
}
