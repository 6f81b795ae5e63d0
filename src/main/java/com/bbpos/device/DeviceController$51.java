package com.bbpos.device;

/**
 * Reports a final-confirmed flag to the listener's onFinalConfirmed.
 */
final class DeviceController$51 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$51(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onFinalConfirmed(this.flag);
    }
}
