package com.bbpos.device;

/**
 * Carries online request text to the listener's onOnlineRequest.
 */
final class Task31 implements Runnable {
    private BBDeviceController outer;
    private final String text;

    Task31(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // The online request text reaches the listener exactly as built, null included.
        this.outer.listener.onOnlineRequest(this.text);
    }
}
