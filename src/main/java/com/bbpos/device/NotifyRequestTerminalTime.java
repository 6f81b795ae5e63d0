/*
 * Carries no data; each run makes one onRequestTerminalTime call on the controller's current
 * listener.
 */
package com.bbpos.device;

/**
 * Forwards the terminal time request to the listener.
 */
final class NotifyRequestTerminalTime implements Runnable {
    private BBDeviceController outer;

    NotifyRequestTerminalTime(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onRequestTerminalTime();
    }
}
