package com.bbpos.device;

/**
 * Carries one ResultKind value to the listener's onResult.
 */
final class DeviceController$16 implements Runnable {
    private DeviceController outer;
    private final ResultKind result;

    DeviceController$16(DeviceController outer, ResultKind result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        this.outer.listener.onResult(this.result);
    }
}
