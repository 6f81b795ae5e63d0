package com.bbpos.device;

/**
 * Passes the account options to the listener's onSelectAccount.
 */
final class DeviceController$42 implements Runnable {
    private DeviceController outer;
    private final String[] options;

    DeviceController$42(DeviceController outer, String[] options) {
        this.outer = outer;
        this.options = options;
    }

    @Override
    public final void run() {
        this.outer.listener.onSelectAccount(this.options);
    }
}
