/*
 * Pairs a ResponseType with a message String and delivers both in one listener call when run.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ResponseType;

/**
 * Passes a response type with its message to the listener's onResponse.
 */
final class NotifyResponse implements Runnable {
    private BBDeviceController outer;
    private final ResponseType response;
    private final String message;

    NotifyResponse(BBDeviceController outer, ResponseType response, String message) {
        this.outer = outer;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void run() {
        // Response first, then message, in the order the constructor took them; neither is checked
        // for null.
        this.outer.listener.onResponse(this.response, this.message);
    }
}
