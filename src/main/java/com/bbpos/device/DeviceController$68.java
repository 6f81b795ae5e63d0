package com.bbpos.device;

/**
 * Carries one ErrorCode value to the listener's onError.
 */
final class DeviceController$68 implements Runnable {
    private DeviceController outer;
    private final ErrorCode error;

    DeviceController$68(DeviceController outer, ErrorCode error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public final void run() {
        this.outer.listener.onError(this.error);
    }
}
