package com.bbpos.device;

/**
 * Reports a PIN-bypassed flag to the listener's onPinBypassed.
 */
final class DeviceController$43 implements Runnable {
    private DeviceController outer;
    private final boolean flag;

    DeviceController$43(DeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.outer.listener.onPinBypassed(this.flag);
    }
}
