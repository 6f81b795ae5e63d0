package com.bbpos.device;

/**
 * Carries phone number text to the listener's onPhoneNumber.
 */
final class Task71 implements Runnable {
    private BBDeviceController outer;
    private final String text;

    Task71(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // The phone number text is passed unchanged, null included, with no format check here.
        this.outer.listener.onPhoneNumber(this.text);
    }
}
