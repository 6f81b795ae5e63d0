/*
 * Holds the state of one audio-jack reader link, shared by the DeviceSession built with it, the
 * Transmitter that sends frames and the Listener that hears events. The Scheduler's delayed
 * actions call back into that session on the main looper. stop() resets the status to idle and
 * drops all pending actions.
 */
package com.newland.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sdk.api.DeviceStatus;
import com.sdk.api.PayData;

/**
 * The audio-jack reader: its session, the sender of frames, the timer of the session's actions
 * and the listener of the app.
 */
final class AudioDevice {

	/** Events of the reader for the app. */
	interface Listener {
		void onWaitingForDevice();

		void onDeviceReady(String ksn);

		void onResult(PayData data);

		void onDataReceived(byte[] data, int sentLength);

		void onSendComplete(int length);

		void onError(int code, String message);

		void onNoResponse();

		void onDevicePlugged();

		void onDeviceUnplugged();

		void onDisconnected();
	}

	/** Sends one frame to the reader through the jack. */
	interface Transmitter {
		void send(byte[] frame, boolean wait);
	}

	/** Runs the session's timed actions: 1 retry the probe, 3 give up waiting, 5 resend. */
	final class Scheduler {
		private final Handler handler = new Handler(Looper.getMainLooper());

		void schedule(final int actionId, long delayMs) {
			// Messages carry the action id as what, so removing by that id first keeps one pending
			// timer per action and restarts it.
			handler.removeMessages(actionId);
			Message msg = Message.obtain(handler, new Runnable() {
				public void run() {
					if (actionId == 1) {
						session.onRetry();
					} else if (actionId == 3) {
						session.onFailure();
					} else if (actionId == 5) {
						session.resendCommand();
					} else {
						// Any other id, such as 2 or 4, lands on onEmpty.
						session.onEmpty();
					}
				}
			});
			msg.what = actionId;
			handler.sendMessageDelayed(msg, delayMs);
		}

		void cancel() {
			handler.removeCallbacksAndMessages(null);
		}
	}

	final Scheduler scheduler = new Scheduler();
	final DeviceSession session;
	final Transmitter transmitter;
	final Listener listener;
	/**
	 * The field is volatile so that a status set on one thread is seen by the others without
	 * locking.
	 */
	volatile DeviceStatus status = DeviceStatus.STATUS_IDLE;
	String ksn = "";
	boolean headsetPlugged;

	AudioDevice(Context context, Transmitter transmitter, Listener listener) {
		this.transmitter = transmitter;
		this.listener = listener;
		this.session = new DeviceSession(this, context);
	}

	void stop() {
		status = DeviceStatus.STATUS_IDLE;
		scheduler.cancel();
	}

	/** A frame: prefix, length, the command bytes, then the XOR of all before it. */
	static byte[] buildCommand(byte[] cmd, byte prefix) {
		// For cmd {0x01, 0x02} and prefix 0x10 the frame is 10 02 01 02 11, with the last byte
		// being 0x10^0x02^0x01^0x02. The length byte is a cast, so commands over 255 bytes wrap.
		byte[] frame = new byte[cmd.length + 3];
		frame[0] = prefix;
		frame[1] = (byte) cmd.length;
		System.arraycopy(cmd, 0, frame, 2, cmd.length);
		byte lrc = 0;
		for (int i = 0; i < frame.length - 1; i++) {
			lrc ^= frame[i];
		}
		frame[frame.length - 1] = lrc;
		return frame;
	}
}
