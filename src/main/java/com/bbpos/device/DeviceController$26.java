package com.bbpos.device;

/**
 * Carries card number text to the listener's onCardNumber.
 */
final class DeviceController$26 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$26(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardNumber(this.text);
    }
}
