package com.bbpos.device;

/**
 * Reports the power-on outcome flag to the listener's onPowerOnResult.
 */
final class DeviceController$58 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$58(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onPowerOnResult(this.flag);
    }
}
