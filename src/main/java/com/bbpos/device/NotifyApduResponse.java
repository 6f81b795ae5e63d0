/*
 * Forwards stored response text, unchanged and possibly null, to onApduResponse of whichever
 * listener the controller holds at run time.
 */
package com.bbpos.device;

/**
 * Carries APDU response text to the listener's onApduResponse.
 */
final class NotifyApduResponse implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyApduResponse(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onApduResponse(this.text);
    }
}
