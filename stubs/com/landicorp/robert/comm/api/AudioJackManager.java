// Stand-in for Landi's com.landicorp.robert.comm.api.AudioJackManager (communication library): the
// audio-jack transport. The demodulated line is modelled as a JackDevice: what is plugged into the
// jack (a reader, or a stand-in for one) answers each request frame with its reply frame.
package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.robert.comm.adapter.CommParameter;

import java.util.List;

public class AudioJackManager extends CommunicationManagerBase {

	/** The far end of the jack. */
	public interface JackDevice {
		/** Answers one request; null when nothing comes back within the timeout. */
		byte[] transceive(byte[] request, long timeoutMillis) throws InterruptedException;

		/** Aborts the request in progress, if any. */
		void cancel();
	}

	public static final int ERROR_NO_DEVICE = -1;
	public static final int ERROR_NOT_OPEN = -2;
	public static final int ERROR_BUSY = -3;

	private static AudioJackManager instance;
	private static volatile JackDevice plugged;

	private volatile boolean open;
	private volatile boolean cancelled;
	private CommunicationCallBack callBack;
	private CommParameter parameter;
	private volatile Thread exchange;

	public static synchronized AudioJackManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioJackManager();
		}
		return instance;
	}

	/** Plugs a device into the jack (null unplugs it). */
	public static void plug(JackDevice device) {
		plugged = device;
	}

	public static JackDevice getPluggedDevice() {
		return plugged;
	}

	@Override
	public synchronized int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode) {
		if (plugged == null) {
			return ERROR_NO_DEVICE;
		}
		callBack = callback;
		open = true;
		return 0;
	}

	@Override
	public int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callback,
			CommunicationMode mode) {
		this.parameter = parameter;
		return openDevice(identifier, callback, mode);
	}

	@Override
	public int openDevice(String identifier) {
		return openDevice(identifier, null, CommunicationMode.MODE_MASTERSLAVE);
	}

	@Override
	public int openDevice(String identifier, CommParameter parameter) {
		return openDevice(identifier, parameter, null, CommunicationMode.MODE_MASTERSLAVE);
	}

	@Override
	public synchronized void closeDevice() {
		cancelExchange();
		open = false;
	}

	@Override
	public boolean isConnected() {
		return open && plugged != null;
	}

	@Override
	public synchronized int exchangeData(List list, long timeout, CommunicationCallBack callback) {
		final JackDevice device = plugged;
		if (!open || device == null) {
			return ERROR_NOT_OPEN;
		}
		if (exchange != null && exchange.isAlive()) {
			return ERROR_BUSY;
		}
		final CommunicationCallBack cb = callback != null ? callback : callBack;
		final byte[] request = new byte[list.size()];
		for (int i = 0; i < request.length; i++) {
			request[i] = (Byte) list.get(i);
		}
		final long wait = timeout > 0 ? timeout : 20000;
		cancelled = false;
		exchange = new Thread("AudioJackExchange") {
			@Override
			public void run() {
				if (cb != null) {
					cb.onSendOK();
				}
				byte[] reply;
				try {
					reply = device.transceive(request, wait);
				} catch (InterruptedException e) {
					reply = null;
				}
				boolean dropped = cancelled;
				exchange = null; // answered: the jack takes the next request, which the callback may send
				if (cb == null) {
					return;
				}
				if (dropped) {
					return; // a cancelled request gets no answer
				} else if (reply == null) {
					cb.onTimeout();
				} else {
					cb.onReceive(reply);
				}
			}
		};
		exchange.start();
		return 0;
	}

	@Override
	public int cancelExchange() {
		JackDevice device = plugged;
		if (!open || device == null) {
			return ERROR_NOT_OPEN;
		}
		cancelled = true;
		device.cancel();
		return 0;
	}

	@Override
	public DeviceCommunicationChannel getDeviceCommunicationChannel() {
		return DeviceCommunicationChannel.AUDIOJACK;
	}
}
