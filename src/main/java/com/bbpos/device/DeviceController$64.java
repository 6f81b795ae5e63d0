package com.bbpos.device;

/**
 * Carries one CardEvent value to the listener's onCardEvent.
 */
final class DeviceController$64 implements Runnable {
    private DeviceController outer;
    private final CardEvent item;

    DeviceController$64(DeviceController outer, CardEvent item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardEvent(this.item);
    }
}
