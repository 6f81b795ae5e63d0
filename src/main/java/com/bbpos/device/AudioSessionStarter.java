/*
 * Builds the static audio session from the controller's context and a callback, then gives it
 * data, enables it, and applies setConfig last.
 */
package com.bbpos.device;

import com.bbpos.audio.AudioSession;

/**
 * Creates the shared audio session, gives it its data, enables it, and applies a config only when
 * one is set.
 */
final class AudioSessionStarter implements Runnable {
    private BBDeviceController outer;
    private final CallbackAdapter callback;
    private final byte[] data;

    /**
     * outer is used only for its context, which is read when run executes.
     */
    AudioSessionStarter(BBDeviceController outer, CallbackAdapter callback, byte[] data) {
        this.outer = outer;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        // The session is stored in a static field, so it is shared by every controller instance.
        BBDeviceController.audioSession = AudioSession.getInstance(this.outer.context, this.callback);
        // Each run reassigns the static field from getInstance, and the calls below go to whatever
        // instance that returned.
        BBDeviceController.audioSession.setData(this.data);
        BBDeviceController.audioSession.setEnabled(true);
        // An empty sessionConfig skips setConfig, so the session's own default config stays in
        // place.
        if (!AudioConfig.sessionConfig.equals("")) {
            BBDeviceController.audioSession.setConfig(AudioConfig.sessionConfig);
        }

    }
}
