/*
 * Forwards one stored ActionType to the controller's listener; the listener field is read when run
 * executes, not when the object is built.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ActionType;

/**
 * Carries one ActionType value to the listener's onAction.
 */
final class NotifyAction implements Runnable {
    private BBDeviceController outer;
    private final ActionType action;

    NotifyAction(BBDeviceController outer, ActionType action) {
        this.outer = outer;
        this.action = action;
    }

    @Override
    public final void run() {
        this.outer.listener.onAction(this.action);
    }
}
