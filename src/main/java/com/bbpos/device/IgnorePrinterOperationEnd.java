/*
 * The constructor discards its controller argument, so posting this Runnable has no effect.
 */
package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class IgnorePrinterOperationEnd implements Runnable {
    IgnorePrinterOperationEnd(BBDeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
