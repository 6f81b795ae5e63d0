package com.bbpos.device;

import java.util.Hashtable;

/**
 * Reports the setting update outcome and its table to the listener's onTerminalSettingUpdated.
 */
final class Task53 implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final Hashtable data;

    Task53(BBDeviceController outer, boolean success, Hashtable data) {
        this.outer = outer;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        // Success and table reach the listener in constructor order, success first, with the table
        // passed on uncopied.
        this.outer.listener.onTerminalSettingUpdated(this.success, this.data);
    }
}
