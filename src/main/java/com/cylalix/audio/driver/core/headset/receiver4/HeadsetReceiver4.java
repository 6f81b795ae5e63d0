/*
 * Handles intents that carry "state" and "microphone" int extras. It shows a toast saying whether
 * a microphone is present. On state 1 it saves the music-stream volume and raises it to the
 * maximum, and on state 0 it restores the saved level. The plugged flag and the saved level are
 * fields, so the restore needs the same instance to receive both intents.
 */
package com.cylalix.audio.driver.core.headset.receiver4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Toast;

public class HeadsetReceiver4 extends BroadcastReceiver {
	private boolean headsetPlugged;
	private int savedVolume;
	private int maxVolume;
	private AudioManager audioManager;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.hasExtra("microphone")) {

			if (intent.getIntExtra("microphone", 0) == 1
					) {
				Toast.makeText(context, "已检测到麦克风", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "没有检测到麦克风", Toast.LENGTH_LONG).show();
			}
		}
		if (intent.hasExtra("state")) {

			if (audioManager == null) {
				audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
			}

			if (intent.getIntExtra("state", 0) == 0) {

				// Without a recorded plug, savedVolume is still 0, so it is not applied.
				if (headsetPlugged) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							savedVolume, AudioManager.FLAG_SHOW_UI);
				}

				Toast.makeText(context, "headset not connected",
						Toast.LENGTH_LONG).show();

				headsetPlugged = false;
			} else if (intent.getIntExtra("state", 0) == 1) {

				headsetPlugged = true;

				// Example: music at 5 of a maximum 15 is saved as 5 and set to 15, and a later
				// state 0 puts it back to 5.
				savedVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume, AudioManager.FLAG_SHOW_UI);

				Toast.makeText(context, "headset connected", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
