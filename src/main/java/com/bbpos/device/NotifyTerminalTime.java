/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries terminal time text to the listener's onTerminalTime.
 */
final class NotifyTerminalTime implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyTerminalTime(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onTerminalTime(this.text);
    }
}
