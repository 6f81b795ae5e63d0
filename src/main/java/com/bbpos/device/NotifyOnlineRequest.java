/*
 * Holds one String until run, then passes it unchanged to the controller's listener.
 */
package com.bbpos.device;

/**
 * Carries online request text to the listener's onOnlineRequest.
 */
final class NotifyOnlineRequest implements Runnable {
    private BBDeviceController outer;
    private final String text;

    NotifyOnlineRequest(BBDeviceController outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void run() {
        // The listener is looked up through outer at run time.
        this.outer.listener.onOnlineRequest(this.text);
    }
}
