package com.lanlador.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Runs while an audio-jack swiper is open (started and stopped with the action
 * "com.lanlador.service.CALL_STATE"): a ringing call is broadcast as
 * "com.lanlador.framework.pay.INCOMING_CALL", on which the swipers stop listening to the jack.
 */
public class CallStateService extends Service {
	static final String INCOMING_CALL = "com.lanlador.framework.pay.INCOMING_CALL";

	private TelephonyManager telephonyManager;

	private final PhoneStateListener callListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// setPackage keeps the broadcast inside this app.
				sendBroadcast(new Intent(INCOMING_CALL).setPackage(getPackageName()));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Listening starts in onCreate and stops in onDestroy. Starting a running service again
		// adds no second listener.
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
}
