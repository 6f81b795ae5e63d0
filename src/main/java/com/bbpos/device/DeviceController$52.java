package com.bbpos.device;

import java.util.List;

/**
 * Holds an item list, but run only reads it and never calls the listener.
 */
final class DeviceController$52 implements Runnable {
    private DeviceController outer;
    private final List items;

    DeviceController$52(DeviceController outer, List items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        List items = this.items;
    }
}
