package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class Task46 implements Runnable {
    /**
     * The constructor drops outer, so posting an instance of this has no effect.
     */
    Task46(BBDeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
