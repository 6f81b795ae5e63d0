/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries reversal data text to the listener's onReversalData.
 */
final class NotifyReversalData implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyReversalData(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onReversalData(this.text);
    }
}
