package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth link was disconnected.
 */
final class Task14 implements Runnable {
    private BBDeviceController outer;

    Task14(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The listener is read from outer at run time, not when built.
        this.outer.listener.onBluetoothDisconnected();
    }
}
