package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the track data table to the listener's onTrackData.
 */
final class DeviceController$47 implements Runnable {
    private DeviceController outer;
    private final Hashtable data;

    DeviceController$47(DeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onTrackData(this.data);
    }
}
