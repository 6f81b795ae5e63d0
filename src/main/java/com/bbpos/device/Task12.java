package com.bbpos.device;

import com.bbpos.device.BBDeviceController.InfoType;

/**
 * Carries one InfoType value to the listener's onInfo.
 */
final class Task12 implements Runnable {
    private BBDeviceController outer;
    private final InfoType info;

    Task12(BBDeviceController outer, InfoType info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public final void run() {
        // info is passed through unchanged, null included, and is fixed at construction.
        this.outer.listener.onInfo(this.info);
    }
}
