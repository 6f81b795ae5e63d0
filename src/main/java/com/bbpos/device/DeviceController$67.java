package com.bbpos.device;

/**
 * Tells the listener that the operation was cancelled.
 */
final class DeviceController$67 implements Runnable {
    private DeviceController outer;

    DeviceController$67(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onCancelled();
    }
}
