/*
 * Captures an int and a boolean with no checked range; running it changes no state and nothing
 * reaches the listener.
 */
package com.bbpos.device;

/**
 * Holds an int and a flag, but run only reads them and never calls the listener.
 */
final class IgnoreStatusFlag implements Runnable {
    private BBDeviceController outer;
    private final int value;
    private final boolean flag;

    /**
     * Any int is accepted, including zero or negative values.
     */
    IgnoreStatusFlag(BBDeviceController outer, int value, boolean flag) {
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
