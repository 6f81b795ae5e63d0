package com.bbpos.device;

/**
 * Passes the application options to the listener's onSelectApplication.
 */
final class DeviceController$38 implements Runnable {
    private DeviceController outer;
    private final String[] options;

    DeviceController$38(DeviceController outer, String[] options) {
        this.outer = outer;
        this.options = options;
    }

    @Override
    public final void run() {
        this.outer.listener.onSelectApplication(this.options);
    }
}
