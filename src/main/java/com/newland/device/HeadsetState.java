/*
 * Plugged only when the "state" extra is exactly 1; a missing extra reads as 0.
 */
package com.newland.device;

import android.content.Intent;

/**
 * Reads the headset jack state from an ACTION_HEADSET_PLUG intent.
 */
final class HeadsetState {
	static boolean isPlugged(Intent intent) {
		return intent.getIntExtra("state", 0) == 1;
	}
}
