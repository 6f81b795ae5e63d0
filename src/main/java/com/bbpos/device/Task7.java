package com.bbpos.device;

/**
 * Forwards the terminal time request to the listener.
 */
final class Task7 implements Runnable {
    private BBDeviceController outer;

    Task7(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Only forwards the request; answering it is left to the listener.
        this.outer.listener.onRequestTerminalTime();
    }
}
