/*
 * Carries no data; each run makes one onRequestServerConnectivity call on the listener the
 * controller holds at that moment.
 */
package com.bbpos.device;

/**
 * Forwards the server connectivity request to the listener.
 */
final class NotifyRequestServerConnectivity implements Runnable {
    private BBDeviceController outer;

    NotifyRequestServerConnectivity(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestServerConnectivity();
    }
}
