/*
 * Runs a card reader over the headset audio jack, or hands the same operations to a
 * BBDeviceController when useBBDevice is set. Each start method checks its input and that the
 * headset receiver reports a connection, then starts a worker thread that builds a byte payload
 * and queues it on the AudioSender through sendCommand. Replies come back through dispatchCommand,
 * handleResponse, handleTagResponse, handleResponseText and storeResponse, and become listener
 * callbacks posted to the Handler's thread. All state is static and shared by every instance: the
 * constructor resets it, and stopDevice nulls headsetReceiver so that later calls fail in
 * checkInitialized. Threads that call ensureDeviceReady block on waitLock until a reply or a
 * communication error wakes them.
 */
package com.bbpos.audio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.audio.AudioSession.AccountType;
import com.bbpos.audio.AudioSession.AidType;
import com.bbpos.audio.AudioSession.ApprovalResult;
import com.bbpos.audio.AudioSession.CardMode;
import com.bbpos.audio.AudioSession.CardType;
import com.bbpos.audio.AudioSession.DataType;
import com.bbpos.audio.AudioSession.EmvOption;
import com.bbpos.audio.AudioSession.ErrorCode;
import com.bbpos.audio.AudioSession.KeyType;
import com.bbpos.audio.AudioSession.PinType;
import com.bbpos.audio.AudioSession.ResultListener;
import com.bbpos.audio.AudioSession.TagType;
import com.bbpos.audio.AudioSession.TransactionType;
import com.bbpos.device.BBDeviceController;
import com.bbpos.device.HexUtil;
import com.bbpos.device.BBDeviceController.CheckCardMode;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

final class EmvSwipeController2 {
	/**
	 * Gets every event, but only from Runnables posted to handler, so callbacks run on the thread
	 * that built the controller and never on a worker thread.
	 */
	protected static ResultListener listener;

	/**
	 * ensureDeviceReady waits on this lock, and storeResponse, the first 0xF1 reply in
	 * handleResponse and a COMM_ERROR in postErrorEvent each wake one waiter.
	 */
	protected static final Object waitLock = new Object();

	/**
	 * Hex strings built by setTagTable, one per table key in sorted key order; commandIndex points
	 * at the one in flight.
	 */
	static String[] commands;

	/**
	 * Collects replies of the tag sequence, keyed by the tagOrder entry they belong to;
	 * postTimeoutMapEvent hands the whole table to the listener.
	 */
	private static Hashtable results;
	/**
	 * Integer keys of the tag table in sorted order, parallel to commands, so tagOrder[i] is the
	 * key whose reply is commands[i]'s answer.
	 */
	private static int[] tagOrder;
	/**
	 * Null until the device has answered; ensureDeviceReady sends its 0x50 handshake only while
	 * this is null, and a non-null value means later calls skip the handshake.
	 */
	protected static byte[] responseData = null;
	/**
	 * Used only while useBBDevice is true; initDevice creates it on the handler thread.
	 */
	protected static BBDeviceController device;
	/**
	 * The table last passed to setTagTable; sendNextSubTag ends the sequence when it is null.
	 */
	protected static Hashtable tagMap;
	/**
	 * Decimal amount string that buildTransactionData encodes; startTransaction turns commas into
	 * dots and an empty value into "0".
	 */
	static String amount = "0";
	static String cashbackAmount = "0";
	/**
	 * After startTransaction it is padded with leading zeros to four hex digits, which decode to
	 * exactly two bytes.
	 */
	static String currencyCode = "";
	static TransactionType transactionType = null;
	/**
	 * Extra elements of the tag-table entry whose first element is "15"; they are sent one at a
	 * time after the main commands.
	 */
	static String[] subTags;

	static Context context;

	/**
	 * When true, most operations are forwarded to device, and many listener Runnables return
	 * early, checking the flag at delivery time rather than at post time.
	 */
	protected static boolean useBBDevice = false;
	/**
	 * runCommandTask and the start*Process methods only set this on their first call; they send a
	 * packet only when it is already true.
	 */
	protected static boolean ready = false;
	/**
	 * When false, shutdown first calls the OTA controller hook.
	 */
	protected static boolean otaChecked = false;
	/**
	 * Set by cancelCommand and cleared by every sendCommand; worker threads check it just before
	 * sending, and dispatchCommand and handleResponse drop replies while it is set.
	 */
	private static boolean stopped = false;
	/**
	 * Size of the last candidate list; selectBatchItem rejects every index while it is still -1.
	 */
	private static int listSize = -1;
	/**
	 * Music stream volume read at construction; stopDevice puts it back.
	 */
	private static int savedVolume = 0;
	static Handler handler;
	/**
	 * Bytes from loadHexData, sent in slices of 240 bytes starting at offset chunkIndex * 240.
	 */
	static byte[] dataBuffer;

	static int chunkIndex = 0;
	protected static boolean busy = false;
	/**
	 * Set when a reply carries subcommand 0xF0; cleared by sendCommand and at the start of every
	 * handleResponse.
	 */
	protected static boolean pendingAck = false;


	private static AudioSender transport;

	/**
	 * Index into commands and tagOrder of the command whose reply is awaited.
	 */
	static int commandIndex;

	/**
	 * Index into subTags of the sub-tag whose reply is awaited.
	 */
	static int subTagIndex;

	/**
	 * Seven bytes copied right after the header of most 0x00 and 0x68 payloads built in this
	 * class.
	 */
	protected static byte[] fixedBytes = {(byte)0x43, (byte)0x42, (byte)0x2F, (byte)0x4E, (byte)0x6F, (byte)0x50, (byte)0x61};
	protected static final byte[] deviceMarker = {(byte)0xE2, (byte)0x98, (byte)0xE2, (byte)0x31};
	/**
	 * Last state passed to setHeadsetState; that method only acts when the new state differs.
	 */
	static boolean headsetConnected = false;

	/**
	 * Keeps the application context so the static reference does not hold the caller's own
	 * Context. refreshSettings runs before the new AudioSender and AudioCapture exist, so any
	 * restart it triggers acts on objects from an earlier instance, if one exists. The static
	 * state is then reset and the new helpers are published through Config.
	 */
	protected EmvSwipeController2(Context c, ResultListener l) {
		EmvSwipeController2.context = c.getApplicationContext();
		EmvSwipeController2.listener = l;
		refreshSettings(false);
		AudioSessionLog.init();
		ByteUtil.controller = this;
		handler = new Handler();
		transport = new AudioSender(this, c);
		audioSession = new AudioCapture(this);
		commandSender = new ResponseHandler(this);
		responseData = null;
		useBBDevice = false;
		ready = false;
		stopped = false;
		headsetConnected = false;
		listSize = -1;
		amount = "";
		cashbackAmount = "";
		currencyCode = "";
		transactionType = null;
		dataBuffer = null;
		chunkIndex = 0;
		busy = false;
		pendingAck = false;
		tagMap = null;
		subTags = null;
		tagOrder = null;
		commands = null;
		commandIndex = 0;
		subTagIndex = 0;
		results = null;
		altDisplayMode = false;
		Config.controller = this;
		Config.sender = transport;
		Config.capture = audioSession;
		Config.context = c;
		// A receiver left by an earlier instance is unregistered first; Android throws when a
		// receiver is not registered, which is why the exception is swallowed.
		if (headsetReceiver != null) {
			try {
				context.unregisterReceiver(headsetReceiver);
			} catch (Exception e) {
				// do nothing
			}
		}
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Read before resetVolume can change the stream, so stopDevice restores the user's own
		// level.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		headsetReceiver = new HeadsetReceiver(this);
		// Creating the receiver is what makes checkInitialized pass from now on.
		context.registerReceiver(headsetReceiver, filter);
	}

	/**
	 * headsetReceiver is null before any constructor has run and again after stopDevice, so every
	 * audio-path call after stopDevice throws here.
	 */
	private static void checkInitialized() {
		if (headsetReceiver == null) {
			throw new IllegalStateException("EmvSwipeController has been deleted already");
		}
	}

	/**
	 * Chooses the music volume by device. For the two named models it is set to zero. With
	 * Config.fixVolume, after 300 ms it raises one step max times, which reaches the top from any
	 * level, then lowers ten steps, so a max of 15 ends at 5. Otherwise it sets max minus
	 * Config.volumeOffset, for example 15 - 2 = 13. When the read-back differs from the target, it
	 * sets the volume once more from the handler.
	 */
	final void resetVolume() {
		final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (Build.MODEL.equalsIgnoreCase("MI 1SC")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		if (Config.fixVolume) {
			handler.postDelayed(new Runnable() {
				public void run() {
					int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					for (int i = 0; i < max; i++) {
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
					}
					for (int i = 0; i < 10; i++) {
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
					}
				}
			}, 300);
		}
		else if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
				handler.post(new Runnable() {
					public void run() {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
					}
				});
			}
		}
		else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - Config.volumeOffset, 0);
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - Config.volumeOffset) {
				handler.post(new Runnable() {
					public void run() {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - Config.volumeOffset, 0);
					}
				});
			}
		}
	}

	/**
	 * Sends the slice of dataBuffer at chunkIndex as a 0x68 packet. For a 500-byte buffer,
	 * chunkIndex 2 gives 480 + 240 > 500, so len is 500 - 480 = 20; chunkIndex 3 gives -220, and
	 * nothing is sent, which ends the upload. The slice is copied now, but the packet id is read
	 * from chunkIndex when the thread runs.
	 */
	private void sendDataChunk() {
		byte[] source = dataBuffer;
		final int len = (chunkIndex * 240 + 240 > source.length) ? (source.length - chunkIndex * 240) : 240;
		if (len > 0) {
			final byte[] chunk = new byte[len];
			System.arraycopy(source, chunkIndex * 240, chunk, 0, len);
			Thread t = new Thread(new Runnable() {
				public void run() {
					if (stopped) {
						postStopTextEvent("chunks");
						return;
					}
					// Layout: two-byte big-endian packet id (chunkIndex + 1), one length byte of
					// at most 240, the seven fixedBytes, then the slice.
					byte[] data = new byte[3 + 7 + len];
					int packetId = chunkIndex + 1;
					data[0] = (byte)(packetId >> 8);
					data[1] = (byte)(packetId);
					data[2] = (byte)len;
					System.arraycopy(fixedBytes, 0, data, 3, 7);
					System.arraycopy(chunk, 0, data, 3 + 7, len);
					sendCommand(new Command((byte)0x68, data));
				}
			});
			t.start();
		}
	}

	/**
	 * Sends commands[commandIndex] as a 0x6C packet: two-byte big-endian id commandIndex + 1, a
	 * zero byte, then the decoded hex. Without a connected headset the caller gets only the resume
	 * event, and the sequence stays where it is.
	 */
	private void sendNextCommand() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (stopped) {
					postStopTextEvent("tlv");
					return;
				}
				byte[] b = HexUtil.toBytes(commands[commandIndex]);
				byte[] data = new byte[b.length + 2 + 1];
				int packetId = commandIndex + 1;
				data[0] = (byte)(packetId >> 8);
				data[1] = (byte)(packetId);
				data[2] = (byte)0x00;
				System.arraycopy(b, 0, data, 3, b.length);
				sendCommand(new Command((byte)0x6C, data));
			}
		});
		t.start();
	}

	/**
	 * Sends subTags[subTagIndex] as a 0x70 packet, or reports the collected results once no
	 * sub-tag is left. The id is commandIndex, not commandIndex + 1: by now it equals
	 * commands.length, which is the 1-based id of the last main command.
	 */
	private void sendNextSubTag() {
		if (tagMap == null || subTags == null || subTagIndex >= subTags.length) {
			postTimeoutMapEvent(results);
			return;
		}
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (stopped) {
					postStopTextEvent("sub tlv");
					return;
				}
				byte[] b = HexUtil.toBytes(subTags[subTagIndex]);
				byte[] data = new byte[b.length + 2 + 1];
				int packetId = commandIndex;
				data[0] = (byte)(packetId >> 8);
				data[1] = (byte)(packetId);
				data[2] = (byte)0x00;
				System.arraycopy(b, 0, data, 3, b.length);
				sendCommand(new Command((byte)0x70, data));
			}
		});
		t.start();
	}

	/**
	 * Compares two byte arrays as unsigned values over the length of the first one.
	 * Returns -1 when the first array is null.
	 */
	static int compareBytes(byte[] first, byte[] second) {
		// Only first.length bytes are compared, so equal prefixes return 0 even when second is
		// longer, and a second array shorter than first throws ArrayIndexOutOfBoundsException.
		// Example: {0x01, 0xFF} against {0x01, 0x7F} returns 1, because 0xFF is read as 255 and
		// not as -1.
		int result = 0;
		if (first != null) {
			for (int i = 0; i < first.length; i++) {
				if ((first[i] & 0xFF) > (second[i] & 0xFF)) {
					return 1;
				}
				if ((first[i] & 0xFF) < (second[i] & 0xFF)) {
					return -1;
				}
			}
			return result;
		}
		return -1;
	}


	/**
	 * Picks the listener callback that postSecondaryFlagTextEvent uses; the constructor resets it
	 * to false.
	 */
	static boolean altDisplayMode = false;


	/**
	 * Queues a status packet carrying the given command code.
	 */
	protected static void sendCommandCode(byte b) {
		transport.enqueue(new StatusPacket(b, (byte)0x00));
	}

	/**
	 * Sends a command packet to the device.
	 *
	 * @return false if the packet could not be sent
	 */
	protected static boolean sendCommand(Command command) {
		// Clearing stopped here means any new command turns reply handling back on after
		// cancelCommand. The return value is the queue's answer, and callers treat false as
		// DEVICE_BUSY.
		audioSession.errorCount = 0;
		pendingAck = false;
		stopped = false;
		return transport.enqueue(command);
	}

	/**
	 * The audio input side; its errorCount is reset for each new command.
	 */
	static AudioCapture audioSession;

	/**
	 * Gets the commands forwarded by dispatchCommand; its last tag decides whether the transport's
	 * current command is cleared.
	 */
	static ResponseHandler commandSender;
	/**
	 * Null before construction and after stopDevice; checkInitialized relies on that.
	 */
	private static HeadsetReceiver headsetReceiver;

	/**
	 * Builds amount (6 bytes), cashback (6 bytes), currency (2 bytes) and one transaction-type
	 * byte. Each amount is padded to 12 digits: the integer part gets leading zeros up to 12 -
	 * decimals digits, and the fraction gets trailing zeros up to decimals digits. With decimals
	 * 2, "12.5" becomes "0000000012" + "50", that is, 00 00 00 00 12 50. INQUIRY sends zero
	 * amounts; a null or unlisted type gives an empty array.
	 */
	protected static byte[] buildTransactionData() {
		final String amount = EmvSwipeController2.amount;
		final String cashbackAmount = EmvSwipeController2.cashbackAmount;
		final String currencyCode = EmvSwipeController2.currencyCode;
		final TransactionType transactionType = EmvSwipeController2.transactionType;

		int decimals = 2;
		// Currencies missing from the table are encoded with two decimals.
		if (TagConverter.currencyDecimals.containsKey(currencyCode)) {
			decimals = (Integer)TagConverter.currencyDecimals.get(currencyCode);
		}
		String amount0 = amount;
		String amount1 = "";
		int i = amount0.indexOf(".");
		if (i != -1) {
			amount1 = amount0.substring(i + 1);
			amount0 = amount0.substring(0, i);
		}
		while (amount0.length() < 12 - decimals) {
			amount0 = "0" + amount0;
		}
		// A fraction longer than decimals is not cut here; startTransaction's pattern keeps it
		// within range, so the result stays 12 digits.
		while (amount1.length() < decimals) {
			amount1 += "0";
		}
		amount0 = amount0 + amount1;
		byte[] amountBytes = HexUtil.toBytes(amount0);

		amount0 = cashbackAmount;
		amount1 = "";
		i = amount0.indexOf(".");
		if (i != -1) {
			amount1 = amount0.substring(i + 1);
			amount0 = amount0.substring(0, i);
		}
		while (amount0.length() < 12 - decimals) {
			amount0 = "0" + amount0;
		}
		while (amount1.length() < decimals) {
			amount1 += "0";
		}
		amount0 = amount0 + amount1;
		byte[] cashbackBytes = HexUtil.toBytes(amount0);

		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] temp = HexUtil.toBytes(currencyCode);
		if (transactionType == TransactionType.GOODS) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x04);
		}
		else if (transactionType == TransactionType.SERVICES) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x08);
		}
		else if (transactionType == TransactionType.CASHBACK) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x02);
		}
		else if (transactionType == TransactionType.INQUIRY) {
			data.write(new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, 6);
			data.write(new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, 6);
			data.write(temp, 0, temp.length);
			data.write(0x06);
		}
		else if (transactionType == TransactionType.TRANSFER) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x10);
		}
		else if (transactionType == TransactionType.PAYMENT) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x12);
		}
		else if (transactionType == TransactionType.REFUND) {
			data.write(amountBytes, 0, amountBytes.length);
			data.write(cashbackBytes, 0, cashbackBytes.length);
			data.write(temp, 0, temp.length);
			data.write(0x14);
		}
		return data.toByteArray();
	}

	/**
	 * Queues a status packet carrying the given command code with subcommand 0xF2.
	 */
	protected static void sendSecondaryCommandCode(byte b) {
		transport.enqueue(new StatusPacket(b, (byte)0xF2));
	}

	/**
	 * Passes a command received from the device to the response handler,
	 * unless processing was stopped or a status command (0x4E) arrives while another command is pending.
	 */
	protected static void dispatchCommand(Command command) {
		if (stopped) {
			return;
		}
		if (command.getCommand() == 0x4E && transport.getCurrentCommand() != -1) {
			return;
		}
		// The transport's current command is kept only when the reply has the handler's last tag
		// and a non-zero subcommand, which lets a multi-part reply continue without dropping the
		// command it belongs to.
		if (commandSender.getLastTag() != command.getCommand() || command.getSubcommand() == 0x00) {
			transport.clearCurrent();
		}
		commandSender.handleResponse(command);
	}

	/**
	 * Reads sampleRate and useHeadset before Config.apply so it can tell what changed. The decoder
	 * is rebuilt only on a sample-rate change and the audio track restarted only on a
	 * headset-setting change; both are skipped while the helpers are still null.
	 */
	private static void refreshSettings(boolean resetSecurityId) {
		int sampleRate = Config.sampleRate;
		boolean useHeadset = Config.useHeadset;
		Config.apply(resetSecurityId);
		if (audioSession != null && sampleRate != Config.sampleRate) {
			audioSession.initDecoder();
		}
		if (transport != null &&  useHeadset != Config.useHeadset) {
			transport.restartAudioTrack();
		}
	}

	/**
	 * Parses a tag string into a hashtable.
	 */
	protected static Hashtable parseTagString(String tags) {
		return AidInfo.parse(tags);
	}


	/**
	 * The sender starts before recording; if recording fails to start, the sender is stopped again
	 * so neither side keeps running alone, and FAIL_TO_START_AUDIO is reported.
	 */
	protected final void startAudioRecording() {
		if (useBBDevice) {
			device.startAudio();
			return;
		}
		else {
			EmvSwipeController2.checkInitialized();
			transport.start();
			try {
				audioSession.startRecording();
			}
			catch (Exception e) {
				transport.stop();
				postErrorEvent(ErrorCode.FAIL_TO_START_AUDIO);
			}
		}
	}

	/**
	 * Worker threads that have not yet sent now post onStopped instead, and replies are ignored
	 * until the next sendCommand clears the flag.
	 */
	protected final void cancelCommand() {
		if (!useBBDevice) {
			checkInitialized();
		}
		stopped = true;
		transport.clearCurrent();
	}


	/**
	 * A failure to close the device is rethrown as IllegalStateException before any audio cleanup.
	 * Volume goes back to savedVolume, and headsetReceiver is nulled last, so every later
	 * audio-path call fails in checkInitialized; a receiver that is already unregistered is
	 * ignored.
	 */
	protected final void stopDevice() {
		if (useBBDevice) {
			try {
				device.close();
			}
			catch (Exception e) {
				throw new IllegalStateException("EmvSwipeController has been deleted already");
			}
			useBBDevice = false;
		}
		else {
			checkInitialized();
		}
		transport.stop();
		audioSession.stopRecording();
		try {
			context.unregisterReceiver(headsetReceiver);
		}
		catch (Exception e) {
			// do nothing
		}
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		headsetReceiver = null;
	}

	/**
	 * index is zero-based and must be below the size of the last candidate list; it is sent
	 * one-based, so index 0 becomes byte 1 at offset 9. An out-of-range index reports
	 * INPUT_OUT_OF_RANGE and sends the status request again.
	 */
	protected final void selectBatchItem(final int index) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		if (index < 0 || index >= listSize) {
			postErrorEvent(ErrorCode.INPUT_OUT_OF_RANGE);
			startStatusRequest();
			return;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = new byte[2 + 7 + 1];
				data[0] = 0x00;
				data[1] = 0x01;
				System.arraycopy(fixedBytes, 0, data, 2, 7);
				data[9] = (byte)(index + 1);
				sendCommand(new Command((byte)0x00, data));
			}
		});
		t.start();
	}

	/**
	 * Like every post method here, it only queues a Runnable on handler; the listener is called
	 * later, on the handler's thread, in posting order.
	 */
	protected final void postDataEvent(final AidInfo info) {
		handler.post(new Runnable() {
			public void run() {
				listener.onAidInfo(info);
			}
		});
	}

	protected final void postBatteryEvent(final AidType aidType) {
		handler.post(new Runnable() {
			public void run() {
				listener.onBatteryLevel(aidType);
			}
		});
	}

	protected final void postCardModeEvent(final CardMode cardMode) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInputMode(cardMode);
			}
		});
	}

	protected final void postKeyEvent(final KeyType keyType) {
		postKeyEventWithData(keyType, null);
	}

	protected final void postKeyEventWithData(final KeyType keyType, final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onCardEvent(keyType, result);
			}
		});
	}
	
	/**
	 * ENTER_AMOUNT and ENTER_PIN prompts are dropped and never reach the listener.
	 */
	protected final void postPromptEvent(final CardType cardType) {
		if (cardType == CardType.ENTER_AMOUNT || cardType == CardType.ENTER_PIN) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onDisplayMessage(cardType);
			}
		});
	}

	/**
	 * COMM_ERROR clears the transport's current command and wakes a thread blocked in
	 * ensureDeviceReady, which then returns false when responseData is still null. The listed
	 * protocol and input errors also call the OTA controller hook, and any Throwable it throws is
	 * swallowed so the listener still gets onError.
	 */
	protected final void postErrorEvent(final ErrorCode errorCode) {
		if (errorCode == ErrorCode.COMM_ERROR) {
			transport.clearCurrent();
			synchronized (waitLock) {
				waitLock.notify();
			}
		}
		if (errorCode == ErrorCode.CMD_NOT_AVAILABLE || errorCode == ErrorCode.COMM_ERROR || errorCode == ErrorCode.CRC_ERROR || errorCode == ErrorCode.DEVICE_BUSY || errorCode == ErrorCode.INPUT_INVALID || errorCode == ErrorCode.TIMEOUT || errorCode == ErrorCode.UNKNOWN) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
			}
			catch (Throwable e) {
				// do nothing
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onError(errorCode);
			}
		});
	}

	/**
	 * PUBLIC_KEY and UPDATE both report through onUpdateFirmwareProgress; other data types, and
	 * every type while useBBDevice is set, are dropped.
	 */
	protected final void postProgressEvent(final DataType dataType, final String name, final int percent) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				if (dataType == DataType.BOOT_LOADER) {
					listener.onUpdateBootLoaderProgress(name, percent);
				}
				else if (dataType == DataType.PUBLIC_KEY) {
					listener.onUpdateFirmwareProgress(percent);
				}
				else if (dataType == DataType.UPDATE) {
					listener.onUpdateFirmwareProgress(percent);
				}
			}
		});
	}

	@Deprecated
	protected final void runCommandTask(final ApprovalResult approvalResult) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ready) {
					byte[] data = new byte[2 + 7 + 1];
					data[2 + 7] = (byte)((approvalResult == ApprovalResult.APPROVED) ? 0x01 : 0x02);
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					sendCommand(new Command((byte)0x00, data));
				}
				else {
					ready = true;
				}
			}
		});
		t.start();
	}

	protected final void postNoticeEvent(final TagType noticeType) {
		postNoticeEventWithText(noticeType, "");
	}

	protected final void postNoticeEventWithText(final TagType noticeType, final String value) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnNFCApduResult(noticeType, value);
			}
		});
	}


	protected final void postResultEvent(final AccountType result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onCardStatus(result);
			}
		});
	}
	
	protected final void postResultEventWithText(final AccountType result, final String additionalInfo) {
		handler.post(new Runnable() {
			public void run() {
				listener.onCardStatusMessage(result, additionalInfo);
			}
		});
	}

	/**
	 * Only pinType reaches the listener; pinData is not passed on.
	 */
	protected final void postDataMapEvent(final PinType pinType, final Hashtable pinData) {
		handler.post(new Runnable() {
			public void run() {
				listener.onTransactionResult(pinType);
			}
		});
	}

	/**
	 * Handles short status replies by subcommand. 0xF0 marks an acknowledgement as pending, and
	 * 0xF2 acknowledges the queue. 0xF3 reports TIMEOUT, and 0xF4 is ignored without telling the
	 * transport. 0xF5 and 0xF6 report low and critically low battery. Other replies act on the
	 * command: 0x7A posts SWIPE_OR_INSERT, 0x7E posts the flag event, and 0x68 sends the next data
	 * slice. pendingAck is cleared first, even for replies dropped while stopped.
	 */
	protected final void handleResponse(StatusPacket response) {
		pendingAck = false;
		if (stopped) {
			return;
		}
		if (response.getSubcommand() == (byte)0xF0) {
			pendingAck = true;
		}
		else if (response.getSubcommand() == (byte)0xF2) {
			transport.acknowledge();
		}
		else {
			if (response.getSubcommand() == (byte)0xF1) {
				// The first 0xF1 before any response works as the ready handshake: a three-byte
				// zero placeholder fills responseData so ensureDeviceReady, woken here, returns
				// true.
				if (responseData == null) {
					transport.handleResponse(response);
					responseData = HexUtil.toBytes("000000");
					synchronized (waitLock) {
						waitLock.notify();
					}
					return;
				}
				else {
					// Later 0xF1 replies for a command other than the current one are ignored; a
					// matching one reports CMD_NOT_AVAILABLE and then reaches the transport below.
					if (transport.getCurrentCommand() != response.getCommand()) {
						return;
					}
					postErrorEvent(ErrorCode.CMD_NOT_AVAILABLE);
				}
			}
			else if (response.getSubcommand() == (byte)0xF3) {
				postErrorEvent(ErrorCode.TIMEOUT);
			}
			else if (response.getSubcommand() == (byte)0xF4) {
				return;
			}
			else if (response.getSubcommand() == (byte)0xF5) {
				// The battery warning is posted and the transport informed before the
				// command-specific step, and the early return keeps the transport from seeing this
				// reply twice.
				postBatteryEvent(AidType.LOW);
				transport.handleResponse(response);
				if (response.getCommand() == 0x7A) {
					postCardModeEvent(CardMode.SWIPE_OR_INSERT);
				}
				else if (response.getCommand() == 0x7E) {
					postFlagEvent(true);
				}
				else if (response.getCommand() == 0x68) {
					sendDataChunk();
				}
				return;
			}
			else if (response.getSubcommand() == (byte)0xF6) {
				postBatteryEvent(AidType.CRITICALLY_LOW);
			}
			else if (response.getCommand() == 0x7A) {
				postCardModeEvent(CardMode.SWIPE_OR_INSERT);
			}
			else if (response.getCommand() == 0x7E) {
				postFlagEvent(true);
			}
			else if (response.getCommand() == 0x68) {
				sendDataChunk();
			}
			transport.handleResponse(response);
		}
	}

	/**
	 * Stores each reply under its key and sends the next command until all are done. With two
	 * commands, reply one goes to tagOrder[0] and index 1 sends the second; reply two goes to
	 * tagOrder[1], and index 2 ends the main sequence. A last reply ending in "9000" moves on to
	 * the sub-tags; any other reply reports the results at once.
	 */
	protected final void handleTagResponse(String raw) {
		results.put(tagOrder[commandIndex], raw);
		commandIndex++;
		if (commandIndex < commands.length) {
			sendNextCommand();
		}
		if (commandIndex >= commands.length) {
			// At this point commandIndex - 1 is the index just stored, so this writes the same
			// entry again.
			results.put(tagOrder[commandIndex - 1], raw);
			if (raw.endsWith("9000")) {
				sendNextSubTag();
			}
			else {
				postTimeoutMapEvent(results);
			}
		}
	}

	protected final void postListEvent(final ArrayList result) {
		// The size is recorded before posting, so selectBatchItem can check an index as soon as
		// this returns.
		listSize = result.size();
		handler.post(new Runnable() {
			public void run() {
				listener.onCandidateList(result);
			}
		});
	}

	/**
	 * BBDeviceController is built on the handler's thread, and the caller polls every 10 ms until
	 * it exists and the adapter reports done, then waits 500 ms more. Called on the handler's own
	 * thread, the posted Runnable could never run and the loop would not end.
	 */
	protected final void initDevice(final Hashtable initOptions) {
		device = null;
		final DeviceEventAdapter adapter = new DeviceEventAdapter(this);
		handler.post(new Runnable() {
			public void run() {
				device = new BBDeviceController(context, adapter);
				device.startAudioWithData(initOptions);
			}
		});
		while (device == null || !adapter.done) {
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(500);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected final void postItemListEvent(final List result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onCardInfoList(result);
			}
		});
	}

	protected final void postFlagEvent(final boolean param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onWaitingReprintOrPrintNext(param);
			}
		});
	}

	protected final void postFlagTextEvent(final boolean param, final String text) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onWaitingSign(param, text);
			}
		});
	}

	protected final void postFlagTextCodeEvent(final boolean param, final String text, final int code) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onApduReceived(param, text, code);
			}
		});
	}

	protected final void postFlagTwoTextEvent(final boolean param, final String text1, final String text2, final int code) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onAtrReceived(param, text1, text2, code);
			}
		});
	}

	protected final void postFlagDataEvent(final boolean param, final Hashtable data) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onDataReceived(param, data);
			}
		});
	}

	/**
	 * Reapplies Config after storing the reply and wakes one thread waiting in ensureDeviceReady.
	 */
	protected final void storeResponse(byte[] response) {
		responseData = response;
		refreshSettings(false);
		synchronized (waitLock) {
			waitLock.notify();
		}
	}


	protected final void postStringArrayEvent(final String[] param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onSelectApplication(param);
			}
		});
	}

	/**
	 * In sub-tag mode every reply overwrites the entry of the last main command; "9000" moves to
	 * the next sub-tag, and anything else reports the results. Outside that mode the raw text goes
	 * to onReturnTlvResponse.
	 */
	protected final void handleResponseText(String raw) {
		if (subTags != null) {
			results.put(tagOrder[commandIndex - 1], raw);
			if (raw.endsWith("9000")) {
				subTagIndex++;
				sendNextSubTag();
			}
			else {
				postTimeoutMapEvent(results);
			}
			return;
		}
		postRetryTextEvent(raw);
	}

	/**
	 * Sends the slice at chunkIndex as a 0x68 packet made of fixedBytes and the slice only, with
	 * no packet id or length byte, unlike sendDataChunk.
	 */
	protected final void sendDataBatch(Hashtable launchOptions) {
		final int len = (chunkIndex * 240 + 240 > EmvSwipeController2.dataBuffer.length) ? (EmvSwipeController2.dataBuffer.length - chunkIndex * 240) : 240;
		if (len > 0) {
			final byte[] chunk = new byte[len];
			System.arraycopy(dataBuffer, chunkIndex * 240, chunk, 0, len);
			Thread t = new Thread(new Runnable() {
				public void run() {
					if (stopped) {
						postStopTextEvent("chunks");
						return;
					}
					byte[] b = new byte[7 + len];
					System.arraycopy(fixedBytes, 0, b, 0, 7);
					System.arraycopy(chunk, 0, b, 7, len);
					sendCommand(new Command((byte)0x68, b));
				}
			});
			t.start();
		}
	}


	protected final void postSecondaryFlagEvent(final boolean param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onWaitingSignatureAndUpload(param);
			}
		});

	}

	protected final void postSecondaryFlagTextEvent(final boolean param, final String text) {
		// altDisplayMode decides which of two listener callbacks gets the same arguments.
		if (!altDisplayMode) {
			handler.post(new Runnable() {
				public void run() {
					if (useBBDevice) {
						return;
					}
					listener.onWaitUploadIcFsba(param, text);
				}
			});
		}
		else {
			handler.post(new Runnable() {
				public void run() {
					if (useBBDevice) {
						return;
					}
					listener.onAddError(param, text);
				}
			});
		}
	}

	protected final void postSecondaryFlagCodeEvent(final boolean param, final String text, final int code) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onReturnSecondaryResult(param, text, code);
			}
		});

	}


	/**
	 * The data is stored even when recording failed to start; storing also wakes a thread blocked
	 * in ensureDeviceReady.
	 */
	protected final void startAndSendData(byte[] data) {
		checkInitialized();
		transport.start();
		try {
			audioSession.startRecording();
		}
		catch (Exception e) {
			transport.stop();
			postErrorEvent(ErrorCode.FAIL_TO_START_AUDIO);
		}
		storeResponse(data);
	}

	protected final void postSecondaryArrayEvent(final String[] param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.createMifareCard(param);
			}
		});

	}

	/**
	 * Blocks the calling thread, so it is called from worker threads. With no response yet it
	 * sends 0x50 with Config.keyIndex, 0x00 and 0xFA, and waits for a notify from storeResponse,
	 * the first 0xF1 reply or a COMM_ERROR. It returns true only when responseData is set after
	 * waking; a failed enqueue reports DEVICE_BUSY.
	 */
	protected final boolean ensureDeviceReady() {
		if (responseData == null) {
			if (!sendCommand(new Command((byte)0x50, new byte[] {Config.keyIndex, 0x00, (byte)0xFA}))) {
				postErrorEvent(ErrorCode.DEVICE_BUSY);
				return false;
			}
			synchronized (waitLock) {
				try {
					waitLock.wait();
				}
				catch (InterruptedException e) {
					// do nothing
				}
			}
		}
		if (responseData == null) {
			return false;
		}
		return true;
	}

	protected final void postClearEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnClearBufferResult();
			}
		});
	}

	protected final void postTextEvent(final String param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onInputEmvCvmListResult(param);
			}
		});

	}

	protected final void postMapEvent(final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnRsaResult(result);
			}
		});
	}

	protected final void postThirdFlagEvent(final boolean flag) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onWaitingOperatorSure(flag);
			}
		});
	}

	protected final void postCompleteEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onSignBatchData();
			}
		});
	}

	protected final void postCompleteMapEvent(final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnSetSleepTimeResult(result);
			}
		});
	}

	protected final void postCompleteTextEvent(final String param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onUploadSystemLog(param);
			}
		});
	}

	protected final void postCompleteFlagEvent(final boolean param) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onWaitingMagAndIc(param);
			}
		});
	}

	protected final void postAbortEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onCompleteWithSignatureData();
			}
		});
	}

	protected final void postAbortMapEvent(final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnPrintLeftAndPackingDataResult(result);
			}
		});
	}

	protected final void postBatchDataEvent(final String result) {
		AudioSessionLog.log("onReturnBatchData: " + result);
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnBatchData(result);
			}
		});
	}

	/**
	 * As with runCommandTask, the first call only sets ready. Later calls send 00 01, fixedBytes,
	 * step byte 0x02, then 0x00 when param is true and 0x01 otherwise.
	 */
	protected final void startPinProcess(final boolean param) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ready) {
					byte[] data = new byte[2 + 7 + 2];
					data[2 + 7] = 0x02;
					data[2 + 7 + 1] = (byte)(param ? 0x00 : 0x01);
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					sendCommand(new Command((byte)0x00, data));
				}
				else {
					ready = true;
				}
			}
		});
		t.start();
	}

	protected final void postTimeoutEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnTransactionLog(null, -1, null);
			}
		});
	}

	protected final void postTimeoutMapEvent(final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onReturnUpdateEmvResult(result);
			}
		});
	}

	protected final void postTimeoutTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReqMagHashResult(result);
			}
		});
	}
	/**
	 * Same pattern as startPinProcess, with step byte 0x01.
	 */
	protected final void startCardProcess(final boolean param) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ready) {
					byte[] data = new byte[2 + 7 + 2];
					data[2 + 7] = 0x01;
					data[2 + 7 + 1] = (byte)(param ? 0x00 : 0x01);
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					sendCommand(new Command((byte)0x00, data));
				}
				else {
					ready = true;
				}
			}
		});
		t.start();
	}

	/**
	 * Proceeds only after startTransaction has set a transaction type; otherwise it posts
	 * onWaitingInsertIcCardAgain. The packet carries step byte 0x03 and leaves the last byte zero.
	 */
	protected final void startOnlineProcess() {
		if (transactionType != null) {
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
			Thread t = new Thread(new Runnable() {
				public void run() {
					byte[] data = new byte[2 + 7 + 2];
					data[2 + 7] = 0x03;
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					sendCommand(new Command((byte)0x00, data));
				}
			});
			t.start();
		}
		else {
			handler.post(new Runnable() {
				public void run() {
					listener.onWaitingInsertIcCardAgain();
				}
			});
		}
	}

	protected final void postOnlineMapEvent(final Hashtable result) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onSetSleepTimeResult(result);
			}
		});
	}

	protected final void postReversalEvent(final String result) {
		AudioSessionLog.log("onReturnReversalData: " + result);
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnReversalData(result);
			}
		});
	}

	/**
	 * Same packet as startPinProcess: step byte 0x02, then 0x00 when param is true and 0x01
	 * otherwise.
	 */
	protected final void startSignatureProcess(final boolean param) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ready) {
					byte[] data = new byte[2 + 7 + 2];
					data[2 + 7] = 0x02;
					data[2 + 7 + 1] = (byte)(param ? 0x00 : 0x01);
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					sendCommand(new Command((byte)0x00, data));
				}
				else {
					ready = true;
				}
			}
		});
		t.start();
	}

	protected final void postRetryEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onPackingLeftDataResult(null);
			}
		});
	}

	protected final void postRetryTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnTlvResponse(result);
			}
		});
	}

	/**
	 * The card mode comes from a CardMode or one of four strings, and defaults to SWIPE_OR_INSERT
	 * when absent. checkCardTimeout is required: a null timeout makes Integer.parseInt throw,
	 * which is caught and reported as INPUT_INVALID. The timeout must fit two bytes, so values 0
	 * to 65535 pass and 65536 gives INPUT_OUT_OF_RANGE.
	 */
	protected final void startCheckCard(Hashtable data) {
		CheckCardMode mode = null;
		String timeout = null;
		String orderID = null;
		String randomNumber = null;
		String encPinKey = null;
		String encDataKey = null;
		String encMacKey = null;
		String amount = null;
		if (data.containsKey("checkCardMode")) {
			Object o = data.get("checkCardMode");
			if (o instanceof CardMode) {
				mode = TagConverter.toCheckCardMode((CardMode)o);
				if (mode == null) {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
			}
			else if (o instanceof String) {
				if (((String)o).equals("SWIPE")) {
					mode = CheckCardMode.SWIPE;
				}
				else if (((String)o).equals("INSERT")) {
					mode = CheckCardMode.INSERT;
				}
				else if (((String)o).equals("TAP")) {
					mode = CheckCardMode.TAP;
				}
				else if (((String)o).equals("SWIPE_INSERT")) {
					mode = CheckCardMode.SWIPE_OR_INSERT;
				}
				else {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
			}
			else {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
		}
		else {
			mode = CheckCardMode.SWIPE_OR_INSERT;
		}
		if (!EmvSwipeController2.useBBDevice) {
			EmvSwipeController2.checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		try {
			timeout = (String)data.get("checkCardTimeout");
			orderID = (String)data.get("orderID");
			randomNumber = (String)data.get("randomNumber");
			encPinKey = (String)data.get("encPinKey");
			encDataKey = (String)data.get("encDataKey");
			encMacKey = (String)data.get("encMacKey");
			amount = (String)data.get("amount");
			// A random number given without a timeout is rejected here.
			if (randomNumber != null && (timeout == null || randomNumber == null)) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			int timeoutInt = Integer.parseInt(timeout);
			if (timeoutInt < 0 || timeoutInt > 0xFFFF) {
				postErrorEvent(ErrorCode.INPUT_OUT_OF_RANGE);
				return;
			}
		}
		catch (Exception e) {
			postErrorEvent(ErrorCode.INPUT_INVALID);
			return;
		}

		final CheckCardMode finalMode = mode;
		final String finalTimeout = timeout;
		final String finalOrderID = orderID;
		final String finalRandomNumber = randomNumber;
		final String finalEncPinKey = encPinKey;
		final String finalEncDataKey = encDataKey;
		final String finalEncMacKey = encMacKey;
		final String finalAmount = amount;
		final int finalTimeoutInt = Integer.parseInt(finalTimeout);
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ensureDeviceReady()) {
					if (useBBDevice) {
						// On the device path only the mode and timeout are passed on; the other
						// fields are ignored.
						device.checkCard(TagConverter.checkCardParams(finalMode, finalTimeoutInt));
						return;
					}
					int orderIDInt = -1;
					byte[] randomNumberBytes = null;
					int encPinKeyInt = -1;
					int encDataKeyInt = -1;
					int encMacKeyInt = -1;
					int amountInt = -1;
					try {
						if (finalRandomNumber != null) {
							// Each character pair is read as a decimal number, not hex, so "1234"
							// gives bytes 12 and 34 (0x0C, 0x22); a trailing odd character is
							// skipped, and any non-digit pair reports INPUT_INVALID_FORMAT.
							randomNumberBytes = new byte[finalRandomNumber.length() / 2];
							for (int i = 0; i < finalRandomNumber.length() - 1; i += 2) {
								randomNumberBytes[i / 2] = (byte)Integer.parseInt(finalRandomNumber.substring(i, i + 2));
							}
						}
						if (finalOrderID != null) {
							orderIDInt = Integer.parseInt(finalOrderID);
						}
						if (finalEncPinKey != null) {
							encPinKeyInt = Integer.parseInt(finalEncPinKey);
						}
						if (finalEncDataKey != null) {
							encDataKeyInt = Integer.parseInt(finalEncDataKey);
						}
						if (finalEncMacKey != null) {
							encMacKeyInt = Integer.parseInt(finalEncMacKey);
						}
						if (finalAmount != null) {
							amountInt = Integer.parseInt(finalAmount);
						}
					}
					catch (Exception e) {
						postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
						return;
					}

					// Size: 2-byte header, 7 fixedBytes, a 9-byte mode and timeout block, then
					// each optional field, then 8 trailing zero bytes. Only the first seven bytes
					// of the block are written, so its last two stay zero.
					byte[] data = new byte[2 + 7 + 9 + ((randomNumberBytes == null) ? 0 : (2 + 2 + 1 + randomNumberBytes.length)) + ((finalOrderID == null) ? 0 : (2 + 2)) + ((finalEncPinKey == null) ? 0 : (2 + 2)) + ((finalEncDataKey == null) ? 0 : (2 + 2)) + ((finalEncMacKey == null) ? 0 : (2 + 2)) + ((finalAmount == null) ? 0 : (2 + 2)) + 2 + 2 + 4];
					data[0] = 0x00;
					data[1] = 0x01;
					System.arraycopy(fixedBytes, 0, data, 2, 7);
					data[9] = (byte)0x08;
					data[9 + 1] = 0x00;
					data[9 + 2] = 0x01;
					// TAP and SWIPE_OR_INSERT are both sent as 0x03.
					data[9 + 3] = (byte)((finalMode == CheckCardMode.SWIPE) ? 0x01 : (finalMode == CheckCardMode.INSERT ? 0x02 : 0x03));
					data[9 + 4] = 0x02;
					data[9 + 5] = (byte)(finalTimeoutInt >> 8);
					data[9 + 6] = (byte)finalTimeoutInt;
					int dataIdx = 2 + 7 + 9;
					// Random-number field: id 0x01, 0x02, two-byte length, the length again in one
					// byte, then the bytes, five bytes plus the data.
					if (randomNumberBytes != null) {
						data[dataIdx] = 0x01;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(randomNumberBytes.length >> 8);
						data[dataIdx + 3] = (byte)(randomNumberBytes.length);
						data[dataIdx + 4] = (byte)(randomNumberBytes.length);
						System.arraycopy(randomNumberBytes, 0, data, dataIdx + 5, randomNumberBytes.length);
						dataIdx += 2 + 2 + 1 + randomNumberBytes.length;
					}
					// Each numeric field is an id byte, 0x02, and the value's low 16 bits
					// big-endian; higher bits are dropped, so amount 70000 (0x11170) is sent as
					// 0x11 0x70.
					if (finalOrderID != null) {
						data[dataIdx] = 0x02;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(orderIDInt >> 8);
						data[dataIdx + 3] = (byte)orderIDInt;
						dataIdx += 4;
					}
					if (finalEncPinKey != null) {
						data[dataIdx] = 0x03;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(encPinKeyInt >> 8);
						data[dataIdx + 3] = (byte)encPinKeyInt;
						dataIdx += 4;
					}
					if (finalEncDataKey != null) {
						data[dataIdx] = 0x04;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(encDataKeyInt >> 8);
						data[dataIdx + 3] = (byte)encDataKeyInt;
						dataIdx += 4;
					}
					if (finalEncMacKey != null) {
						data[dataIdx] = 0x05;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(encMacKeyInt >> 8);
						data[dataIdx + 3] = (byte)encMacKeyInt;
						dataIdx += 4;
					}
					if (finalAmount != null) {
						data[dataIdx] = 0x06;
						data[dataIdx + 1] = 0x02;
						data[dataIdx + 2] = (byte)(amountInt >> 8);
						data[dataIdx + 3] = (byte)amountInt;
						dataIdx += 4;
					}
					sendCommand(new Command((byte)0x7A, data));
				}
			}
		});
		t.start();
	}

	/**
	 * Only a change of state does anything. On plug-in with a supported receiver, a receiver that
	 * reports a connection gets a volume reset and the finish event, and otherwise audio is
	 * stopped. An unplug only records the new state. On the device path every call is forwarded.
	 */
	protected final void setHeadsetState(boolean connected) {
		if (!useBBDevice) {
			checkInitialized();
			if (headsetConnected != connected) {
				if (connected && headsetReceiver.supported) {
					if (headsetReceiver.connected) {
						resetVolume();
						postFinishEvent();
					}
					else {
						stopAudioAndPost();
					}
				}
			}
			headsetConnected = connected;
		}
		else {
			device.onHeadsetChanged(connected);
		}
	}

	protected final void postReadyEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnDownloadRsaPublicKeyResult(null);
			}
		});
	}

	protected final void postReadyTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onReturnReadyResult(result);
			}
		});
	}

	/**
	 * Checks the transaction options and then starts the EMV flow on a worker thread. The amount
	 * fields change only when all four keys are present; otherwise the previous static values are
	 * kept and later encoded. Any exception while checking them resets the four fields and reports
	 * INPUT_INVALID.
	 */
	protected final void startTransaction(Hashtable data) {
		String strTerminalTime = null;
		String strCheckCardTimeout = null;
		String strSetAmountTimeout = null;
		String strSelectApplicationTimeout = null;
		String strFinalConfirmTimeout = null;
		String strOnlineProcessTimeout = null;
		String strPinEntryTimeout = null;
		String strOrderID = null;
		String strRandomNumber = null;

		{
			strTerminalTime = (String)data.get("terminalTime");
			strCheckCardTimeout = (String)data.get("checkCardTimeout");
			strSetAmountTimeout = (String)data.get("setAmountTimeout");
			strSelectApplicationTimeout = (String)data.get("selectApplicationTimeout");
			strFinalConfirmTimeout = (String)data.get("finalConfirmTimeout");
			strOnlineProcessTimeout = (String)data.get("onlineProcessTimeout");
			strPinEntryTimeout = (String)data.get("pinEntryTimeout");
			strOrderID = (String)data.get("orderID");
			strRandomNumber = (String)data.get("randomNumber");
		}
		try {
			if (data.containsKey("amount") && data.containsKey("cashbackAmount") && data.containsKey("currencyCode") && data.containsKey("transactionType")) {
				amount = (String)data.get("amount");
				cashbackAmount = (String)data.get("cashbackAmount");
				currencyCode = (String)data.get("currencyCode");
				transactionType = (TransactionType)data.get("transactionType");

				if (amount == null || amount.equals("")) {
					amount = "0";
				}
				if (cashbackAmount == null || cashbackAmount.equals("")) {
					cashbackAmount = "0";
				}
				amount = amount.replaceAll(",", ".");
				cashbackAmount = cashbackAmount.replaceAll(",", ".");
				// Padding gives a code like "840" the four hex digits "0840", which decode to
				// exactly two bytes; anything that does not decode to two bytes is rejected.
				while (currencyCode.length() < 4) {
					currencyCode = "0" + currencyCode;
				}
				try {
					if (HexUtil.toBytes(currencyCode).length != 2) {
						postErrorEvent(ErrorCode.INPUT_INVALID);
						return;
					}
				}
				catch (Exception e) {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
				if (transactionType == null) {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
				if (!TagConverter.currencyDecimals.containsKey(currencyCode)) {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
				int decimals = (Integer)TagConverter.currencyDecimals.get(currencyCode);
				String amountRegex = null;
				// The pattern matches the 12-digit field of buildTransactionData. With decimals 2
				// it is \d{1,10}(\.\d{1,2})?, so "1234.5" passes and "1234.567" fails; with 0
				// decimals up to 12 digits pass and no point is allowed.
				if (decimals > 0) {
					amountRegex = "\\d{1," + (12 - decimals) + "}(\\.\\d{1," + decimals + "})?";
				}
				else {
					amountRegex = "\\d{1,12}";
				}
				if (!Pattern.matches(amountRegex, amount)) {
					postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
					return;
				}
				double amountNum = Double.parseDouble(amount);
				if (!Pattern.matches(amountRegex, cashbackAmount)) {
					postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
					return;
				}
				double cashbackAmountNum = Double.parseDouble(cashbackAmount);
				// These types need a positive amount and no cashback, and CASHBACK needs both to
				// be positive; INQUIRY gets no amount check.
				if (transactionType == TransactionType.GOODS || transactionType == TransactionType.SERVICES || transactionType == TransactionType.TRANSFER || transactionType == TransactionType.PAYMENT || transactionType == TransactionType.REFUND) {
					if (amountNum <= 0) {
						postErrorEvent(ErrorCode.INPUT_INVALID);
						return;
					}
					if (cashbackAmountNum > 0) {
						postErrorEvent(ErrorCode.CASHBACK_NOT_SUPPORTED);
						return;
					}
				}
				else if (transactionType == TransactionType.CASHBACK) {
					if (amountNum <= 0 || cashbackAmountNum <= 0) {
						postErrorEvent(ErrorCode.INPUT_INVALID);
						return;
					}
				}
			}

		}
		catch (Exception e) {
			amount = "";
			cashbackAmount = "";
			currencyCode = "";
			transactionType = null;
			postErrorEvent(ErrorCode.INPUT_INVALID);
			return;
		}

		final EmvOption _emvOption;
		{
			EmvOption emvOption0 = null;
			// A missing option means START, and the strings "", "START" and
			// "START_WITH_FORCE_ONLINE" are accepted.
			if (data.get("emvOption") == null) {
				emvOption0 = EmvOption.START;
			}
			else if (data.get("emvOption") instanceof EmvOption) {
				emvOption0 = (EmvOption)data.get("emvOption");
			}
			else if (data.get("emvOption") instanceof String) {
				if (data.get("emvOption").equals("") || data.get("emvOption").equals("START")) {
					emvOption0 = EmvOption.START;
				}
				else if (data.get("emvOption").equals("START_WITH_FORCE_ONLINE")) {
					emvOption0 = EmvOption.START_WITH_FORCE_ONLINE;
				}
				else {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
			}
			else {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			_emvOption = emvOption0;
		}
		final CardMode _checkCardMode;
		{
			CardMode checkCardMode0 = null;
			// A missing mode means INSERT, but an empty string leaves it null, so the device path
			// then sends neither checkCardMode nor checkCardTimeout.
			if (data.get("checkCardMode") == null) {
				checkCardMode0 = CardMode.INSERT;
			}
			else if (data.get("checkCardMode") instanceof CardMode) {
				checkCardMode0 = (CardMode)data.get("checkCardMode");
			}
			else if (data.get("checkCardMode") instanceof String) {
				if (data.get("checkCardMode").equals("SWIPE")) {
					checkCardMode0 = CardMode.SWIPE;
				}
				else if (data.get("checkCardMode").equals("INSERT")) {
					checkCardMode0 = CardMode.INSERT;
				}
				else if (data.get("checkCardMode").equals("TAP")) {
					checkCardMode0 = CardMode.TAP;
				}
				else if (data.get("checkCardMode").equals("SWIPE_OR_INSERT")) {
					checkCardMode0 = CardMode.SWIPE_OR_INSERT;
				}
				else if (data.get("checkCardMode").equals("")) {
					// no card mode given: leave it unset
				}
				else {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
			}
			else {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			_checkCardMode = checkCardMode0;
		}
		final Object enableDisplayText = data.get("enableDisplayText");
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		final String _terminalTime = strTerminalTime;
		final String _checkCardTimeout = strCheckCardTimeout;
		final String _setAmountTimeout = strSetAmountTimeout;
		final String _selectApplicationTimeout = strSelectApplicationTimeout;
		final String _finalConfirmTimeout = strFinalConfirmTimeout;
		final String _onlineProcessTimeout = strOnlineProcessTimeout;
		final String _pinEntryTimeout = strPinEntryTimeout;
		final String _orderID = strOrderID;
		final String _randomNumber = strRandomNumber;
		final String _amount = amount;
		final Hashtable _data = data;
		// Terminal time must be 12 characters, read below as six decimal pairs; "59" becomes byte
		// 59 (0x3B), and non-digit pairs report INPUT_INVALID_FORMAT.
		if (_terminalTime != null && _terminalTime.length() != 12) {
			postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
			return;
		}

		int checkCardTimeout = -1;
		int setAmountTimeout = -1;
		int selectApplicationTimeout = -1;
		int finalConfirmTimeout = -1;
		int onlineProcessTimeout = -1;
		// The timeouts are all-or-none: one given value requires all six. Each must parse and fit
		// two bytes, 0 to 65535. Unset ones stay -1 and are left out of the payload.
		if (_checkCardTimeout != null || _setAmountTimeout != null || _selectApplicationTimeout != null || _onlineProcessTimeout != null || _finalConfirmTimeout != null || _pinEntryTimeout != null) {
			if (_checkCardTimeout == null || _setAmountTimeout == null || _selectApplicationTimeout == null || _onlineProcessTimeout == null || _finalConfirmTimeout == null || _pinEntryTimeout == null) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			int pinEntryTimeout;
			try {
				checkCardTimeout = Integer.parseInt(_checkCardTimeout);
				setAmountTimeout = Integer.parseInt(_setAmountTimeout);
				selectApplicationTimeout = Integer.parseInt(_selectApplicationTimeout);
				finalConfirmTimeout = Integer.parseInt(_finalConfirmTimeout);
				onlineProcessTimeout = Integer.parseInt(_onlineProcessTimeout);
				pinEntryTimeout = Integer.parseInt(_pinEntryTimeout);
			}
			catch (Exception e) {
				postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
				return;
			}
			if (checkCardTimeout < 0 || checkCardTimeout > 0xFFFF || setAmountTimeout < 0 || setAmountTimeout > 0xFFFF || selectApplicationTimeout < 0 || selectApplicationTimeout > 0xFFFF || finalConfirmTimeout < 0 || finalConfirmTimeout > 0xFFFF || onlineProcessTimeout < 0 || onlineProcessTimeout > 0xFFFF || pinEntryTimeout < 0 || pinEntryTimeout > 0xFFFF) {
				postErrorEvent(ErrorCode.INPUT_OUT_OF_RANGE);
				return;
			}
		}
		byte[] terminalTimeBytes = null;
		if (_terminalTime != null) {
			try {
				terminalTimeBytes = new byte[_terminalTime.length() / 2];
				for (int i = 0; i < _terminalTime.length() - 1; i += 2) {
					terminalTimeBytes[i / 2] = (byte)Integer.parseInt(_terminalTime.substring(i, i + 2));
				}
			}
			catch (Exception e) {
				postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
				return;
			}
		}
		final byte[] _terminalTimeBytes = terminalTimeBytes;
		final int _checkCardTimeoutValue = checkCardTimeout;
		final int _setAmountTimeoutValue = setAmountTimeout;
		final int _selectApplicationTimeoutValue = selectApplicationTimeout;
		final int _finalConfirmTimeoutValue = finalConfirmTimeout;
		final int _onlineProcessTimeoutValue = onlineProcessTimeout;


		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ensureDeviceReady()) {
					if (useBBDevice) {
						Hashtable launchOptions = new Hashtable();
						launchOptions.put("emvOption", _emvOption);
						if (enableDisplayText != null) {
							launchOptions.put("enableDisplayText", enableDisplayText);
						}
						if (_checkCardMode != null) {
							launchOptions.put("checkCardMode", TagConverter.toCheckCardMode(_checkCardMode));
							if (_checkCardTimeout != null) {
								launchOptions.put("checkCardTimeout", _checkCardTimeout);
							}
						}
						launchOptions.put("amount", _amount);
						if (_data.containsKey("currencyCode")) {
							launchOptions.put("currencyCode", _data.get("currencyCode"));
						}
						if (_orderID != null) {
							launchOptions.put("orderID", _orderID);
						}
						if (_randomNumber != null) {
							launchOptions.put("randomNumber", _randomNumber);
						}
						device.startEmv(launchOptions);
					}
					else {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// Audio payload: option byte (0x02 for force online, else 0x01), terminal
						// time bytes if given, five two-byte big-endian timeouts if set, a display
						// byte (0x00 only when enableDisplayText is Boolean.TRUE), then the
						// buildTransactionData block, sent as command 0x78.
						bos.write((_emvOption == EmvOption.START_WITH_FORCE_ONLINE) ? 0x02 : 0x01);
						if (_terminalTimeBytes != null) {
							bos.write(_terminalTimeBytes, 0, _terminalTimeBytes.length);
						}
						int[] timeouts = {_checkCardTimeoutValue, _setAmountTimeoutValue, _selectApplicationTimeoutValue, _finalConfirmTimeoutValue, _onlineProcessTimeoutValue};
						for (int timeout : timeouts) {
							if (timeout >= 0) {
								bos.write(timeout >> 8);
								bos.write(timeout);
							}
						}
						bos.write(Boolean.TRUE.equals(enableDisplayText) ? 0x00 : 0x01);
						byte[] transactionData = buildTransactionData();
						bos.write(transactionData, 0, transactionData.length);
						sendCommand(new Command((byte)0x78, bos.toByteArray()));
					}
				}
			}
		});
		t.start();
	}

	protected final void postStartEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
	}

	protected final void postStartTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				if (useBBDevice) {
					return;
				}
				listener.onReturnLeftAndPackingDataResult(result);
			}
		});
	}

	/**
	 * tagMap is stored before any check, so a rejected table is still kept. Each value needs at
	 * least three non-empty strings: a 2-character code, a 14-character field and an even-length
	 * hex string. Only entries coded "15" may have more, and those become subTags, the last such
	 * entry winning. Keys are sorted and cast to Integer, so they must be Integers. The first
	 * command is sent at once.
	 */
	protected final void setTagTable(final Hashtable tagTable) {
		EmvSwipeController2.tagMap = tagTable;
		if (tagTable == null || tagTable.size() == 0) {
			postErrorEvent(ErrorCode.INPUT_INVALID);
			return;
		}
		ArrayList<String> segments = new ArrayList<String>();
		Object[] keys = tagTable.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			String[] value = (String[])tagTable.get(keys[i]);
			if (value == null || value.length < 3) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			if (!value[0].equalsIgnoreCase("15") && value.length != 3) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			for (int j = 0; j < value.length; j++) {
				if (value[j] == null || value[j].length() == 0) {
					postErrorEvent(ErrorCode.INPUT_INVALID);
					return;
				}
			}
			if (value[0].length() != 2) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			if (value[1].length() != 14) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			if (value[2].length() % 2 != 0) {
				postErrorEvent(ErrorCode.INPUT_INVALID);
				return;
			}
			if (value[0].equalsIgnoreCase("15")) {
				subTags = new String[value.length - 3];
				for (int j = 0; j < subTags.length; j++) {
					if (value[j + 3].length() % 2 != 0) {
						postErrorEvent(ErrorCode.INPUT_INVALID);
						return;
					}
					subTags[j] = value[j + 3];
				}
			}
			// The command is the three strings joined, so {"01", fourteen characters, "9F02"}
			// becomes "01" + the fourteen characters + "9F02".
			segments.add(value[0] + value[1] + value[2]);
		}
		commandIndex = 0;
		subTagIndex = 0;
		tagOrder = new int[segments.size()];
		for (int i = 0; i < keys.length; i++) {
			tagOrder[i] = (Integer)keys[i];
		}
		commands = new String[segments.size()];
		for (int i = 0; i < segments.size(); i++) {
			commands[i] = segments.get(i);
		}
		results = new Hashtable();
		sendNextCommand();
	}

	protected final void postStopEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onStop();
			}
		});
	}

	protected final void postStopTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onStopped(result);
			}
		});
	}

	protected final void postPauseEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onFinishMifareCardResult(null);
			}
		});
	}

	protected final void postPauseTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onNewPendingFallbackData(result);
			}
		});
	}

	protected final void postResumeEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onSetPosBluetoothMode(null);
			}
		});
	}

	protected final void postResumeTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onResumed(result, "");
			}
		});
	}

	protected final void postFinishEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.setFinished();
			}
		});
	}

	protected final void postFinishTextEvent(final String result) {
		handler.post(new Runnable() {
			public void run() {
				listener.onWaitingUploadIcData(result);
			}
		});
	}

	/**
	 * Drops the transport's current command and tells the listener through onSelectEmvApp with
	 * null.
	 */
	protected final void stopAudioAndPost() {
		transport.clearCurrent();
		handler.post(new Runnable() {
			public void run() {
				listener.onSelectEmvApp(null);
			}
		});
	}

	/**
	 * The hex string length must be a multiple of 16, that is, whole 8-byte groups. The first
	 * 240-byte slice goes out through sendDataBatch; later slices are sent by handleResponse
	 * through sendDataChunk when 0x68 replies arrive.
	 */
	protected final void loadHexData(String serverData) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		if (serverData.length() % 16 != 0) {
			postErrorEvent(ErrorCode.INPUT_INVALID);
			return;
		}
		dataBuffer = HexUtil.toBytes(serverData);
		chunkIndex = 0;
		sendDataBatch(null);
	}

	protected final void postWaitEvent() {
		handler.post(new Runnable() {
			public void run() {
				listener.onWritePrintDataResult();
			}
		});
	}

	/**
	 * Accepts 4 to 12 digits; a bad format reports INPUT_INVALID_FORMAT and sends the card-read
	 * request again.
	 */
	protected final void startPinInput(String data) {
		boolean finalUseBBDevice = useBBDevice;
		if (!finalUseBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		if (!Pattern.matches("\\d{4,12}", data)) {
			postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
			startCardReadRequest();
			return;
		}
		final String finalPinEntry = data;
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (useBBDevice) {
					device.runStringCommand(finalPinEntry);
					return;
				}
				byte[] b = new byte[2 + 7 + finalPinEntry.length()];
				b[0] = 0x00;
				b[1] = 0x01;
				System.arraycopy(fixedBytes, 0, b, 2, 7);
				for (int i = 0; i < finalPinEntry.length(); i++) {
					// Each digit is offset from 0x86, so '0' becomes 0x86 and '9' 0x8F; "1234" is
					// sent as 0x87 0x88 0x89 0x8A.
					b[2 + 7 + i] = (byte)(finalPinEntry.charAt(i) - '0' + 0x86);
				}
				sendCommand(new Command((byte)0x00, b));
			}
		});
		t.start();
	}

	protected final void startDataRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				Command command = new Command((byte)0x72, null);
				sendCommand(command);
			}
		});
		t.start();
	}

	/**
	 * Sends 00 02 followed by the decoded hex TLV data as command 0x0E.
	 */
	protected final void startTextRequest(final String tlvData) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] b = HexUtil.toBytes(tlvData);
				byte[] data = new byte[2 + b.length];
				data[0] = 0x00;
				data[1] = 0x02;
				System.arraycopy(b, 0, data, 2, b.length);
				sendCommand(new Command((byte)0x0E, data));
			}
		});
		t.start();
	}

	/**
	 * Clears the stored transaction fields before sending 0x04 with 0xF4. No worker thread is
	 * used, so the enqueue runs on the caller's thread and a failure is reported as DEVICE_BUSY.
	 */
	protected final void startResetRequest() {
		if (useBBDevice) {
			device.initModule();
			return;
		}
		else {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
			amount = "0";
			cashbackAmount = "0";
			currencyCode = "";
			transactionType = null;
			if (!sendCommand(new Command((byte)0x04, new byte[] {(byte)0xF4}))) {
				postErrorEvent(ErrorCode.DEVICE_BUSY);
			}
		}
	}

	/**
	 * Needs 12 characters, read as six decimal pairs. Payload: 00 01, a four-byte constant, 0x00,
	 * a two-byte length (6), then the six bytes.
	 */
	protected final void startCardNumberRequest(final String cardNumber) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		if (cardNumber.length() != 12) {
			postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
			return;
		}
		byte[] card98 = null;
		try {
			card98 = new byte[cardNumber.length() / 2];
			for (int i = 0; i < cardNumber.length() - 1; i += 2) {
				card98[i / 2] = (byte)Integer.parseInt(cardNumber.substring(i, i + 2));
			}
		}
		catch (Exception e) {
			postErrorEvent(ErrorCode.INPUT_INVALID_FORMAT);
			return;
		}
		final byte[] finalCard98 = card98;
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = new byte[2 + 4 + 3 + finalCard98.length];
				data[0] = 0x00;
				data[1] = 0x01;
				data[2] = 0x63;
				data[3] = 0x61;
				data[4] = 0x72;
				data[5] = 0x64;
				data[6] = 0x00;
				data[7] = (byte)(finalCard98.length >> 8);
				data[8] = (byte)(finalCard98.length);
				System.arraycopy(finalCard98, 0, data, 9, finalCard98.length);
				sendCommand(new Command((byte)0x00, data));
			}
		});
		t.start();
	}

	protected final void startVersionRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		// Command 0x54 is sent without a payload.
		Thread t = new Thread(new Runnable() {
			public void run() {
				sendCommand(new Command((byte)0x54, null));
			}
		});
		t.start();
	}

	protected final void startTextCommand(final String text) {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				// String.getBytes uses the platform default charset, which is UTF-8 on Android.
				sendCommand(new Command((byte)0x02, text.getBytes()));
			}
		});
		t.start();
	}

	/**
	 * Sends the same fixed 14-byte 0x00 payload as startInfoRequest.
	 */
	protected final void startStatusRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = new byte[2 + 0x0C];
				data[0] = 0x00;
				data[1] = 0x00;
				data[2] = 0x08;
				data[3] = (byte)0x9F;
				data[4] = 0x34;
				data[5] = 0x03;
				data[6] = 0x42;
				data[7] = 0x03;
				data[8] = 0x00;
				data[9] = 0x00;
				data[10] = 0x00;
				data[11] = (byte)0xBB;
				data[12] = (byte)0xBB;
				data[13] = (byte)0xBB;
				sendCommand(new Command((byte)0x00, data));
			}
		});
		t.start();
	}

    /**
     * In device mode the mode is set on device and is also sent over audio as command 0x50; no
     * headset-connected check is done on either path.
     */
    protected final void startNamedCommand(final String mode) {
    	if (useBBDevice) {
			device.setCurrentMode(mode);
		}
		else {
			checkInitialized();
		}
    	Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = mode.getBytes();
				sendCommand(new Command((byte)0x50, data));
			}
		});
		t.start();
    }

	/**
	 * Blocks its worker thread in ensureDeviceReady, and sends 0x76 only once the handshake has
	 * succeeded.
	 */
	protected final void startKeyRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (ensureDeviceReady()) {
					Command command = new Command((byte)0x76, null);
					sendCommand(command);
				}
			}
		});
		t.start();
	}

	protected final void startCardReadRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				// An empty 0x00 command, also sent again after a rejected PIN format.
				Command command = new Command((byte)0x00, new byte[0]);
				sendCommand(command);
			}
		});
		t.start();
	}

	protected final void startSerialRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = new byte[0];
				sendCommand(new Command((byte)0x5A, data));
			}
		});
		t.start();
	}

	/**
	 * Builds the same payload as startStatusRequest.
	 */
	protected final void startInfoRequest() {
		if (!useBBDevice) {
			checkInitialized();
			if (!headsetReceiver.connected) {
				postResumeEvent();
				return;
			}
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] data = new byte[2 + 0x0C];
				data[0] = 0x00;
				data[1] = 0x00;
				data[2] = 0x08;
				data[3] = (byte)0x9F;
				data[4] = 0x34;
				data[5] = 0x03;
				data[6] = 0x42;
				data[7] = 0x03;
				data[8] = 0x00;
				data[9] = 0x00;
				data[10] = 0x00;
				data[11] = (byte)0xBB;
				data[12] = (byte)0xBB;
				data[13] = (byte)0xBB;
				sendCommand(new Command((byte)0x00, data));
			}
		});
		t.start();
	}

	/**
	 * Clears Config.terminalTime and reapplies settings with resetSecurityId true, the only caller
	 * shown that passes true.
	 */
	protected final void clearState() {
		if (useBBDevice) {
			device.setCurrentMode("");
		}
		else {
			checkInitialized();
		}
		Config.terminalTime = "";
		refreshSettings(true);
	}

	/**
	 * Unlike stopDevice it leaves the headset receiver registered and the volume as it is, so the
	 * controller stays usable. The device path stops only device audio; the OTA hook runs first
	 * unless otaChecked is set, and its failures are swallowed.
	 */
	protected final void shutdown() {
		if (!otaChecked) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
			}
			catch (Throwable e) {
				// do nothing
			}
		}
		if (useBBDevice) {
			device.stopAudio();
		}
		else {
			checkInitialized();
			transport.stop();
			audioSession.stopRecording();
		}
	}
}
