/*
 * Holds an outcome flag and a Hashtable until run, then delivers both in one listener call.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Reports the setting update outcome and its table to the listener's onTerminalSettingUpdated.
 */
final class NotifyTerminalSettingUpdated implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final Hashtable data;

    NotifyTerminalSettingUpdated(BBDeviceController outer, boolean success, Hashtable data) {
        this.outer = outer;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        // The table goes by reference, so later changes to it are visible to the listener.
        this.outer.listener.onTerminalSettingUpdated(this.success, this.data);
    }
}
