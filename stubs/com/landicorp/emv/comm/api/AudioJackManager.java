// Stand-in for Landi's com.landicorp.emv.comm.api.AudioJackManager (EMV communication library): the
// audio-jack transport, over robert-comm's AudioJackManager (what is plugged into the jack).
package com.landicorp.emv.comm.api;

import android.content.Context;

public class AudioJackManager extends CommunicationManagerBase {

	private static AudioJackManager instance;

	private AudioJackManager(Context context) {
		super(com.landicorp.robert.comm.api.AudioJackManager.getInstance(context));
	}

	public static synchronized AudioJackManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioJackManager(context);
		}
		return instance;
	}

	public static String getLibVersion() {
		return CommunicationManagerBase.getLibVersion();
	}

	public boolean calibrateCommParameter(String identifier, final CalibrateParamCallback callback) {
		return target.calibrateCommParameter(identifier, new com.landicorp.robert.comm.api.CalibrateParamCallback() {
			@Override
			public void onProgress(double current, double total, String message) {
				callback.onProgress(current, total, message);
			}

			@Override
			public void onComplete(Object param, String message) {
				callback.onComplete(param, message);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});
	}

	public void stopCalibrate() {
		target.stopCalibrate();
	}
}
