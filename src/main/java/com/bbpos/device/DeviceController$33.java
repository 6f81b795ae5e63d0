package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the PIN encryption result table to the listener's onEncryptPinResult.
 */
final class DeviceController$33 implements Runnable {
    private DeviceController outer;
    private final Hashtable data;

    DeviceController$33(DeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onEncryptPinResult(this.data);
    }
}
