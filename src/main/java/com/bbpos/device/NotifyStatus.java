/*
 * Holds one StatusType value until run, then reports it through the controller's listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.StatusType;

/**
 * Carries one StatusType value to the listener's onStatus.
 */
final class NotifyStatus implements Runnable {
    private BBDeviceController outer;
    private final StatusType status;

    NotifyStatus(BBDeviceController outer, StatusType status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
    public final void run() {
        // The listener is looked up through outer at run time; the value is not checked.
        this.outer.listener.onStatus(this.status);
    }
}
