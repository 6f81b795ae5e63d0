/*
 * Holds one ResultKind value until run, then reports it through the controller's listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ResultKind;

/**
 * Carries one ResultKind value to the listener's onResult.
 */
final class NotifyResult implements Runnable {
    private BBDeviceController outer;
    private final ResultKind result;

    NotifyResult(BBDeviceController outer, ResultKind result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        // The listener is read through outer when run is called.
        this.outer.listener.onResult(this.result);
    }
}
