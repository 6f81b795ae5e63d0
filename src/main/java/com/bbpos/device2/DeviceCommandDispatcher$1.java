package com.bbpos.device2;

/**
 * Runnable that only calls Settings2.refresh; the dispatcher argument is not kept.
 */
final class DeviceCommandDispatcher$1
        implements Runnable {
    DeviceCommandDispatcher$1(DeviceCommandDispatcher dispatcher) {
    }

    @Override
    public final void run() {
        Settings2.refresh();
    }
}
