/*
 * Carries no data; each run makes one onDeviceUnplugged call on the listener the controller holds
 * at that moment.
 */
package com.bbpos.device;

/**
 * Tells the listener that the device was unplugged.
 */
final class NotifyDeviceUnplugged implements Runnable {
    private BBDeviceController outer;

    NotifyDeviceUnplugged(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onDeviceUnplugged();
    }
}
