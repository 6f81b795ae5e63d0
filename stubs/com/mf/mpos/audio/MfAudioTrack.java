// Stand-in for the MF audio-jack library's sender (com.mf.mpos.audio.MfAudioTrack, not in the
// tree). The real one modulates frames into sound for a reader on the headset jack; this one
// keeps the jack state and the power-on state, and hands each frame to the reader at the jack,
// when one is attached (MfAudioRecord.reader), whose answer comes back through MfAudioRecord.
package com.mf.mpos.audio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MfAudioTrack {
	public static HeadsetPlugReceiver headsetPlugReceiver;
	static Context appContext;
	public static volatile boolean isplaypoweron = false;
	public static int sendleading = 0;
	public static int sendleading2 = 0;
	public static int nMaxVolume = 0;
	public static int sendpacklen = 0;
	public static int sendmode = 0;

	public static void Init(Context context) {
		if (headsetPlugReceiver == null && context != null) {
			appContext = context.getApplicationContext();
			headsetPlugReceiver = new HeadsetPlugReceiver();
			Intent sticky = appContext.registerReceiver(headsetPlugReceiver,
					new IntentFilter(Intent.ACTION_HEADSET_PLUG));
			if (sticky != null) {
				headsetPlugReceiver.onReceive(appContext, sticky);
			}
		}
	}

	/** Plays the power-on tone: the reader on the jack wakes up. */
	public static void powerOnPlay() {
		isplaypoweron = headsetPlugReceiver != null && headsetPlugReceiver.isHeadSetConnect;
	}

	public static boolean isconnect() {
		return isplaypoweron && headsetPlugReceiver != null && headsetPlugReceiver.isHeadSetConnect;
	}

	public static void startPlay(byte[] data) {
		if (isconnect() && MfAudioRecord.recording) {
			MfAudioRecord.frameSent(data);
		}
	}

	public static void destory() {
		isplaypoweron = false;
		if (headsetPlugReceiver != null) {
			try {
				appContext.unregisterReceiver(headsetPlugReceiver);
			} catch (IllegalArgumentException e) {
			}
			headsetPlugReceiver = null;
		}
	}
}
