package com.bbpos.device;

/**
 * Carries APDU response text to the listener's onApduResponse.
 */
final class Task56 implements Runnable {
    private BBDeviceController outer;
    private final String text;

    Task56(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // The text goes out as given, null included, with no check here.
        this.outer.listener.onApduResponse(this.text);
    }
}
