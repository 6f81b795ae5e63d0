package com.bbpos.device;

/**
 * Carries display text to the listener's onDisplayText.
 */
final class Task37 implements Runnable {
    private BBDeviceController outer;
    private final String text;

    Task37(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // The display text goes through unchanged; empty or null is not filtered.
        this.outer.listener.onDisplayText(this.text);
    }
}
