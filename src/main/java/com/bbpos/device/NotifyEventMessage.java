/*
 * Pairs an EventType with a message String and delivers both in one listener call when run.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.EventType;

/**
 * Passes an event type with its message to the listener's onEventMessage.
 */
final class NotifyEventMessage implements Runnable {
    private BBDeviceController outer;
    private final EventType event;
    private final String message;

    NotifyEventMessage(BBDeviceController outer, EventType event, String message) {
        this.outer = outer;
        this.event = event;
        this.message = message;
    }

    @Override
    public final void run() {
        // Event first, then message, in the same order the constructor took them.
        this.outer.listener.onEventMessage(this.event, this.message);
    }
}
