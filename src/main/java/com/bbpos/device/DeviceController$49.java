package com.bbpos.device;

/**
 * Passes a response type with its message to the listener's onResponse.
 */
final class DeviceController$49 implements Runnable {
    private DeviceController outer;
    private final ResponseType response;
    private final String message;

    DeviceController$49(DeviceController outer, ResponseType response, String message) {
        this.outer = outer;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void run() {
        this.outer.listener.onResponse(this.response, this.message);
    }
}
