/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries display text to the listener's onDisplayText.
 */
final class NotifyDisplayText implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyDisplayText(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // Null or empty text is passed on as given.
        this.outer.listener.onDisplayText(this.text);
    }
}
