package com.bbpos.device;

import com.bbpos.device.BBDeviceController.StateType;

/**
 * Holds a StateType; run only reads it and never calls the listener.
 */
final class Task54 implements Runnable {
    private BBDeviceController outer;
    private final StateType state;

    Task54(BBDeviceController outer, StateType state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public final void run() {
        // Reading a null listener field calls nothing, so running this throws only when outer is
        // null.
        DeviceListener listener = this.outer.listener;
        StateType state = this.state;
    }
}
