package com.bbpos.device;

/**
 * Carries APDU response text to the listener's onApduResponse.
 */
final class DeviceController$56 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$56(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onApduResponse(this.text);
    }
}
