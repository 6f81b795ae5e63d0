package com.bbpos.device;

/**
 * Reports the power-on outcome flag to the listener's onPowerOnResult.
 */
final class Task58 implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    Task58(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Reports the flag stored at construction; the listener is fetched only when run.
        this.outer.listener.onPowerOnResult(this.flag);
    }
}
