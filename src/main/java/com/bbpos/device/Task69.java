package com.bbpos.device;

/**
 * Holds no state and its run does nothing.
 */
final class Task69 implements Runnable {
    /**
     * The argument is not kept, so running this task touches no controller state.
     */
    Task69(BBDeviceController outer) {
    }

    @Override
    public final void run() {
    }
}
