package com.bbpos.device;

/**
 * Holds an event kind and message; run only reads them and never calls the listener.
 */
final class DeviceController$72 implements Runnable {
    private DeviceController outer;
    private final EventKind kind;
    private final String message;

    DeviceController$72(DeviceController outer, EventKind kind, String message) {
        this.outer = outer;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        EventKind kind = this.kind;
        String message = this.message;
    }
}
