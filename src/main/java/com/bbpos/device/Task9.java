package com.bbpos.device;

/**
 * Forwards the server connectivity request to the listener.
 */
final class Task9 implements Runnable {
    private BBDeviceController outer;

    Task9(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Only forwards the request; checking connectivity is up to the listener.
        this.outer.listener.onRequestServerConnectivity();
    }
}
