/*
 * Carries no payload; each run calls onBluetoothDisconnected once on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth link was disconnected.
 */
final class NotifyBluetoothDisconnected implements Runnable {
    private BBDeviceController outer;

    NotifyBluetoothDisconnected(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothDisconnected();
    }
}
