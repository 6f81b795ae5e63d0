/*
 * Captures one StateType at construction; running it changes no state, so posting it reports
 * nothing to the listener.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.StateType;

/**
 * Holds a StateType; run only reads it and never calls the listener.
 */
final class IgnoreStateEvent implements Runnable {
    private BBDeviceController outer;
    private final StateType state;

    /**
     * A null state is accepted; run never dereferences it.
     */
    IgnoreStateEvent(BBDeviceController outer, StateType state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        StateType state = this.state;
    }
}
