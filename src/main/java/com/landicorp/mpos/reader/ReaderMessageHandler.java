/*
 * Runs reader commands on the looper given to the constructor. Each message's what selects open,
 * close, send, download or cancel work on reader.communicationManager. Outcomes are reported by
 * posting small notify runnables through reader.mainHandler. Opens come in three forms: plain,
 * duplex with reader.eventHandler, and duplex with reader.commParameter as well. Sends come in
 * two: normal, where failures go to reader.notifyError, and simple, where results go to
 * sendListener. A null communication manager is treated as no device. Normal-send failures are
 * posted without a listener check; every other notification is posted only when its listener is
 * non-null.
 */
package com.landicorp.mpos.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.bluetooth.comm.api.DownloadCallback;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.List;

class ReaderMessageHandler extends Handler {

	/**
	 * Values of msg.what, each selecting one case in handleMessage. The three open messages expect
	 * msg.obj to be the String handed to openDevice.
	 */
	public static final int MSG_OPEN_DEVICE = 0;
	public static final int MSG_CLOSE_DEVICE = 1;
	/**
	 * Both send messages expect msg.obj to be a List that StringUtil.ByteList2byteArray can
	 * convert, and msg.arg1 to be the int passed as exchangeData's second argument.
	 */
	public static final int MSG_SEND_DATA = 2;
	/**
	 * MSG_DOWNLOAD expects a filepath entry in the message's Bundle and a DownloadCallback in
	 * msg.obj.
	 */
	public static final int MSG_DOWNLOAD = 3;
	public static final int MSG_CANCEL_EXCHANGE = 4;
	public static final int MSG_OPEN_DEVICE_DUPLEX = 5;
	public static final int MSG_SEND_DATA_SIMPLE = 6;
	public static final int MSG_OPEN_DEVICE_EXT = 7;

	/**
	 * Every case reads the manager, listeners and handlers from this reader at handling time, not
	 * at the time the message was sent.
	 */
	final AbstractReader reader;

	/**
	 * The looper chosen here decides which thread runs handleMessage, and so which thread runs
	 * every communication call below.
	 */
	public ReaderMessageHandler(AbstractReader reader, Looper Looper) {
		super(Looper);
		this.reader = reader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Log.e("AbstractReader", "msg.what = " + msg.what);
		switch (msg.what) {
		case MSG_OPEN_DEVICE:
			// Without a communication manager the open fails at once, and this break leaves the
			// switch before any openDevice call.
			if (reader.communicationManager == null) {
				if (reader.openDeviceListener != null) {
					reader.mainHandler
							.post(new NotifyOpenFailNoDevice(this));
				}
				break;
			} else {
				int connectRet = reader.communicationManager
						.openDevice((String) msg.obj);
				// Only 0 counts as opened. Any other return, for example -1 or 5, posts the same
				// openFail, and the value itself is dropped.
				if (connectRet == 0) {
					if (reader.openDeviceListener != null) {
						reader.mainHandler.post(new NotifyOpenSucc(this));
					}
				} else {
					if (reader.openDeviceListener != null) {
						reader.mainHandler.post(new NotifyOpenFail(this));
					}
				}
			}
			break;
		case MSG_CLOSE_DEVICE:
			// Close success is posted whenever a close listener exists, whether or not there was a
			// manager to close.
			if (reader.communicationManager != null) {
				reader.communicationManager.closeDevice();
			}
			if (reader.closeDeviceListener != null) {
				reader.mainHandler.post(new NotifyCloseSucc(this));
			}
			break;
		case MSG_SEND_DATA:
			// The byte array is used only for the hex log; exchangeData receives the original
			// list.
			byte[] array = StringUtil
					.ByteList2byteArray((List) msg.obj);
			if (reader.logEnabled)
				Log.d("AbstractReader",
						"Send Data 2 M35:"
								+ com.landicorp.mpos.util.StringUtil
										.bytesToHexString(array, array.length));
			// With no manager, error 16 goes to notifyError; no listener is checked on this path.
			if (reader.communicationManager == null) {
				reader.mainHandler.post(new NotifySendFailNoDevice(this));
			} else {
				if (reader.communicationManager != null) {
					// Only a nonzero return is reported here, as error 18. A zero return posts
					// nothing, unlike the simple send.
					int ret = reader.communicationManager.exchangeData(
							(List) msg.obj, msg.arg1,
							reader.eventHandler);
					if (ret != 0) {
						reader.mainHandler
								.post(new NotifySendFailExchange(this));
					}
				}
			}
			break;
		case MSG_DOWNLOAD:
			// The file path comes from the Bundle, and the DownloadCallback in msg.obj is passed
			// straight to downLoad. With no manager, nothing happens and the callback is never
			// called.
			String filepath = (String) msg.getData().get("filepath");
			if (reader.communicationManager != null) {
				reader.communicationManager.downLoad(filepath,
						(DownloadCallback) msg.obj);
			}

			break;

		case MSG_CANCEL_EXCHANGE:
			if (reader.communicationManager != null) {
				// Nothing is reported back from this case.
				reader.communicationManager.cancelExchange();
			}

			break;
		case MSG_OPEN_DEVICE_DUPLEX:
			if (reader.communicationManager == null) {
				if (reader.openDeviceListener != null) {
					reader.mainHandler
							.post(new NotifyOpenFailNoDeviceDuplex(this));
				}
				break;
			} else {
				// The duplex open also hands over reader.eventHandler and MODE_DUPLEX. Its Duplex
				// notify runnables report the same openSucc or openFail as the plain ones.
				int connectRet = reader.communicationManager.openDevice(
						(String) msg.obj, reader.eventHandler,
						CommunicationMode.MODE_DUPLEX);
				if (connectRet == 0) {
					if (reader.openDeviceListener != null) {
						reader.mainHandler.post(new NotifyOpenSuccDuplex(this));
					}
				} else {
					if (reader.openDeviceListener != null) {
						reader.mainHandler
								.post(new NotifyOpenFailDuplex(this));
					}
				}
			}
			break;
		case MSG_SEND_DATA_SIMPLE:
			// Same hex logging as the normal send, built from the same kind of list.
			byte[] arraySimple = StringUtil
					.ByteList2byteArray((List) msg.obj);
			if (reader.logEnabled)
				Log.d("AbstractReader",
						"Send Data 2 M35:"
								+ com.landicorp.mpos.util.StringUtil
										.bytesToHexString(arraySimple,
												arraySimple.length));
			if (reader.communicationManager == null) {
				if (reader.sendListener != null) {
					reader.mainHandler
							.post(new NotifySendFailNoDeviceSimple(this));
				}
			} else {
				// This uses the two-argument exchangeData, and its return alone decides the
				// result: 0 posts sendSucc and anything else posts sendFail(18). A missing manager
				// was already reported above as sendFail(16).
				int retSimple = reader.communicationManager.exchangeData(
						(List) msg.obj, msg.arg1);
				if (retSimple == 0) {
					if (reader.sendListener != null) {
						reader.mainHandler.post(new NotifySendSuccSimple(this));
					}
				} else {
					if (reader.sendListener != null) {
						reader.mainHandler
								.post(new NotifySendFailExchangeSimple(this));
					}
				}
			}
			break;
		// The braces scope connectRet to this case. This open passes reader.commParameter along
		// with the event handler in duplex mode, and the break inside the block exits the switch.
		case MSG_OPEN_DEVICE_EXT: {
			if (reader.communicationManager == null) {
				if (reader.openDeviceListener != null) {
					reader.mainHandler.post(new NotifyOpenFailNoDeviceExt(
							this));
				}
				break;
			} else {
				int connectRet = reader.communicationManager.openDevice(
						(String) msg.obj, reader.commParameter,
						reader.eventHandler, CommunicationMode.MODE_DUPLEX);
				if (connectRet == 0) {
					if (reader.openDeviceListener != null) {
						reader.mainHandler.post(new NotifyOpenSuccExt(this));
					}
				} else {
					if (reader.openDeviceListener != null) {
						reader.mainHandler.post(new NotifyOpenFailExt(this));
					}
				}
			}
		}
		break;
		default:
			break;
		}
	}
}
