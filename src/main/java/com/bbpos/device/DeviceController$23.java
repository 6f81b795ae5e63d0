package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the Hashtable of device information to the listener's onDeviceInfo.
 */
final class DeviceController$23 implements Runnable {
    private DeviceController outer;
    private final Hashtable params;

    DeviceController$23(DeviceController outer, Hashtable params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public final void run() {
        this.outer.listener.onDeviceInfo(this.params);
    }
}
