/*
 * Delivers one CardEvent, fixed at construction, to onCardEvent of the listener the controller
 * holds when run executes.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.CardEvent;

/**
 * Carries one CardEvent value to the listener's onCardEvent.
 */
final class NotifyCardEvent implements Runnable {
    private BBDeviceController outer;
    private final CardEvent item;

    NotifyCardEvent(BBDeviceController outer, CardEvent item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardEvent(this.item);
    }
}
