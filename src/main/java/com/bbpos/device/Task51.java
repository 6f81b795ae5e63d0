package com.bbpos.device;

/**
 * Reports a final-confirmed flag to the listener's onFinalConfirmed.
 */
final class Task51 implements Runnable {
    private BBDeviceController outer;
    private final boolean flag;

    Task51(BBDeviceController outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The flag is fixed at construction; the listener is read only when run.
        this.outer.listener.onFinalConfirmed(this.flag);
    }
}
