package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the encryption result table to the listener's onEncryptDataResult.
 */
final class Task40 implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    Task40(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // data goes as the same Hashtable reference, with no null check here.
        this.outer.listener.onEncryptDataResult(this.data);
    }
}
