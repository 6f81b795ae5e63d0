package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class DeviceController$46 implements Runnable {
    DeviceController$46(DeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
