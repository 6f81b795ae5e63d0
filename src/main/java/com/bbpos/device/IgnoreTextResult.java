/*
 * Captures an EventKind and a message when built; running it copies both and the listener into
 * locals, changes nothing and reports nothing.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.EventKind;

/**
 * Holds an event kind and message; run only reads them and never calls the listener.
 */
final class IgnoreTextResult implements Runnable {
    private BBDeviceController outer;
    private final EventKind kind;
    private final String message;

    /**
     * Nulls are accepted for both values, since run never dereferences them.
     */
    IgnoreTextResult(BBDeviceController outer, EventKind kind, String message) {
        this.outer = outer;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        EventKind kind = this.kind;
        String message = this.message;
    }
}
