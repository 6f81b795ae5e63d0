package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class DeviceController$69 implements Runnable {
    DeviceController$69(DeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
