/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries phone number text to the listener's onPhoneNumber.
 */
final class NotifyPhoneNumber implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyPhoneNumber(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onPhoneNumber(this.text);
    }
}
