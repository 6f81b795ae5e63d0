/*
 * Holds one ErrorCode value until run, then reports it through the controller's listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;

/**
 * Carries one ErrorCode value to the listener's onError.
 */
final class NotifyError implements Runnable {
    private BBDeviceController outer;
    private final ErrorCode error;

    NotifyError(BBDeviceController outer, ErrorCode error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public final void run() {
        // Nothing here checks for null; the value is passed on as given.
        this.outer.listener.onError(this.error);
    }
}
