package com.bbpos.device;

/**
 * Forwards the terminal time request to the listener.
 */
final class DeviceController$7 implements Runnable {
    private DeviceController outer;

    DeviceController$7(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestTerminalTime();
    }
}
