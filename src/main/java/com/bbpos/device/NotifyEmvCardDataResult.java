/*
 * Holds a boolean and a String until run, then delivers both in one listener call, flag first.
 */
package com.bbpos.device;

/**
 * Reports the success flag and the text to the listener's onEmvCardDataResult.
 */
final class NotifyEmvCardDataResult implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final String text;

    NotifyEmvCardDataResult(BBDeviceController outer, boolean success, String text) {
        this.outer = outer;
        this.success = success;
        this.text = text;
    }

    @Override
    public final void run() {
        // Both values arrive in one call, so the listener sees the text next to the flag it
        // belongs to.
        this.outer.listener.onEmvCardDataResult(this.success, this.text);
    }
}
