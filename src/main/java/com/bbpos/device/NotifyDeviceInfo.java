/*
 * Holds a device-information Hashtable until run, then hands that same table, not a copy, to the
 * controller's listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the Hashtable of device information to the listener's onDeviceInfo.
 */
final class NotifyDeviceInfo implements Runnable {
    private BBDeviceController outer;
    private final Hashtable params;

    NotifyDeviceInfo(BBDeviceController outer, Hashtable params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public final void run() {
        // No null check is made here, so a null table reaches the listener as is.
        this.outer.listener.onDeviceInfo(this.params);
    }
}
