/*
 * Listens to broadcasts for its AudioDevice. Media-button broadcasts are aborted so later ordered
 * receivers do not get them. Headset-plug broadcasts are reduced to state changes using
 * owner.headsetPlugged, calling session.onReset on unplug and session.onCancel on plug.
 */
package com.newland.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
	
	final AudioDevice owner;
	HeadsetReceiver(AudioDevice r) {
		owner = r;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
			this.abortBroadcast();
		}

		// check for headset plug state
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
			boolean plugged = HeadsetState.isPlugged(intent);
			// A repeated broadcast with the same state changes nothing, because each branch needs
			// the stored flag to differ.
			if (plugged == false && owner.headsetPlugged) {
				owner.headsetPlugged = false;
				owner.session.onReset();
			} else if (plugged == true && owner.headsetPlugged == false) {
				owner.headsetPlugged = true;
				owner.session.onCancel();
			}
		}
	}
}
