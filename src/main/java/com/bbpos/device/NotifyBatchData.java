/*
 * Passes stored batch text unchanged to onBatchData of the listener the controller holds when run
 * executes.
 */
package com.bbpos.device;

/**
 * Carries batch data text to the listener's onBatchData.
 */
final class NotifyBatchData implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyBatchData(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onBatchData(this.text);
    }
}
