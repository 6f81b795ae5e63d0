package com.bbpos.device;

/**
 * Carries one int value to the listener's onProgress.
 */
final class Task13 implements Runnable {
    private BBDeviceController outer;
    private final int value;

    Task13(BBDeviceController outer, int value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public final void run() {
        // value is passed as given, with no range check on the progress number.
        this.outer.listener.onProgress(this.value);
    }
}
