package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan timed out.
 */
final class Task21 implements Runnable {
    private BBDeviceController outer;

    Task21(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Separate from onBluetoothScanStopped in Task20; this reports only the timeout case.
        this.outer.listener.onBluetoothScanTimeout();
    }
}
