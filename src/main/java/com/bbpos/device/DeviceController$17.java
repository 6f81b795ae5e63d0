package com.bbpos.device;

/**
 * Holds an int and a flag, but run only reads them and never calls the listener.
 */
final class DeviceController$17 implements Runnable {
    private DeviceController outer;
    private final int value;
    private final boolean flag;

    DeviceController$17(DeviceController outer, int value, boolean flag) {
        this.outer = outer;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        int value = this.value;
        boolean flag = this.flag;
    }
}
