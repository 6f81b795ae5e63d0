/*
 * The controller argument is dropped and run is empty, so posting it does nothing.
 */
package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class IgnoreTransferEnd implements Runnable {
    IgnoreTransferEnd(BBDeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
