package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the encryption result table to the listener's onEncryptDataResult.
 */
final class DeviceController$40 implements Runnable {
    private DeviceController outer;
    private final Hashtable data;

    DeviceController$40(DeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onEncryptDataResult(this.data);
    }
}
