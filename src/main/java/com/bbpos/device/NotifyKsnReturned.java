/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries KSN text to the listener's onKsnReturned.
 */
final class NotifyKsnReturned implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyKsnReturned(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onKsnReturned(this.text);
    }
}
