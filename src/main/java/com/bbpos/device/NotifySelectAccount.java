/*
 * Holds a String array until run, then passes that same array, not a copy, to the listener.
 */
package com.bbpos.device;

/**
 * Passes the account options to the listener's onSelectAccount.
 */
final class NotifySelectAccount implements Runnable {
    private BBDeviceController outer;
    private final String[] options;

    NotifySelectAccount(BBDeviceController outer, String[] options) {
        this.outer = outer;
        this.options = options;
    }

    @Override
    public final void run() {
        // Changes made to the array after construction are visible to the listener.
        this.outer.listener.onSelectAccount(this.options);
    }
}
