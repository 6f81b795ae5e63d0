package com.bbpos.device;

/**
 * Carries online request text to the listener's onOnlineRequest.
 */
final class DeviceController$31 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$31(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onOnlineRequest(this.text);
    }
}
