package com.bbpos.device;

/**
 * Passes an event type with its message to the listener's onEventMessage.
 */
final class DeviceController$48 implements Runnable {
    private DeviceController outer;
    private final EventType event;
    private final String message;

    DeviceController$48(DeviceController outer, EventType event, String message) {
        this.outer = outer;
        this.event = event;
        this.message = message;
    }

    @Override
    public final void run() {
        this.outer.listener.onEventMessage(this.event, this.message);
    }
}
