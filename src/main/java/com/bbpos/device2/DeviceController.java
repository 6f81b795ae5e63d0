/*
 * Front object for a card-reader connection: each public command first checks that release has not
 * run, then forwards to a DeviceCommandDispatcher built around this controller. The protected
 * notify methods wrap their arguments in Runnables and post them to the handler, so the Listener
 * is called on the handler's thread. The constructor registers a headset-plug receiver and records
 * the music volume. Release exits any active mode, unregisters that receiver, restores the volume
 * and nulls the receiver, after which every public instance method throws IllegalStateException.
 * Static helpers decode BER-TLV hex into sorted TlvNode lists, find tags in them, and turn a reply
 * into a Hashtable keyed by raw tag and, for known tags, by a readable name.
 */
package com.bbpos.device2;

import com.bbpos.device.HexUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class DeviceController {

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the controller. That thread must have a Looper, and every listener callback
	 * posted below runs on it.
	 */
	Handler handler = new Handler();
	/**
	 * Application context taken from the caller's context; the receiver is registered and
	 * unregistered through this same object, and the audio service is fetched from it.
	 */
	private Context context;
	/**
	 * Read by the NotifyListener runnables when they run, not when they are posted.
	 */
	Listener listener;

	/**
	 * Receives every forwarded command and tracks the current DeviceMode; it is built with this
	 * controller passed in.
	 */
	DeviceCommandDispatcher modeManager;
	/**
	 * Given the caller's original context rather than the application context; the Bluetooth start
	 * methods call its connect methods.
	 */
	private BleUuids headsetMonitor;
	/**
	 * Besides listening for headset plug broadcasts, it marks whether the controller is live:
	 * ensureNotDeleted treats null as released, and release sets it to null after unregistering
	 * it.
	 */
	private HeadsetReceiver headsetReceiver;

	/**
	 * Music stream volume read in the constructor and written back in release, so volume changes
	 * made while the controller is live are undone.
	 */
	private int savedVolume = 0;
	/**
	 * Last value given to setHeadphonePluggedAndEnabled; it decides whether a switch to true
	 * reports the current headset state.
	 */
	boolean headsetPlugged = false;

	/**
	 * Constructs a DeviceController object.
	 * 
	 * @param context
	 *            The context of the calling application.
	 * 
	 * @param listener
	 *            The listener that receives the callbacks.
	 */
	public DeviceController(Context context, Listener listener) {

		this.context = context.getApplicationContext();
		this.listener = listener;
		this.modeManager = new DeviceCommandDispatcher(this);

		this.headsetMonitor = new BleUuids(context, this);

		AudioManager audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		// Captured before any mode is opened, so release restores the level the app had at
		// construction.
		this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		IntentFilter filter = new IntentFilter(
				Intent.ACTION_HEADSET_PLUG);
		this.headsetReceiver = new HeadsetReceiver(this);
		// Registered on the application context, so it stays registered until release unregisters
		// it.
		this.context.registerReceiver(this.headsetReceiver, filter);
	}

	/**
	 * Guard run at the start of each public command; it relies on release being the only place
	 * that nulls headsetReceiver.
	 */
	private void ensureNotDeleted() {
		if (this.headsetReceiver == null) {
			throw new IllegalStateException(
					"BBDeviceController has been deleted already");
		}
	}

	/**
	 * Like the other forwarders in this class, it runs the release guard and then calls exactly
	 * one dispatcher method; nothing is returned, and any outcome is left to the dispatcher.
	 */
	public final void stopAudioListening() {
		ensureNotDeleted();
		this.modeManager.checkDeviceInfo();
	}

	public final void startAudioListening() {
		ensureNotDeleted();
		this.modeManager.startAudioAutoConfig();
	}

	public final void stopSwipe() {
		ensureNotDeleted();
		this.modeManager.cancelCheckCard();
	}

	public final void startSwipe() {
		ensureNotDeleted();
		this.modeManager.requestCardData();
	}

	public final void stopCharging() {
		ensureNotDeleted();
		this.modeManager.stopAudioTest();
	}

	/**
	 * Opens the audio link only from NONE. Being in AUDIO already is a silent no-op, and either
	 * Bluetooth mode gets INVALID_FUNCTION_IN_CURRENT_MODE.
	 */
	public final void startAudioMode() {
		ensureNotDeleted();
		if (this.modeManager.getDeviceMode() == DeviceMode.NONE) {
			try {
				// All other link arguments are null or false for audio. Any exception thrown while
				// opening becomes a FAIL_TO_START_AUDIO error callback instead of reaching the
				// caller.
				this.modeManager.openCommLink(DeviceMode.AUDIO, null, null, null,
						null, false, null, null);
			} catch (Exception e) {
				notifyError(ErrorCode.FAIL_TO_START_AUDIO);
			}
		} else if (this.modeManager.getDeviceMode() != DeviceMode.AUDIO) {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Mirror of startAudioMode: it exits only from AUDIO, reports an error from NONE, and does
	 * nothing in either Bluetooth mode.
	 */
	public final void stopAudioMode() {
		ensureNotDeleted();
		if (this.modeManager.getDeviceMode() == DeviceMode.AUDIO) {
			this.modeManager.exitMode(DeviceMode.AUDIO);

			// Audio settings are saved only after the audio mode has been exited, and only when
			// AudioSettings.audioEnabled is set.
			if (AudioSettings.audioEnabled) {
				AudioSettings.save();
			}
		} else if (this.modeManager.getDeviceMode() == DeviceMode.NONE) {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Unlike startAudioMode, this performs no DeviceMode check before acting.
	 */
	public final void startBluetooth2() {
		ensureNotDeleted();
		this.headsetMonitor.connectBluetooth2();
		this.modeManager.exitMode(DeviceMode.BLUETOOTH_2);
	}

	public final void startBluetooth4() {
		ensureNotDeleted();
		this.headsetMonitor.connectBluetooth4();
		this.modeManager.exitMode(DeviceMode.BLUETOOTH_4);
	}

	/**
	 * Fetches the current mode.
	 * 
	 * @return A value indicating the current mode.
	 */
	public final DeviceMode getDeviceMode() {
		ensureNotDeleted();
		return this.modeManager.getDeviceMode();
	}

	/**
	 * Releases the DeviceController object and its resources. <br>
	 * This also stops audio/bluetooth connections and restores the saved
	 * music volume.
	 */
	public final void release() {
		// Each getDeviceMode call here runs the release guard, so calling release a second time
		// throws IllegalStateException before anything else happens.
		if (getDeviceMode() == DeviceMode.AUDIO
				|| getDeviceMode() == DeviceMode.BLUETOOTH_2
				|| getDeviceMode() == DeviceMode.BLUETOOTH_4) {
			// Only a live AUDIO or Bluetooth mode is exited; NONE needs no teardown.
			this.modeManager.exitMode(getDeviceMode());
		}
		// Any exception from unregistering is swallowed, so the volume restore and the released
		// marker below still take effect.
		try {
			this.context.unregisterReceiver(this.headsetReceiver);
		} catch (Exception e) {
		}
		AudioManager audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 sets the stored volume without showing volume UI or playing a sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
		// From here on ensureNotDeleted throws, which is what makes the controller unusable after
		// release.
		this.headsetReceiver = null;
		// Same conditional settings save as in stopAudioMode, done even when no mode was active.
		if (AudioSettings.audioEnabled)
			AudioSettings.save();
	}

	/**
	 * Checks if the device is connected.
	 * 
	 * @return A boolean value indicating whether the device is connected.
	 */
	public final boolean isDeviceConnected() {
		// In AUDIO the answer is the receiver's last plugged state. Either Bluetooth mode always
		// counts as connected without checking the link, and NONE returns false.
		ensureNotDeleted();
		boolean bool = true;
		if (getDeviceMode() == DeviceMode.AUDIO)
			bool = this.headsetReceiver.plugged;
		else {
			if ((getDeviceMode() == DeviceMode.BLUETOOTH_2)
					|| (getDeviceMode() == DeviceMode.BLUETOOTH_4))
				return true;
			bool = false;
		}
		return bool;
	}

	protected final Context getContext() {
		return context;
	}

	/**
	 * Uses a binary search, so tlvs must be sorted in TlvNode's natural order, as parseTlvs leaves
	 * each level. Only that one level is searched, and a miss returns a new empty TlvNode rather
	 * than null, unlike findTlvRecursive.
	 */
	protected static TlvNode findTlvByTag(List tlvs, String tag) {
		TlvNode key = new TlvNode();
		key.tag = tag;
		int i = Collections.binarySearch(tlvs, key);
		if (i >= 0) {
			return (TlvNode) tlvs.get(i);
		}
		return new TlvNode();
	}

	/**
	 * Decodes a BER-TLV byte stream into TlvNodes with hex-string tag, length and value, recursing
	 * into constructed values. Truncated input runs past the array and throws, which parseTlvList
	 * turns into a null result.
	 */
	private static List parseTlvs(byte[] bytes) {
		List tlvList = new ArrayList();
		int currentIndex = 0;
		while (currentIndex < bytes.length) {
			byte[] tagBytes;
			// Bit 0x20 of the first tag byte marks a constructed tag whose value holds nested
			// TLVs.
			boolean isConstructed = (bytes[currentIndex] & 0x20) == 32;
			// If the low five bits are all set (0x1F), the tag continues in further bytes;
			// otherwise the tag is this one byte.
			if ((bytes[currentIndex] & 0x1f) != 31) {
				// Single byte tag
				tagBytes = new byte[1];
				System.arraycopy(bytes, currentIndex, tagBytes, 0, tagBytes.length);
				currentIndex += tagBytes.length;
				// A 00 tag byte ends parsing; anything after it is ignored, and the nodes read so
				// far are still sorted and returned.
				if (tagBytes[0] == 0) {
					break;
				}
			} else {
				// Multi-byte tag
				int endIndex = currentIndex + 1;
				// Further tag bytes continue while their top bit is set. For example, 9F 02 stops
				// at 02 for a two-byte tag, while DF 82 03 carries on past 82 to the three-byte
				// tag DF8203.
				while ((bytes[endIndex] & 0x80) == 0x80) {
					endIndex++;
				}
				// endIndex points at the last tag byte, hence the +1 in the size.
				tagBytes = new byte[endIndex - currentIndex + 1];
				System.arraycopy(bytes, currentIndex, tagBytes, 0, tagBytes.length);
				currentIndex += tagBytes.length;
			}

			byte[] lengthBytes;
			// Top bit clear: the byte itself is the length, 0 to 127.
			if ((bytes[currentIndex] & 0x80) != 0x80) {
				// Single byte length
				lengthBytes = new byte[1];
				System.arraycopy(bytes, currentIndex, lengthBytes, 0, lengthBytes.length);
				currentIndex += lengthBytes.length;
			} else {
				// Multi-byte length
				lengthBytes = new byte[(bytes[currentIndex] & 0x7f) + 1];
				System.arraycopy(bytes, currentIndex, lengthBytes, 0, lengthBytes.length);
				currentIndex += lengthBytes.length;
			}

			byte[] valueBytes = new byte[parseTlvLength(lengthBytes)];
			System.arraycopy(bytes, currentIndex, valueBytes, 0, valueBytes.length);
			currentIndex += valueBytes.length;

			TlvNode tlvNode = new TlvNode();
			tlvNode.tag = HexUtil.toHex(tagBytes);
			// The length is stored as the raw length bytes in hex, e.g. 81C8, not as the decoded
			// number.
			tlvNode.length = HexUtil.toHex(lengthBytes);
			tlvNode.value = HexUtil.toHex(valueBytes);
			tlvNode.constructed = isConstructed;
			if (isConstructed) {
				// Children come from the value bytes alone, so a nested list is sorted and
				// searched independently of its parent.
				tlvNode.children = parseTlvs(valueBytes);
			}

			tlvList.add(tlvNode);
		}
		// Sorting puts the result in the order findTlvByTag's binary search needs; the input order
		// of nodes is not kept.
		Collections.sort(tlvList);
		return tlvList;
	}

	/**
	 * Decodes short- or long-form lengths. For 82 01 2C, byteCount is 2 and the result goes 0x01
	 * then 0x012C, which is 300.
	 */
	private static int parseTlvLength(byte[] bytes) {
		int result = 0;
		if ((bytes[0] & 0x80) != 0x80) {
			result = bytes[0] & 0xFF;
		} else {
			int byteCount = bytes[0] & 0x7f;
			for (int i = 1; i < byteCount + 1; i++) {
				result = (result << 8) | (bytes[i] & 0xFF);
			}
		}
		return result;
	}

	/**
	 * Finds a TLV node by its tag, searching constructed nodes recursively.
	 * 
	 * @param tlvList
	 *            The list to search.
	 * 
	 * @param searchTag
	 *            The tag to search for.
	 * 
	 * @return The TLV node containing the tag and value, or null if not found.
	 */
	protected static TlvNode findTlvRecursive(List tlvList, String searchTag) {
		// Searches depth-first in list order: each node's tag is compared case-insensitively
		// before its children are searched, and the first match wins. Returns null when nothing
		// matches.
		TlvNode foundNode = null;
		for (int i = 0; i < tlvList.size(); i++) {
			TlvNode node = (TlvNode) tlvList.get(i);
			if (node.tag.equalsIgnoreCase(searchTag)) {
				foundNode = node;
				break;
			}
			if (node.constructed) {
				TlvNode childNode = findTlvRecursive(node.children, searchTag);
				if (childNode != null) {
					foundNode = childNode;
					break;
				}
			}
		}
		return foundNode;
	}

	/**
	 * Parses TLV structure into a map.
	 * 
	 * @param hexString
	 *            The TLV structure in hex format.
	 * 
	 * @return A hashtable representing the parsed TLV data.
	 */
	public static Hashtable parseTlvToMap(String hexString) {
		// Every top-level node is stored under its raw tag, and the tags listed below are also
		// stored under a readable key; nested nodes get no entry of their own. A hex string that
		// fails to parse yields an empty table.
		Hashtable resultMap = new Hashtable();
		List tlvList = parseTlvList(hexString);
		if (tlvList != null) {
			for (int i = 0; i < tlvList.size(); i++) {
				TlvNode node = (TlvNode) tlvList.get(i);

				// Stored before any trimming below, so the raw-tag entry keeps the value exactly
				// as received.
				resultMap.put(node.tag, node.value);
				String key = null;

				if (node.tag.equalsIgnoreCase("C0"))
					key = "onlineMessageKsn";
				else if (node.tag.equalsIgnoreCase("C1"))
					key = "onlinePinKsn";
				else if (node.tag.equalsIgnoreCase("C2"))
					key = "encOnlineMessage";
				else if (node.tag.equalsIgnoreCase("C3")) {
					// C3 is named by which other tag is present anywhere in the tree: batchKsn if
					// C5 exists, else reversalKsn if C6 exists, else only its raw-tag entry
					// remains.
					if (findTlvRecursive(tlvList, "C5") != null)
						key = "batchKsn";
					else if (findTlvRecursive(tlvList, "C6") != null)
						key = "reversalKsn";
					else
						continue;
				} else if (node.tag.equalsIgnoreCase("C4")
						|| node.tag.equalsIgnoreCase("DF03")) {
					key = "maskedPAN";
					// Trailing F or f padding is dropped from the named value only, so 12345FF
					// becomes 12345 while the raw-tag entry keeps the padding.
					while (node.value.endsWith("f") || node.value.endsWith("F"))
						node.value = node.value
								.substring(0, node.value.length() - 1);
				} else if (node.tag.equalsIgnoreCase("C5"))
					key = "encBatchMessage";
				else if (node.tag.equalsIgnoreCase("C6"))
					key = "encReversalMessage";
				else if (node.tag.equalsIgnoreCase("C7"))
					key = "track2EqKsn";
				else if (node.tag.equalsIgnoreCase("C8"))
					key = "encTrack2Eq";
				else if (node.tag.equalsIgnoreCase("C9"))
					key = "encPAN";
				else if (node.tag.equalsIgnoreCase("CA"))
					key = "encTrack2EqRandomNumber";
				else if (node.tag.equalsIgnoreCase("CB")
						|| node.tag.equalsIgnoreCase("DF41"))
					key = "finalMessage";
				else if (node.tag.equalsIgnoreCase("CC")) {
					key = "serviceCode";
					// Keeps the first three hex characters; a value shorter than three characters
					// throws StringIndexOutOfBoundsException out of this method.
					node.value = node.value.substring(0, 3);
				} else if (node.tag.equalsIgnoreCase("CD"))
					key = "mac";
				else if (node.tag.equalsIgnoreCase("CE"))
					key = "macKsn";
				else if (node.tag.equalsIgnoreCase("DF8203"))
					key = "encWorkingKey";
				else if (node.tag.equalsIgnoreCase("DF8204"))
					key = "accountSelected";
				else
					continue;

				resultMap.put(key, node.value);
			}
		}
		return resultMap;
	}

	/**
	 * Any exception from hex conversion or TLV parsing is swallowed and null is returned, so
	 * callers must check for null, as parseTlvToMap does.
	 */
	protected static List parseTlvList(String hexString) {
		byte[] dataBytes;
		List foundValue = null;
		try {
			dataBytes = HexUtil.toBytes(hexString);
			foundValue = parseTlvs(dataBytes);
		} catch (Exception exception) {
		}
		return foundValue;
	}

	/**
	 * Each notify method wraps its arguments and this controller in a Runnable and posts it to
	 * handler. The method returns at once, and the listener runs later on the handler's thread in
	 * posting order.
	 */
	protected final void notifyDouble(double paramDouble) {
		handler.post(new NotifyListenerDouble(this, paramDouble));
	}

	protected final void notifyIntBoolean(int paramInt, boolean paramBoolean) {
		handler.post(new NotifyListenerIntBoolean(this, paramInt, paramBoolean));
	}

	protected final void notifyStatus(EmvResult paramStatus) {
		handler.post(new NotifyListenerStatus(this, paramStatus));
	}

	protected final void notifyNotice(DisplayMessage paramNotice) {
		handler.post(new NotifyListenerNotice(this, paramNotice));
	}

	protected final void notifyRequest(CardMode paramRequest) {
		handler.post(new NotifyListenerRequest(this, paramRequest));
	}

	protected final void notifyEventString(ReadResult paramEvent, String paramString) {
		handler.post(new NotifyListenerEventString(this, paramEvent, paramString));
	}

	protected final void notifyEventMap(ReadResult paramEvent, Hashtable paramHashtable) {
		handler.post(new NotifyListenerEventMap(this, paramEvent, paramHashtable));
	}

	protected final void notifyIndication(BatteryLevel paramIndication) {
		this.handler.post(new NotifyListenerIndication(this, paramIndication));
	}

	/**
	 * Clears the dispatcher's static alternateMode flag on the calling thread before the error is
	 * queued; notifyBooleanEnd and both headset notifications do the same.
	 */
	protected final void notifyError(ErrorCode errorCode) {
		DeviceCommandDispatcher.alternateMode = false;
		handler.post(new NotifyListenerError(this, errorCode));
	}

	protected final void notifyMessageString(EntryResult paramMessage, String paramString) {
		handler.post(new NotifyListenerEventStringAlt(this, paramMessage, paramString));
	}

	protected final void notifyResponseMap(PinResult paramResponse, Hashtable paramHashtable) {
		handler.post(new NotifyListenerResponseMap(this, paramResponse, paramHashtable));
	}

	protected final void notifyReport(PrintResult paramReport) {
		handler.post(new NotifyListenerReport(this, paramReport));
	}

	protected final void notifyOutcome(TagResult paramOutcome) {
		handler.post(new NotifyListenerOutcome(this, paramOutcome));
	}

	protected final void notifyOutcomeString(TagResult paramOutcome, String paramString) {
		handler.post(new NotifyListenerOutcomeString(this, paramOutcome, paramString));
	}

	protected final void notifySignal(Signal paramSignal) {
		handler.post(new NotifyListenerSignal(this, paramSignal));
	}

	protected final void notifyString(String paramString) {
		handler.post(new NotifyListenerStringOnly(this, paramString));
	}

	protected final void notifyTable(Hashtable paramHashtable) {
		handler.post(new NotifyListenerTable(this, paramHashtable));
	}

	protected final void notifyListBoolean(List paramList, boolean paramBoolean) {
		handler.post(new NotifyListenerListBoolean(this, paramList, paramBoolean));
	}

	protected final void notifyBooleanOnly(boolean paramBoolean) {
		handler.post(new NotifyListenerBooleanOnly(this, paramBoolean));
	}

	protected final void notifyBooleanString(boolean paramBoolean, String paramString) {
		handler.post(new NotifyListenerBooleanString(this, paramBoolean, paramString));
	}

	protected final void notifyBooleanMap(boolean paramBoolean, Hashtable paramHashtable) {
		handler.post(new NotifyListenerBooleanMap(this, paramBoolean, paramHashtable));
	}

	protected final void notifyStringArray(String[] paramArrayOfString) {
		handler.post(new NotifyListenerStringArray(this, paramArrayOfString));
	}

	protected final void notifyNoArgs() {
		handler.post(new NotifyListenerNoArgs(this));
	}

	protected final void notifyText(String paramString) {
		handler.post(new NotifyListenerText(this, paramString));
	}

	protected final void notifyMap(Hashtable paramHashtable) {
		handler.post(new NotifyListenerMap(this, paramHashtable));
	}

	protected final void notifyBoolean(boolean paramBoolean) {
		handler.post(new NotifyListenerBoolean(this, paramBoolean));
	}

	protected final void notifyBooleanStringAlt(boolean paramBoolean, String paramString) {
		handler.post(new NotifyListenerBooleanStringAlt(this, paramBoolean, paramString));
	}

	protected final void notifyBooleanMapAlt(boolean paramBoolean, Hashtable paramHashtable) {
		handler.post(new NotifyListenerBooleanMapAlt(this, paramBoolean, paramHashtable));
	}

	protected final void notifyNoArgsAlt() {
		handler.post(new NotifyListenerNoArgsAlt(this));
	}

	protected final void notifyStringValue(String paramString) {
		handler.post(new NotifyListenerString(this, paramString));
	}

	protected final void notifyMapOnly(Hashtable paramHashtable) {
		handler.post(new NotifyListenerMapOnly(this, paramHashtable));
	}

	protected final void notifyBooleanAlt(boolean paramBoolean) {
		handler.post(new NotifyListenerBooleanAlt(this, paramBoolean));
	}

	protected final void notifyBooleanText(boolean paramBoolean, String paramString) {
		handler.post(new NotifyListenerBooleanText(this, paramBoolean, paramString));
	}

	protected final void notifyBooleanTable(boolean paramBoolean, Hashtable paramHashtable) {
		handler.post(new NotifyListenerBooleanTable(this, paramBoolean, paramHashtable));
	}

	protected final void notifyUpdate() {
		handler.post(new NotifyListenerUpdate(this));
	}

	protected final void notifyStringAlt(String paramString) {
		handler.post(new NotifyListenerStringAlt(this, paramString));
	}

	protected final void notifyMapAlt(Hashtable paramHashtable) {
		handler.post(new NotifyListenerMapAlt(this, paramHashtable));
	}

	protected final void notifyBooleanState(boolean paramBoolean) {
		handler.post(new NotifyListenerBooleanState(this, paramBoolean));
	}

	protected final void notifyChange() {
		handler.post(new NotifyListenerChange(this));
	}

	protected final void notifyStringOnlyAlt(String paramString) {
		handler.post(new NotifyListenerStringOnlyAlt(this, paramString));
	}

	protected final void notifyTableAlt(Hashtable paramHashtable) {
		handler.post(new NotifyListenerTableAlt(this, paramHashtable));
	}

	protected final void notifyBooleanFlag(boolean paramBoolean) {
		handler.post(new NotifyListenerBooleanFlag(this, paramBoolean));
	}

	protected final void notifyAlert() {
		handler.post(new NotifyListenerAlert(this));
	}

	protected final void notifyTextAlt(String paramString) {
		handler.post(new NotifyListenerTextAlt(this, paramString));
	}

	protected final void notifyBooleanEnd(boolean paramBoolean) {
		DeviceCommandDispatcher.alternateMode = false;
		handler.post(new NotifyListenerBooleanEnd(this, paramBoolean));
	}

	protected final void notifyVoid() {
		handler.post(new NotifyListenerVoid(this));
	}

	protected final void notifyTextValue(String paramString) {
		handler.post(new NotifyListenerTextValue(this, paramString));
	}

	protected final void notifyVoidAlt() {
		handler.post(new NotifyListenerVoidAlt(this));
	}

	protected final void notifyTrigger() {
		handler.post(new NotifyListenerTrigger(this));
	}

	protected final void notifyPing() {
		handler.post(new NotifyListenerPing(this));
	}

	protected final void notifyRefresh() {
		handler.post(new NotifyListenerRefresh(this));
	}

	protected final void notifyTick() {
		handler.post(new NotifyListenerTick(this));
	}

	protected final void notifyHeadsetInserted() {
		DeviceCommandDispatcher.alternateMode = false;
		handler.post(new NotifyListenerHeadsetInserted(this));
	}

	protected final void notifyHeadsetRemoved() {
		DeviceCommandDispatcher.alternateMode = false;
		handler.post(new NotifyListenerHeadsetRemoved(this));
	}

	protected final void notifyFlag() {
		handler.post(new NotifyListenerFlag(this));
	}

	protected final void notifyMark() {
		handler.post(new NotifyListenerMark(this));
	}

	/**
	 * Forwards the int unchanged. Like the other forwarders here it returns nothing; checkData is
	 * the only forwarder that returns the dispatcher's result.
	 */
	public final void sendIntCommand(int paramInt) {
		ensureNotDeleted();
		this.modeManager.sendIntCommand(paramInt);
	}

	public final void applyConfig(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.sendTimeoutSettings(param);
	}

	public final void sendRequest(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.requestItemList(param);
	}

	public final void setCommandEnabled(boolean enabled) {
		ensureNotDeleted();
		this.modeManager.sendConfirmation(enabled);
	}

	public final void sendData(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.sendIccApdu(param);
	}

	public final void setFeatureEnabled(boolean enabled) {
		ensureNotDeleted();
		this.modeManager.sendDecision(enabled);
	}

	public final void sendString(String paramString) {
		ensureNotDeleted();
		this.modeManager.sendApdu(paramString);
	}

	public final void startProcess(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.startEmv(param);
	}

	public final void setHeadphonePluggedAndEnabled(boolean paramBoolean) {
		ensureNotDeleted();
		// Report the current headset state when the flag is switched on.
		if ((this.headsetPlugged != paramBoolean) && (paramBoolean)
				&& (this.headsetReceiver.enabled)) {
			// Reports only on a false-to-true change while the receiver is enabled. With
			// headsetPlugged false and the receiver plugged, passing true sends an inserted
			// notification, and passing true again sends nothing.
			if (this.headsetReceiver.plugged)
				notifyHeadsetInserted();
			else
				notifyHeadsetRemoved();
		}
		// Stored whether or not anything was reported, so a later true reports again only after an
		// intervening false.
		this.headsetPlugged = paramBoolean;
	}

	public final void writeString(String paramString) {
		ensureNotDeleted();
		this.modeManager.sendDf3bData(paramString);
	}

	public final boolean checkData(Hashtable param) {
		ensureNotDeleted();
		// Returns whatever setAmount reports for the given table.
		return this.modeManager.setAmount(param);
	}

	public final void setString(String paramString) {
		ensureNotDeleted();
		this.modeManager.setTerminalTime(paramString);
	}

	public final void submitData(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.sendApduBatch(param);
	}

	public final void applyString(String paramString) {
		ensureNotDeleted();
		this.modeManager.startAudioTest(paramString);
	}

	public final void updateData(Hashtable param) {
		ensureNotDeleted();
		this.modeManager.checkCard(param);
	}

	public final void submitString(String paramString) {
		ensureNotDeleted();
		this.modeManager.sendPin(paramString);
	}

	/**
	 * Same mode rules as startAudioMode; the only difference is that params goes to openCommLink
	 * as its last argument.
	 */
	public final void startAudioModeWithParams(Hashtable params) {
		ensureNotDeleted();
		if (this.modeManager.getDeviceMode() == DeviceMode.NONE) {
			try {
				this.modeManager.openCommLink(DeviceMode.AUDIO, null, null, null,
						null, false, null, params);
			} catch (Exception e) {
				notifyError(ErrorCode.FAIL_TO_START_AUDIO);
			}
		} else if (this.modeManager.getDeviceMode() != DeviceMode.AUDIO) {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	public final void queryDeviceInfo() {
		ensureNotDeleted();
		this.modeManager.getDeviceInfo();
	}

	public final void resetDevice() {
		ensureNotDeleted();
		this.modeManager.cancelSetAmount();
	}

	public final void rebootDevice() {
		ensureNotDeleted();
		this.modeManager.bypassPin();
	}

	public final void stopWait() {
		ensureNotDeleted();
		this.modeManager.cancelPinEntry();
	}

	public final void cancel() {
		ensureNotDeleted();
		this.modeManager.cancelIntCommand();
	}

	public final void flush() {
		ensureNotDeleted();
		this.modeManager.clearPendingFrame();
	}

	public final void powerOn() {
		ensureNotDeleted();
		this.modeManager.powerOnIcc();
	}

	public final void powerOff() {
		ensureNotDeleted();
		this.modeManager.powerOffIcc();
	}

	public final void beep() {
		ensureNotDeleted();
		this.modeManager.activateAudioTest();
	}

	public final void deleteDeviceLog() {
		ensureNotDeleted();
		this.modeManager.requestPan();
	}

	/** Communication modes. */
	public enum DeviceMode { NONE, AUDIO, BLUETOOTH_2, BLUETOOTH_4 }

	/**
	 * Error codes delivered through notifyError; this class itself raises FAIL_TO_START_AUDIO and
	 * INVALID_FUNCTION_IN_CURRENT_MODE.
	 */
	public enum ErrorCode {
		CMD_NOT_AVAILABLE, CMD_NOT_SUPPORT, COMM_ERROR, COMM_LINK_UNINITIALIZED, CRC_ERROR, DEVICE_BUSY,
		FAIL_TO_START_AUDIO, FAIL_TO_START_BTV2, FIRMWARE_NOT_SUPPORTED, INPUT_INVALID, INVALID_FUNCTION_IN_CURRENT_MODE,
		TIMEOUT, UNKNOWN, VOLUME_WARNING_NOT_ACCEPTED, WAITING_FOR_DEVICE
	}

	/**
	 * Passed toward the listener through notifyIndication.
	 */
	public enum BatteryLevel { LOW, CRITICALLY_LOW }

	/**
	 * Passed toward the listener through notifyRequest.
	 */
	public enum CardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT }

	/** Messages the reader asks to show. */
	public enum DisplayMessage {
		AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, APPROVED_PLEASE_SIGN, AUTHORISING, CALL_YOUR_BANK, CANCEL_OR_ENTER,
		CAPK_LOADING_FAILED, CARD_ERROR, DECLINED, ENTER_PIN, INCORRECT_PIN, INSERT_CARD, INSERT_OR_SWIPE_CARD,
		INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_TAP_CARD, LAST_PIN_TRY, MULTIPLE_CARDS_DETECTED, NOT_ACCEPTED,
		ONLINE_REQUIRED, PIN_OK, PLEASE_WAIT, PROCESSING, PROCESSING_ERROR, REFER_TO_YOUR_PAYMENT_DEVICE, REMOVE_CARD,
		SELECT_ACCOUNT, TAP_CARD_AGAIN, TRANSACTION_TERMINATED, TRY_AGAIN, TRY_ANOTHER_INTERFACE, USE_CHIP_READER,
		USE_MAG_STRIPE, WELCOME
	}

	/** Transaction results. */
	public enum EmvResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, CARD_NOT_SUPPORTED,
		MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED,
		NOT_ACCEPTED, ICC_CARD_REMOVED
	}

	/** Keypad entry results. */
	public enum EntryResult { ENTERED, TIMEOUT, WRONG_LENGTH, CANCEL, BYPASS }

	/**
	 * Passed with a Hashtable through notifyResponseMap.
	 */
	public enum PinResult { ENTERED, CANCEL, TIMEOUT, KEY_ERROR, BYPASS, WRONG_PIN_LENGTH, INCORRECT_PIN }

	/**
	 * Passed toward the listener through notifyReport.
	 */
	public enum PrintResult { SUCCESS, NO_PAPER, WRONG_CMD, OVERHEAT, BUSY }

	/** Card read results. */
	public enum ReadResult { NO_CARD, ICC, MCR, TAP_CARD_DETECTED, MAG_HEAD_FAIL, BAD_SWIPE, NOT_ICC }

	/** Results of reading or updating settings tags. */
	public enum TagResult { SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT }

	/** Audio signal quality. */
	public enum Signal { GOOD, WEAK, NONE }
}
