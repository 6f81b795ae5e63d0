package com.bbpos.device;

/**
 * Reports whether the amount was confirmed to the listener's onAmountConfirmed.
 */
final class DeviceController$27 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$27(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onAmountConfirmed(this.flag);
    }
}
