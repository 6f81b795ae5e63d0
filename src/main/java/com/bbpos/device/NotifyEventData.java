/*
 * Pairs an EventType with a Hashtable and delivers both in one listener call when run.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.EventType;

import java.util.Hashtable;

/**
 * Passes an event type together with its data table to the listener's onEventData.
 */
final class NotifyEventData implements Runnable {
    private BBDeviceController outer;
    private final EventType event;
    private final Hashtable data;

    NotifyEventData(BBDeviceController outer, EventType event, Hashtable data) {
        this.outer = outer;
        this.event = event;
        this.data = data;
    }

    @Override
    public final void run() {
        // The table is the object given to the constructor, so later changes to it are visible to
        // the listener.
        this.outer.listener.onEventData(this.event, this.data);
    }
}
