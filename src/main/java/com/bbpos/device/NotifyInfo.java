/*
 * Holds one InfoType value until run, then reports it through the controller's listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.InfoType;

/**
 * Carries one InfoType value to the listener's onInfo.
 */
final class NotifyInfo implements Runnable {
    private BBDeviceController outer;
    private final InfoType info;

    NotifyInfo(BBDeviceController outer, InfoType info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public final void run() {
        // The value is passed on unchanged; null is not checked here.
        this.outer.listener.onInfo(this.info);
    }
}
