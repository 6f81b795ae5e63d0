package com.bbpos.device;

/**
 * Carries batch data text to the listener's onBatchData.
 */
final class DeviceController$15 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$15(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onBatchData(this.text);
    }
}
