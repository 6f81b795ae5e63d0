/*
 * Listens for headset plug broadcasts and reports each plugged state to the controller's
 * onHeadsetChanged.
 */
package com.bbpos.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the headset jack, where the audio readers plug in.
 */
final class HeadsetReceiver extends BroadcastReceiver {
    private final BBDeviceController controller;
    boolean plugged = false;
    /** Set by the first report; the sticky broadcast gives one right after registering. */
    boolean initialized = false;

    HeadsetReceiver(BBDeviceController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        // A broadcast without a state extra reads as 0, so it is treated as unplugged.
        plugged = intent.getIntExtra("state", 0) == 1;
        // initialized stays true after any report, plug or unplug; nothing here resets it.
        initialized = true;
        controller.onHeadsetChanged(plugged);
    }
}
