package com.bbpos.device;

/**
 * Carries one InfoType value to the listener's onInfo.
 */
final class DeviceController$12 implements Runnable {
    private DeviceController outer;
    private final InfoType info;

    DeviceController$12(DeviceController outer, InfoType info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public final void run() {
        this.outer.listener.onInfo(this.info);
    }
}
