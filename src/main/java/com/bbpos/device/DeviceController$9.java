package com.bbpos.device;

/**
 * Forwards the server connectivity request to the listener.
 */
final class DeviceController$9 implements Runnable {
    private DeviceController outer;

    DeviceController$9(DeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestServerConnectivity();
    }
}
