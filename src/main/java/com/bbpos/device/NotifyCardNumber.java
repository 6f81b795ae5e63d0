/*
 * Forwards stored card number text, unchanged, to onCardNumber of the controller's listener at run
 * time.
 */
package com.bbpos.device;

/**
 * Carries card number text to the listener's onCardNumber.
 */
final class NotifyCardNumber implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyCardNumber(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardNumber(this.text);
    }
}
