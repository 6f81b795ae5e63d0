package com.bbpos.device;

/**
 * Carries reversal data text to the listener's onReversalData.
 */
final class DeviceController$22 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$22(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onReversalData(this.text);
    }
}
