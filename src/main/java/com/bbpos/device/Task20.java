package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth scan has stopped.
 */
final class Task20 implements Runnable {
    private BBDeviceController outer;

    Task20(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Carries no data; stop and timeout are reported by separate tasks.
        this.outer.listener.onBluetoothScanStopped();
    }
}
