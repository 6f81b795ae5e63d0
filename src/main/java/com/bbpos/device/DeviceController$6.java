package com.bbpos.device;

/**
 * Tells the listener which card mode is awaited, via onWaitingForCard.
 */
final class DeviceController$6 implements Runnable {
    private DeviceController outer;
    private final CheckCardMode mode;

    DeviceController$6(DeviceController outer, CheckCardMode mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.outer.listener.onWaitingForCard(this.mode);
    }
}
