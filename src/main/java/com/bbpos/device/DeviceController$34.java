package com.bbpos.device;

/**
 * Reports a card-inserted flag to the listener's onCardInserted.
 */
final class DeviceController$34 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$34(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onCardInserted(this.flag);
    }
}
