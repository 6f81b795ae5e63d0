package com.bbpos.device;

/**
 * Carries display text to the listener's onDisplayText.
 */
final class DeviceController$37 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$37(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onDisplayText(this.text);
    }
}
