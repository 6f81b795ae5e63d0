/*
 * Stand-in for com.bbpos.cswiper.CSwiperController, the BBPOS SDK of the audio-jack swipers.
 * Only the members the app calls are here. The reader is driven through the tree's own
 * com.bbpos.device2.DeviceController in audio mode; its callbacks are turned into
 * CSwiperStateChangedListener calls. The KSN is taken from the reader's device information.
 */
package com.bbpos.cswiper;

import android.content.Context;

import com.bbpos.device2.DeviceController;
import com.bbpos.device2.Listener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class CSwiperController {

	public enum CSwiperControllerState { STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING }

	public enum DecodeResult { DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR }

	public enum PINKey { NUMBER, ENTER, CANCEL, CLEAR }

	public interface CSwiperStateChangedListener {
		void onCardSwipeDetected();
		void onDecodeCompleted(HashMap<String, String> decodeData);
		void onDecodeError(DecodeResult decodeResult);
		void onDevicePlugged();
		void onDeviceUnplugged();
		void onEPBDetected();
		void onError(int code, String message);
		void onGetKsnCompleted(String ksn);
		void onInterrupted();
		void onNoDeviceDetected();
		void onPinEntryDetected(PINKey key);
		void onTimeout();
		void onWaitingForCardSwipe();
		void onWaitingForDevice();
		void onWaitingForPinEntry();
	}

	private static CSwiperController instance;

	private final DeviceController device;
	private CSwiperStateChangedListener listener;
	private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;

	private CSwiperController(Context context, CSwiperStateChangedListener listener) {
		this.listener = listener;
		this.device = new DeviceController(context.getApplicationContext(), new Bridge());
		this.device.startAudioMode();
	}

	/** The one controller of the process; a later call gives it the new listener. */
	public static synchronized CSwiperController getInstance(Context context, CSwiperStateChangedListener listener) {
		if (instance == null) {
			instance = new CSwiperController(context, listener);
		} else {
			instance.listener = listener;
		}
		return instance;
	}

	private void ensureAudio() {
		if (device.getDeviceMode() == DeviceController.DeviceMode.NONE) {
			device.startAudioMode();
		}
	}

	public boolean isDevicePresent() {
		return device.isDeviceConnected();
	}

	public CSwiperControllerState getCSwiperState() {
		return state;
	}

	/** Waits for a swipe; without a reader it waits for one to be plugged in. */
	public void startCSwiper() {
		ensureAudio();
		if (!device.isDeviceConnected()) {
			state = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
			listener.onWaitingForDevice();
			return;
		}
		state = CSwiperControllerState.STATE_RECORDING;
		listener.onWaitingForCardSwipe();
		device.startSwipe();
	}

	public void stopCSwiper() {
		if (state == CSwiperControllerState.STATE_RECORDING || state == CSwiperControllerState.STATE_DECODING) {
			device.stopSwipe();
		}
		// Stopping here only resets the state and calls no listener method, so onInterrupted is
		// never reached, whereas the BBPOS controller reports a stopped swipe through it.
		state = CSwiperControllerState.STATE_IDLE;
	}

	/** Reads the reader's KSN; it comes back through onGetKsnCompleted. */
	public void getCSwiperKsn() {
		ensureAudio();
		if (!device.isDeviceConnected()) {
			listener.onNoDeviceDetected();
			return;
		}
		device.queryDeviceInfo();
	}

	public void deleteCSwiper() {
		synchronized (CSwiperController.class) {
			if (instance == this) {
				instance = null;
			}
		}
		state = CSwiperControllerState.STATE_IDLE;
		device.release();
	}

	/** Decode data of a swipe from the reader's card TLVs (track 2 in D1, track 3 in D2, each led by its length byte). */
	static HashMap<String, String> decode(String tlv) {
		Hashtable tags = DeviceController.parseTlvToMap(tlv);
		HashMap<String, String> data = new HashMap<String, String>();
		Object masked = tags.get("maskedPAN");
		String pan = masked == null ? "" : masked.toString().toUpperCase().replace('F', 'X');
		while (pan.endsWith("X")) {
			pan = pan.substring(0, pan.length() - 1);
		}
		data.put("maskedPAN", pan);
		Object expiry = tags.get("5F24");
		data.put("expiryDate", expiry == null ? "" : expiry.toString().substring(0, Math.min(4, expiry.toString().length())));
		Object key = tags.get("encWorkingKey");
		data.put("encWorkingKey", key == null ? "" : key.toString());
		String[] tracks = { "D1", "D2" };
		for (int i = 0; i < 2; i++) {
			Object t = tags.get(tracks[i]);
			String value = t == null ? "" : t.toString();
			data.put("track" + (i + 2) + "Length", value.length() < 2 ? "0" : String.valueOf(Integer.parseInt(value.substring(0, 2), 16)));
			data.put("encTrack" + (i + 2), value.length() < 2 ? "" : value.substring(2));
		}
		return data;
	}

	/** Turns the device controller's callbacks into swiper ones. */
	private final class Bridge implements Listener {
		public void onBooleanString(boolean flag, String text) {
			state = CSwiperControllerState.STATE_IDLE;
			if (flag && text != null && text.length() > 0) {
				listener.onCardSwipeDetected();
				listener.onDecodeCompleted(decode(text));
			} else {
				listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
			}
		}

		public void onMap(Hashtable data) {
			Object ksn = data.get("pinKsn");
			listener.onGetKsnCompleted(ksn == null ? "" : ksn.toString());
		}

		public void onHeadsetInserted() {
			listener.onDevicePlugged();
		}

		public void onHeadsetRemoved() {
			if (state == CSwiperControllerState.STATE_WAITING_FOR_DEVICE) {
				listener.onNoDeviceDetected();
			} else {
				listener.onDeviceUnplugged();
			}
			state = CSwiperControllerState.STATE_IDLE;
		}

		public void onError(DeviceController.ErrorCode error) {
			state = CSwiperControllerState.STATE_IDLE;
			switch (error) {
			case TIMEOUT:
				listener.onTimeout();
				break;
			case CRC_ERROR:
				listener.onDecodeError(DecodeResult.DECODE_CRC_ERROR);
				break;
			case COMM_ERROR:
				listener.onDecodeError(DecodeResult.DECODE_COMM_ERROR);
				break;
			default:
				listener.onError(-(error.ordinal() + 1), error.name());
				break;
			}
		}

		public void onBooleanEnd(boolean flag) {
			state = CSwiperControllerState.STATE_IDLE;
		}

		// The reader's other reports have no swiper callback.
		public void onBoolean(boolean flag) {}
		public void onBooleanMap(boolean flag, Hashtable data) {}
		public void onBooleanStringAlt(boolean flag, String text) {}
		public void onEventMap(DeviceController.ReadResult result, Hashtable data) {}
		public void onMapAlt(Hashtable data) {}
		public void onStringValue(String text) {}
		public void onStringAlt(String text) {}
		public void onStringArray(String[] items) {}
		public void onString(String text) {}
		public void onVoid() {}
		public void onVoidAlt() {}
		public void onDouble(double value) {}
		public void onIntBoolean(int value, boolean flag) {}
		public void onStatus(DeviceController.EmvResult result) {}
		public void onNotice(DeviceController.DisplayMessage message) {}
		public void onRequest(DeviceController.CardMode mode) {}
		public void onIndication(DeviceController.BatteryLevel level) {}
		public void onResponseMap(DeviceController.PinResult result, Hashtable data) {}
		public void onReport(DeviceController.PrintResult result) {}
		public void onOutcome(DeviceController.TagResult result) {}
		public void onOutcomeString(DeviceController.TagResult result, String text) {}
		public void onSignal(DeviceController.Signal signal) {}
		public void onTable(Hashtable data) {}
		public void onListBoolean(List items, boolean flag) {}
		public void onText(String text) {}
		public void onBooleanText(boolean flag, String text) {}
		public void onBooleanTable(boolean flag, Hashtable data) {}
		public void onUpdate() {}
		public void onTableAlt(Hashtable data) {}
		public void onBooleanFlag(boolean flag) {}
		public void onAlert() {}
		public void onTextAlt(String text) {}
		public void onTextValue(String text) {}
		public void onTrigger() {}
		public void onPing() {}
		public void onRefresh() {}
		public void onTick() {}
		public void onFlag() {}
		public void onMark() {}
		public void onChange() {}
	}
}
