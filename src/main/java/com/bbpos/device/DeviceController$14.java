package com.bbpos.device;

/**
 * Tells the listener that the Bluetooth link was disconnected.
 */
final class DeviceController$14 implements Runnable {
    private DeviceController outer;

    DeviceController$14(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onBluetoothDisconnected();
    }
}
