package com.bbpos.device;

/**
 * Carries terminal time text to the listener's onTerminalTime.
 */
final class DeviceController$61 implements Runnable {
    private DeviceController outer;
    private final String text;

    DeviceController$61(DeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        this.outer.listener.onTerminalTime(this.text);
    }
}
