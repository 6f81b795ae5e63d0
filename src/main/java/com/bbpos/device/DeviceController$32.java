package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes an event type together with its data table to the listener's onEventData.
 */
final class DeviceController$32 implements Runnable {
    private DeviceController outer;
    private final EventType event;
    private final Hashtable data;

    DeviceController$32(DeviceController outer, EventType event, Hashtable data) {
        this.outer = outer;
        this.event = event;
        this.data = data;
    }

    @Override
    public final void run() {
        this.outer.listener.onEventData(this.event, this.data);
    }
}
