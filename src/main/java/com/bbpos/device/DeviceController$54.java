package com.bbpos.device;

/**
 * Holds a StateType; run only reads it and never calls the listener.
 */
final class DeviceController$54 implements Runnable {
    private DeviceController outer;
    private final StateType state;

    DeviceController$54(DeviceController outer, StateType state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public final void run() {
        DeviceListener listener = this.outer.listener;
        StateType state = this.state;
    }
}
