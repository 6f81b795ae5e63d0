/*
 * Posts a restore of the saved volume offset and transmit rate, with a detector reset when a
 * recorder exists.
 */
package com.bbpos.device2;

/**
 * Runnable that only calls AudioSettings.refresh; the dispatcher argument is not kept.
 */
final class AudioSettingsRefreshTask
        implements Runnable {
    AudioSettingsRefreshTask(DeviceCommandDispatcher dispatcher) {
    }

    @Override
    public final void run() {
        AudioSettings.refresh();
    }
}
