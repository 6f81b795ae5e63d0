package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the EMV card data table to the listener's onEmvCardData.
 */
final class DeviceController$45 implements Runnable {
    private DeviceController outer;
    private final Hashtable data;

    DeviceController$45(DeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onEmvCardData(this.data);
    }
}
