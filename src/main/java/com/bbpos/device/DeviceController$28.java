package com.bbpos.device;

/**
 * Carries one ActionType value to the listener's onAction.
 */
final class DeviceController$28 implements Runnable {
    private DeviceController outer;
    private final ActionType action;

    DeviceController$28(DeviceController outer, ActionType action) {
        this.outer = outer;
        this.action = action;
    }

    @Override
    public final void run() {
        this.outer.listener.onAction(this.action);
    }
}
