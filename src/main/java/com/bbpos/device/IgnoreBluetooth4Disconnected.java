/*
 * Posting it has no effect beyond reading the controller's listener field.
 */
package com.bbpos.device;

/**
 * Reads the listener only; run calls no listener method.
 */
final class IgnoreBluetooth4Disconnected implements Runnable {
    /**
     * Kept only so run can reach the listener.
     */
    private BBDeviceController outer;

    IgnoreBluetooth4Disconnected(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
    }
}
