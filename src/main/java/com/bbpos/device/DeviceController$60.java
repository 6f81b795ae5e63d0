package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the NFC data table to the listener's onNfcData.
 */
final class DeviceController$60 implements Runnable {
    private DeviceController outer;
    private final Hashtable data;

    DeviceController$60(DeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onNfcData(this.data);
    }
}
