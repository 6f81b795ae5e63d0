/*
 * Holds a device list and a boolean until run, then refreshes the controller's listener with the
 * list alone.
 */
package com.bbpos.device;

import java.util.List;

/**
 * Refreshes the listener's device list with the items.
 */
final class NotifyDeviceListRefresh implements Runnable {
    private BBDeviceController outer;
    /**
     * Only the reference is stored, so changes made to the list after construction are seen by the
     * listener.
     */
    private final List items;
    private final boolean flag;

    NotifyDeviceListRefresh(BBDeviceController outer, List items, boolean flag) {
        this.outer = outer;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        List items = this.items;
        // The flag is read here but never passed to onDeviceListRefresh.
        boolean flag = this.flag;
        // The listener is looked up through outer at run time.
        listener.onDeviceListRefresh(items);
    }
}
