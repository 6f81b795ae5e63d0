package com.bbpos.device;

import java.util.List;

/**
 * Passes the application list to the listener's onApplicationList.
 */
final class DeviceController$29 implements Runnable {
    private DeviceController outer;
    private final List items;

    DeviceController$29(DeviceController outer, List items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public final void run() {
        this.outer.listener.onApplicationList(this.items);
    }
}
