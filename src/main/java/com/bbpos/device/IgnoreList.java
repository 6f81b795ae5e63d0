/*
 * Posting it leaves the stored list and the listener untouched; run copies both references into
 * locals.
 */
package com.bbpos.device;

import java.util.List;

/**
 * Holds an item list, but run only reads it and never calls the listener.
 */
final class IgnoreList implements Runnable {
    private BBDeviceController outer;
    private final List items;

    IgnoreList(BBDeviceController outer, List items) {
        this.outer = outer;
        // The list is stored by reference, as passed.
        this.items = items;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        List items = this.items;
    }
}
