// Stand-in for Landi's com.landicorp.audio.AudioAdapter (audio adaptation library): tries the jack
// line with each setting in turn and reports the first that the plugged device answers.
package com.landicorp.audio;

import android.content.Context;

import com.landicorp.robert.comm.api.AudioJackManager;

public abstract class AudioAdapter {
	/** Device-info request (FF 00 00 00) used to probe the line. */
	private static final byte[] PROBE = { (byte) 0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private static final int[] SAMPLE_RATES = { 44100, 48000, 22050 };

	private final Context context;
	private volatile boolean stopped;

	public AudioAdapter(Context context) {
		this.context = context;
	}

	public abstract void onAdapterError(int code, String message);

	public abstract void onAdapterProgress(String msg);

	public abstract void onAdapterSucc(String serialNum);

	public void start(final boolean isXiaomi) {
		stopped = false;
		new Thread("AudioAdapter") {
			@Override
			public void run() {
				for (int rate : SAMPLE_RATES) {
					if (stopped) {
						onAdapterError(2, "stopped");
						return;
					}
					onAdapterProgress("try " + rate + "Hz" + (isXiaomi ? " (xiaomi)" : ""));
					AudioJackManager.JackDevice device = AudioJackManager.getPluggedDevice();
					if (device == null) {
						continue;
					}
					try {
						byte[] reply = device.transceive(PROBE, 3000);
						if (reply != null && reply.length >= 2 && reply[reply.length - 2] == (byte) 0x90) {
							onAdapterSucc(String.valueOf(rate));
							return;
						}
					} catch (InterruptedException e) {
						onAdapterError(2, "stopped");
						return;
					}
				}
				onAdapterError(1, "no device answered");
			}
		}.start();
	}

	public void stop() {
		stopped = true;
	}
}
