package com.bbpos.device;

/**
 * Carries one StatusType value to the listener's onStatus.
 */
final class DeviceController$57 implements Runnable {
    private DeviceController outer;
    private final StatusType status;

    DeviceController$57(DeviceController outer, StatusType status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
    public final void run() {
        this.outer.listener.onStatus(this.status);
    }
}
