/*
 * Holds a boolean and a String until run, then delivers both in one listener call.
 */
package com.bbpos.device;

/**
 * Reports the success flag and setting text to the listener's onTerminalSettingRead.
 */
final class NotifyTerminalSettingRead implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final String text;

    NotifyTerminalSettingRead(BBDeviceController outer, boolean success, String text) {
        this.outer = outer;
        this.success = success;
        this.text = text;
    }

    @Override
    public final void run() {
        // Flag first, then text; both are passed exactly as the constructor received them.
        this.outer.listener.onTerminalSettingRead(this.success, this.text);
    }
}
