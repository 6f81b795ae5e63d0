package com.bbpos.device;

/**
 * Carries KSN text to the listener's onKsnReturned.
 */
final class DeviceController$39 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$39(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onKsnReturned(this.text);
    }
}
