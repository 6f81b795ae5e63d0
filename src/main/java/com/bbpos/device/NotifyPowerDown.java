/*
 * Carries no data; each run makes one onPowerDown call on the controller's current listener.
 */
package com.bbpos.device;

/**
 * Tells the listener that the device powered down.
 */
final class NotifyPowerDown implements Runnable {
    private BBDeviceController outer;

    NotifyPowerDown(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.listener.onPowerDown();
    }
}
