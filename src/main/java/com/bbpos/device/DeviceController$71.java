package com.bbpos.device;

/**
 * Carries phone number text to the listener's onPhoneNumber.
 */
final class DeviceController$71 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$71(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onPhoneNumber(this.text);
    }
}
