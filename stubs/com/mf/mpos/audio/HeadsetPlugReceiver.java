// Stand-in for the MF audio-jack library's headset receiver (com.mf.mpos.audio, not in the
// tree): follows ACTION_HEADSET_PLUG to tell whether something is plugged into the jack.
package com.mf.mpos.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetPlugReceiver extends BroadcastReceiver {
	public volatile boolean isHeadSetConnect;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			isHeadSetConnect = intent.getIntExtra("state", 0) == 1;
			if (!isHeadSetConnect) {
				MfAudioTrack.isplaypoweron = false;
			}
		}
	}
}
