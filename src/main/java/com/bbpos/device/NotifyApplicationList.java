/*
 * Hands the listener the same List reference it was built with, so later changes to that list are
 * visible to the listener.
 */
package com.bbpos.device;

import java.util.List;

/**
 * Passes the application list to the listener's onApplicationList.
 */
final class NotifyApplicationList implements Runnable {
    private BBDeviceController outer;
    private final List items;

    NotifyApplicationList(BBDeviceController outer, List items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public final void run() {
        this.outer.listener.onApplicationList(this.items);
    }
}
