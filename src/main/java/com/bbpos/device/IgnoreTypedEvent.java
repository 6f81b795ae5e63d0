/*
 * Captures an EventKind, an EventSubtype and a message at construction; running it copies all
 * three plus the listener into locals and returns, so no state changes and nothing is reported.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.EventKind;
import com.bbpos.device.BBDeviceController.EventSubtype;

/**
 * Holds an event kind, subtype and message; run only reads them and never calls the listener.
 */
final class IgnoreTypedEvent implements Runnable {
    private BBDeviceController outer;
    private final EventKind kind;
    private final EventSubtype subtype;
    private final String message;

    /**
     * No argument is checked; nulls pass because run never dereferences these fields.
     */
    IgnoreTypedEvent(BBDeviceController outer, EventKind kind, EventSubtype subtype, String message) {
        this.outer = outer;
        this.kind = kind;
        this.subtype = subtype;
        this.message = message;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        EventKind kind = this.kind;
        EventSubtype subtype = this.subtype;
        String message = this.message;
    }
}
