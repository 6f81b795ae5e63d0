package com.bbpos.device;

/**
 * Holds an event kind, subtype and message; run only reads them and never calls the listener.
 */
final class DeviceController$73 implements Runnable {
    private DeviceController outer;
    private final EventKind kind;
    private final EventSubtype subtype;
    private final String message;

    DeviceController$73(DeviceController outer, EventKind kind, EventSubtype subtype, String message) {
        this.outer = outer;
        this.kind = kind;
        this.subtype = subtype;
        this.message = message;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        EventKind kind = this.kind;
        EventSubtype subtype = this.subtype;
        String message = this.message;
    }
}
