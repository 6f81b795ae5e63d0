/*
 * Connects app-level calls to a card reader over a packet link and turns the reader's replies back
 * into listener callbacks. Outgoing requests are built as hex TLV strings, wrapped in a Packet
 * with a command header and queued on the PacketChannel held in commLink. Most request methods
 * first check that commLink exists and that the device is connected, then reset retryCount and
 * keep the frame in pendingFrame so it can be resent. Incoming bytes arrive through
 * onDataReceived, which checks the frame length and checksum, reports battery warnings, maps error
 * status codes, and passes good frames to handleResponse. handleResponse picks a branch by header,
 * acknowledges frames the device starts itself, and calls the listener. All state is static,
 * including several mode flags that change how later replies are reported, so it is shared by
 * every instance.
 */
package com.bbpos.device2;

import com.bbpos.device.ConnectionSettings;
import com.bbpos.device.HexUtil;
import com.bbpos.device.TrackDataParser;
import com.bbpos.device.Checksum;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import com.bbpos.device2.DeviceController.BatteryLevel;
import com.bbpos.device2.DeviceController.CardMode;
import com.bbpos.device2.DeviceController.DeviceMode;
import com.bbpos.device2.DeviceController.DisplayMessage;
import com.bbpos.device2.DeviceController.EmvResult;
import com.bbpos.device2.DeviceController.EntryResult;
import com.bbpos.device2.DeviceController.ErrorCode;
import com.bbpos.device2.DeviceController.PinResult;
import com.bbpos.device2.DeviceController.PrintResult;
import com.bbpos.device2.DeviceController.ReadResult;
import com.bbpos.device2.DeviceController.TagResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Every field is static, so the constructor and openCommLink of the newest instance decide the
 * listener and link used by all static request methods. The instance methods handleResponse and
 * sendReply are reached through onDataReceived.
 */
final class DeviceCommandDispatcher {
	/**
	 * The target of every callback and the source of isDeviceConnected; each new instance's
	 * constructor replaces it for the whole class.
	 */
	private static DeviceController listener = null;
	/**
	 * Maps each batch key from sendApduBatch to the APDU response text for it; a new table is
	 * created for each batch and is handed whole to notifyTableAlt when the batch ends.
	 */
	private static Hashtable responses;
	/**
	 * Stays null until openCommLink runs; exitMode closes it and sets it back to null, and almost
	 * every request reports COMM_LINK_UNINITIALIZED while it is null.
	 */
	private static PacketChannel commLink = null;
	/**
	 * The last frame queued, request or acknowledgement; reportError and the CMD_0010 branch
	 * resend it, and onDataReceived clears it once a valid answer arrives.
	 */
	private static Packet pendingFrame = null;
	/**
	 * Counts resends of pendingFrame; each new request sets it to 0, and reportError allows two
	 * resends before it reports an error.
	 */
	private static int retryCount = 0;
	/**
	 * Read only by display message 0x09: when it equals "010000" the PIN prompt is acknowledged
	 * without a notice to the listener.
	 */
	protected static String lastResponseCode = "";
	// set by checkDeviceInfo(): the device info reply is then reported as a plain flag
	protected static boolean alternateMode = false;
	// when set, a card read only reports the PAN
	private static boolean panOnlyMode = false;
	/**
	 * Hex TLV text of an amount held back by setAmount over the audio link; the empty string means
	 * no amount is waiting.
	 */
	private static String pendingAmount = "";
	/**
	 * True after the device asked for an amount (CMD_010A) when none was held, so the next
	 * setAmount sends at once instead of holding it.
	 */
	private static boolean amountDeferred = false;
	/**
	 * Collects the items of a CMD_0276 list one message at a time; requestItemList creates a fresh
	 * list, and the CMD_0276 branch expects it to exist.
	 */
	private static List selectedApps;
	/**
	 * tagIds, tagValues, tagCodes and tagParams are parallel arrays built by sendApduBatch in
	 * ascending key order; one index, tagIndex, walks all four.
	 */
	private static int tagIds[];
	private static String tagValues[];
	private static String tagCodes[];
	private static String tagParams[];
	/**
	 * APDU strings given after the first three fields of the batch entry "15", sent one by one
	 * after the main batch; null when there are none.
	 */
	private static String extraParams[];
	/**
	 * Index of the batch entry whose response is expected next; it equals tagParams.length once
	 * every main entry has answered.
	 */
	private static int tagIndex = 0;
	/**
	 * Index of the next extra APDU to send from extraParams.
	 */
	private static int extraIndex = 0;
	/**
	 * Chooses how a CMD_000F APDU response is handled: true routes it into the batch walk, false
	 * reports it straight to notifyStringValue.
	 */
	private static boolean tagReadActive = false;

	/**
	 * Only stores the callback target; no link is opened until openCommLink runs.
	 */
	protected DeviceCommandDispatcher(DeviceController result) {
		listener = result;
	}

	/**
	 * Only resets the link; unlike exitMode it does not close it or set commLink to null, so later
	 * requests still use it.
	 */
	protected static void disconnect() {
		if (commLink != null) {
			commLink.reset();
		}
	}

	// resends the pending frame up to twice, then reports the failure
	private static void reportError(byte errorFlag) {
		// Trace from a fresh request: the first failure raises the count to 1 and resends, the
		// second raises it to 2 and resends, and the third reports an error. With no pending frame
		// and fewer than two retries, nothing is sent, nothing is reported and the count stays the
		// same.
		if (retryCount < 2) {
			if (pendingFrame != null) {
				retryCount = retryCount + 1;
				Packet command = pendingFrame.copy();
				// The status byte passed in becomes the code of the resent frame: 0 after the
				// device reported status 15, 15 after a local length or checksum failure, and 12
				// after an unreadable TLV payload.
				command.setCode(errorFlag);
				commLink.enqueueRequest(command);
			}
		} else {
			// Flags 0 and 15 both end as CRC_ERROR; only the flag 12 from an unparsable TLV
			// payload ends as COMM_ERROR.
			if ((errorFlag != 0) && (errorFlag != 15))
				listener.notifyError(DeviceController.ErrorCode.COMM_ERROR);
			else
				listener.notifyError(DeviceController.ErrorCode.CRC_ERROR);
		}
	}

	/**
	 * Sends an integer as the DF24 TLV in a CMD_822C frame; cancelIntCommand names that same
	 * header to cancel it.
	 */
	protected static void sendIntCommand(int cmd) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else {
			// A missing device is reported as a removed headset and nothing is queued, so
			// pendingFrame and retryCount keep their old values.
			if (!listener.isDeviceConnected()) {
				listener.notifyHeadsetRemoved();
			} else {
				String hexCmd = HexUtil.valueToHex(Integer.valueOf(cmd), Integer.class);
				String result = "";
				result += "DF24";
				// The length field counts bytes, which is half the hex character count, so a
				// 4-character value gives a length of 2.
				result += HexUtil.encodeLength(hexCmd.length() / 2);
				result += hexCmd;
				byte[] command = HexUtil.toBytes(result);

				// A new request restarts the retry budget, so failures of earlier frames do not
				// shorten the retries this one gets.
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_822C, (byte)0, (byte)0, command);
				commLink.enqueueRequest(pendingFrame);
			}
		}
	}

	/**
	 * Closes only when the mode asked for matches the active transport; with no link at all the
	 * comparison is skipped and INVALID_FUNCTION_IN_CURRENT_MODE is reported.
	 */
	protected static void exitMode(com.bbpos.device2.DeviceController.DeviceMode require) {
		if (commLink != null && require == commLink.getTransport()) {
			// This repeats the outer null test, which has already passed.
			if (commLink != null) {
				commLink.close();
				commLink = null;
			}
		} else {
			listener.notifyError(DeviceController.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Runs only for frames whose code is 0. It parses the payload hex into a TLV list and picks a
	 * branch by the 2-byte header. Frames the device starts itself are answered with a CMD_8xxx
	 * acknowledgement, status 0 when taken or 12 when rejected, mostly before the listener is
	 * called; answers to app requests usually only notify the listener. A header with no branch is
	 * dropped without a callback.
	 */
	private void handleResponse(Packet packet) {
		String retDataStr = HexUtil.toHex(packet.getPayload());
		List tlvs = DeviceController.parseTlvList(retDataStr);
		// An unparsable payload counts as a transmission failure: the pending frame is resent with
		// code 12, and after two resends COMM_ERROR is reported.
		if (tlvs == null) {
			reportError((byte)12);
			return;
		}

		// Device information reply. The null checks below show that a tag missing from the list
		// gives a null value, which is turned into an empty string so every key in the map gets a
		// value.
		if (Arrays.equals(packet.getHeader(), Commands.CMD_0001)) {
			String productID = DeviceController.findTlvByTag(tlvs, "D3").value;
			String formatID = DeviceController.findTlvByTag(tlvs, "D4").value;
			String vendorID = DeviceController.findTlvByTag(tlvs, "DF25").value;
			String df3a = DeviceController.findTlvByTag(tlvs, "DF3A").value;
			String cd = DeviceController.findTlvByTag(tlvs, "CD").value;
			String df12 = DeviceController.findTlvByTag(tlvs, "DF12").value;
			String d5 = DeviceController.findTlvByTag(tlvs, "D5").value;
			String d6 = DeviceController.findTlvByTag(tlvs, "D6").value;
			String d7 = DeviceController.findTlvByTag(tlvs, "D7").value;
			String d8 = DeviceController.findTlvByTag(tlvs, "D8").value;
			String d9 = DeviceController.findTlvByTag(tlvs, "D9").value;
			String da = DeviceController.findTlvByTag(tlvs, "DA").value;
			String db = DeviceController.findTlvByTag(tlvs, "DB").value;
			String pinKsn = DeviceController.findTlvByTag(tlvs, "DF05").value;
			String emvKsn = DeviceController.findTlvByTag(tlvs, "DF06").value;
			String trackKsn = DeviceController.findTlvByTag(tlvs, "DF07").value;
			String df08 = DeviceController.findTlvByTag(tlvs, "DF08").value;
			String csn = DeviceController.findTlvByTag(tlvs, "DF31").value;
			String df0f = DeviceController.findTlvByTag(tlvs, "DF0F").value;
			String df10 = DeviceController.findTlvByTag(tlvs, "DF10").value;
			String df11 = DeviceController.findTlvByTag(tlvs, "DF11").value;
			String df3f = DeviceController.findTlvByTag(tlvs, "DF3F").value;
			String df40 = DeviceController.findTlvByTag(tlvs, "DF40").value;
			String df5e = DeviceController.findTlvByTag(tlvs, "DF5E").value;
			String df5d = DeviceController.findTlvByTag(tlvs, "DF5D").value;

			if (productID == null) productID = "";
			if (formatID == null) {
				formatID = "";
			} else {
				// Text fields such as formatID and the version strings come as hex of character
				// bytes and are turned back into text with the platform default charset.
				formatID = new String(HexUtil.toBytes(formatID));
			}
			if (vendorID == null) vendorID = "";
			String isSupportedTrack1 = "";
			String isSupportedTrack2 = "";
			String isSupportedTrack3 = "";
			// DF40 holds three one-byte flags for tracks 1 to 3; each becomes "true" only when its
			// byte is 01, so "010001" gives true, false, true. The value must have at least 6 hex
			// digits.
			if (df40 != null) {
				isSupportedTrack1 = df40.substring(0,2).equals("01") + "";
				isSupportedTrack2 = df40.substring(2,4).equals("01") + "";
				isSupportedTrack3 = df40.substring(4,6).equals("01") + "";
			}
			String isSupportedNfc = "";
			// Flags from DF3F, DB and DA are read from their first byte only; when a tag is absent
			// the field stays "" rather than "false".
			if (df3f != null) {
				isSupportedNfc = df3f.substring(0,2).equals("01") + "";
			}

			String batteryPercentage = "";
			String bootloaderVersion = "";
			if (d6 != null)
				bootloaderVersion = new String(HexUtil.toBytes(d6));
			String firmwareVersion = "";
			if (d7 != null)
				firmwareVersion = new String(HexUtil.toBytes(d7));
			String isUsbConnected = "";
			if (db != null)
				isUsbConnected = db.substring(0,2).equals("01") + "";
			String isCharging = "";
			if (da != null)
				isCharging = da.substring(0,2).equals("01") + "";
			String batteryLevel = "";
			// Trace with D9 = "4335": 17205 / 47 * 69 / 5 * 3 / 4.096 is about 3699.95, which
			// rounds to 3700, and 3700 / 1000 gives batteryLevel "3.7". Rounding before dividing
			// by 1000 keeps three decimal places.
			if (d9 != null) {
				batteryLevel = d9;
				// Parsed as hex, so a value that is not hex throws here, and nothing in this
				// branch catches it.
				int b = Integer.parseInt(batteryLevel,16);
				double c = b;							// hex to decimal
				c = c / 47;
				c = c * 69;
				c = c / 5;
				c = c * 3;
				c = c / 4.096;
				c = Math.round(c);
				c = c / 1000;
				batteryLevel = c + "";
			}
			String hardwareVersion = "";
			if (df12 != null)
				hardwareVersion = new String(HexUtil.toBytes(df12));
			pinKsn = pinKsn != null ? pinKsn : "";
			trackKsn = trackKsn != null ? trackKsn : "";
			emvKsn = emvKsn != null ? emvKsn : "";
			csn = csn != null ? csn : "";
			String uid = d8 != null ? d8 : "";
			String terminalSettingVersion = df5e != null ? new String(HexUtil.toBytes(df5e)) : "";
			String deviceSettingVersion = df5d != null ? new String(HexUtil.toBytes(df5d)) : "";

			// The table holds 101 ascending entries, so the result lies between 0 and 100. A level
			// at or below the second entry (3.442) gives 0, and one above 4.110 gives 100.
			if (!batteryLevel.equals("")) {
				double batteryInDouble = Double.parseDouble(batteryLevel);
				int percentage = 0;
				// Trace for 3.7: entries 0 to 42 (last 3.698) are below it and set percentage up
				// to 42; entry 43 (3.702) is at or above it and stops the loop, so "42" is
				// reported.
				for (int i = 0; i < batteryVoltageTable.length; i++) {
					if (batteryInDouble <= batteryVoltageTable[i])
						break;
					else
						percentage = i;
				}
				batteryPercentage = String.valueOf(percentage);
			}
			Hashtable info = new Hashtable();
			info.put("productID", productID);
			// The product id goes in under both spellings of the key, so callers may read either.
			info.put("productId", productID);
			info.put("formatID", formatID);
			info.put("vendorID", vendorID);
			info.put("isSupportedTrack1", isSupportedTrack1);
			info.put("isSupportedTrack2", isSupportedTrack2);
			info.put("isSupportedTrack3", isSupportedTrack3);
			info.put("isSupportedNfc", isSupportedNfc);
			info.put("batteryPercentage", batteryPercentage);
			info.put("bootloaderVersion", bootloaderVersion);
			info.put("firmwareVersion", firmwareVersion);
			info.put("isUsbConnected", isUsbConnected);
			info.put("isCharging", isCharging);
			info.put("batteryLevel", batteryLevel);
			info.put("hardwareVersion", hardwareVersion);
			info.put("pinKsn", pinKsn);
			info.put("trackKsn", trackKsn);
			info.put("emvKsn", emvKsn);
			info.put("csn", csn);
			info.put("uid", uid);
			info.put("terminalSettingVersion", terminalSettingVersion);
			info.put("deviceSettingVersion", deviceSettingVersion);
			// After checkDeviceInfo the built map is dropped and only a true flag is reported;
			// after getDeviceInfo the full map goes to notifyMap.
			if (alternateMode == true) {
            	listener.notifyBooleanState(true);
            } else {
            	listener.notifyMap(info);
            }
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0106)) {
			sendReply(Commands.CMD_8107, (byte)(0));
			listener.notifyNoArgs();
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0008)) {
			DisplayMessage code;
			try {
				// A missing DF0D leaves a null string, and Integer.parseInt throws
				// NumberFormatException on null, so the catch below answers with status 12.
				String displayMsg = DeviceController.findTlvByTag(tlvs, "DF0D").value;
				switch (Integer.parseInt(displayMsg, 16)) {
					case 0x01:
						code = DisplayMessage.AMOUNT;
						break;
					case 0x02:
						code = DisplayMessage.AMOUNT_OK_OR_NOT;
						break;
					case 0x03:
						code = DisplayMessage.APPROVED;
						break;
					case 0x04:
						code = DisplayMessage.CALL_YOUR_BANK;
						break;
					case 0x05:
						code = DisplayMessage.CANCEL_OR_ENTER;
						break;
					case 0x06:
						code = DisplayMessage.CARD_ERROR;
						break;
					case 0x07:
						code = DisplayMessage.DECLINED;
						break;
					case 0x08:
						// Code 0x08 is acknowledged with status 0 but raises no notice.
						sendReply(Commands.CMD_8009, (byte)(0));
						return;
					case 0x09:
						// When lastResponseCode is "010000", the prompt is acknowledged and the
						// ENTER_PIN notice is held back.
						if (lastResponseCode.equals("010000")) {
							sendReply(Commands.CMD_8009, (byte)(0));
							return;
						}
						code = DisplayMessage.ENTER_PIN;
						break;
					case 0x0a:
						code = DisplayMessage.INCORRECT_PIN;
						break;
					case 0x0b:
						code = DisplayMessage.INSERT_CARD;
						break;
					case 0x0c:
						code = DisplayMessage.NOT_ACCEPTED;
						break;
					case 0x0d:
						code = DisplayMessage.PIN_OK;
						break;
					case 0x0e:
						code = DisplayMessage.PLEASE_WAIT;
						break;
					case 0x0f:
						code = DisplayMessage.PROCESSING_ERROR;
						break;
					case 0x10:
						code = DisplayMessage.REMOVE_CARD;
						break;
					case 0x11:
						code = DisplayMessage.USE_CHIP_READER;
						break;
					case 0x12:
						code = DisplayMessage.USE_MAG_STRIPE;
						break;
					case 0x13:
						code = DisplayMessage.TRY_AGAIN;
						break;
					case 0x14:
						code = DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE;
						break;
					case 0x15:
						code = DisplayMessage.TRANSACTION_TERMINATED;
						break;
					case 0x16:
						code = DisplayMessage.TRY_ANOTHER_INTERFACE;
						break;
					case 0x17:
						code = DisplayMessage.ONLINE_REQUIRED;
						break;
					case 0x18:
						code = DisplayMessage.PROCESSING;
						break;
					case 0x19:
						code = DisplayMessage.WELCOME;
						break;
					case 0x1a:
						code = DisplayMessage.MULTIPLE_CARDS_DETECTED;
						break;
					case 0x1b:
						code = DisplayMessage.CAPK_LOADING_FAILED;
						break;
					case 0x1f:
						code = DisplayMessage.LAST_PIN_TRY;
						break;
					case 0x20:
						code = DisplayMessage.INSERT_OR_TAP_CARD;
						break;
					case 0x21:
						code = DisplayMessage.SELECT_ACCOUNT;
						break;
					case 0x22:
						code = DisplayMessage.APPROVED_PLEASE_SIGN;
						break;
					case 0x23:
						code = DisplayMessage.TAP_CARD_AGAIN;
						break;
					case 0x24:
						code = DisplayMessage.REMOVE_CARD;
						break;
					case 0x25:
						code = DisplayMessage.AUTHORISING;
						break;
					case 0x26:
						code = DisplayMessage.INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD;
						break;
					case 0x27:
						code = DisplayMessage.INSERT_OR_SWIPE_CARD;
						break;
					case 0x28:
						code = DisplayMessage.MULTIPLE_CARDS_DETECTED;
						break;
					default:
						sendReply(Commands.CMD_8009, (byte)(12));
						return;
				}
				// The acknowledgement goes out before the listener runs, so a slow listener does
				// not delay the device.
				sendReply(Commands.CMD_8009, (byte)(0));
				listener.notifyNotice(code);
			} catch (Exception e) {
				sendReply(Commands.CMD_8009, (byte)(12));
				return;
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0275)) {
			String volumeString = DeviceController.findTlvByTag(tlvs, "DF35").value;
			String cardModeString = DeviceController.findTlvByTag(tlvs, "DF0E").value;
			if (volumeString != null) {
				boolean enabled;
				try {
					switch (Integer.parseInt(volumeString,16)) {
						case 0:
							enabled = true;
							break;
						case 1:
							enabled = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					listener.notifyBooleanOnly(enabled);
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} else if (cardModeString != null) {
				DeviceController.CardMode cardMode;
				try {
					switch (Integer.parseInt(cardModeString,16)) {
						case 1:
							cardMode = DeviceController.CardMode.SWIPE;
							break;
						case 2:
							cardMode = DeviceController.CardMode.INSERT;
							break;
						case 3:
							cardMode = DeviceController.CardMode.SWIPE_OR_INSERT;
							break;
						case 4:
							cardMode = DeviceController.CardMode.TAP;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					listener.notifyRequest(cardMode);
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} else {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0208)) {
			String volumeString = DeviceController.findTlvByTag(tlvs, "DF35").value;
			String aid = DeviceController.findTlvByTag(tlvs, "DE").value;
			String pki = DeviceController.findTlvByTag(tlvs, "DF50").value;
			String csn = DeviceController.findTlvByTag(tlvs, "CD").value;
			String tlvsString = DeviceController.findTlvByTag(tlvs, "C4").value;
			String ccid = DeviceController.findTlvByTag(tlvs, "DF03").value;
			String cardHolderName = DeviceController.findTlvByTag(tlvs, "5F20").value;
			String panSequenceNumber = DeviceController.findTlvByTag(tlvs, "5F30").value;
			String expiryDate = DeviceController.findTlvByTag(tlvs, "5F24").value;
			String maskedTrack1 = DeviceController.findTlvByTag(tlvs, "D0").value;
			String maskedTrack2 = DeviceController.findTlvByTag(tlvs, "D1").value;
			String maskedTrack3 = DeviceController.findTlvByTag(tlvs, "D2").value;
			String encryptedTrack1 = DeviceController.findTlvByTag(tlvs, "DF00").value;
			String encryptedTrack2 = DeviceController.findTlvByTag(tlvs, "DF01").value;
			String randomNumber = DeviceController.findTlvByTag(tlvs, "CA").value;
			String encryptedTrackInfo = DeviceController.findTlvByTag(tlvs, "DF41").value;
			String ksn = DeviceController.findTlvByTag(tlvs, "DF07").value;
			if (volumeString != null) {
				boolean enabled;
				try {
					switch (Integer.parseInt(volumeString,16)) {
						case 0:
							enabled = true;
							break;
						case 1:
							enabled = false;
							break;
						default:
							sendReply(Commands.CMD_8209, (byte)(12));
							return;
					}
					// In this case the acknowledgement carries a DE TLV with value 00 instead of
					// an empty payload.
					sendReplyWithData(Commands.CMD_8209, (byte)(0), HexUtil.toBytes("DE0100"));
					listener.notifyBooleanOnly(enabled);
				} catch (Exception e) {
					sendReply(Commands.CMD_8209, (byte)(12));
				}
			} else if (pki != null) {
				com.bbpos.device2.DeviceController.ReadResult cardState;
				Hashtable decodeData;
				try {
					switch (Integer.parseInt(pki,16)) {
						case 0:
							cardState = DeviceController.ReadResult.NO_CARD;
							decodeData = null;
							break;
						case 1:
							cardState = DeviceController.ReadResult.ICC;
							decodeData = null;
							break;
						case 2:
							cardState = DeviceController.ReadResult.MCR;
							// A swipe carries its track data either as one DF41 block decoded by
							// TrackDataParser, or as separate tags that are put into a map by hand
							// below.
							if (encryptedTrackInfo != null) {
								TrackDataParser clsUtils = new TrackDataParser(HexUtil.toBytes(encryptedTrackInfo));
								// A checksum failure inside the track block is still acknowledged
								// with status 0, so the device is not asked to resend, and
								// CRC_ERROR goes to the listener.
								if (clsUtils.crcError == true) {
									sendReply(Commands.CMD_8209, (byte)(0));
									listener.notifyError(DeviceController.ErrorCode.CRC_ERROR);
									return;
								}
								
								decodeData = clsUtils.getData();
								// For format "61" both DF03 and 5F30 are required; without either,
								// the frame is acknowledged with status 0 and no callback is made
								// at all.
								if (((String)decodeData.get("formatID")).equals("61")) {	
									if (ccid == null || panSequenceNumber == null) {
										sendReply(Commands.CMD_8209, (byte)(0));
										return;
									}
									
									decodeData.put("maskedPAN", new String(HexUtil.toBytes(ccid)));
									// The service code is the first three hex characters of the
									// 5F30 value, so 5F30 "0201" gives "020".
									decodeData.put("serviceCode", panSequenceNumber.substring(0, 3));
								}
							} else {
								String maskedPAN = "";
								// Builds the masked PAN from C4: upper-case it, turn every F into
								// X, then trim trailing X. For example "1234ffff5678ff" becomes
								// "1234XXXX5678XX" and then "1234XXXX5678".
								if (tlvsString != null) maskedPAN = tlvsString.toUpperCase(Locale.ENGLISH).replaceAll("F", "X");
								while (maskedPAN.endsWith("X")) {
									maskedPAN = maskedPAN.substring(0, maskedPAN.length() - 1);
								}
								if (ccid == null) ccid = "";
								if (expiryDate == null) expiryDate = "";
								if (cardHolderName == null) cardHolderName = "";
								if (ksn == null) ksn = "";
								if (panSequenceNumber == null) panSequenceNumber = "";
								
								// The first byte of each D0 to D2 value is the track length, given
								// here in decimal, and the rest is the track data. A D1 value
								// starting "1A" gives track2Length "26".
								String track1Length;
								if (maskedTrack1 == null) track1Length = "";
								else track1Length = "" + Integer.parseInt(maskedTrack1.substring(0, 2), 16);
								String track2Length;
								if (maskedTrack2 == null) track2Length = "";
								else track2Length = "" + Integer.parseInt(maskedTrack2.substring(0, 2), 16);
								String track3Length;
								if (maskedTrack3 == null) track3Length = "";
								else track3Length = "" + Integer.parseInt(maskedTrack3.substring(0, 2), 16);
								
								String encTrack1;
								if (maskedTrack1 == null) encTrack1 = "";
								else encTrack1 = maskedTrack1.substring(2);
								String encTrack2;
								if (maskedTrack2 == null) encTrack2 = "";
								else encTrack2 = maskedTrack2.substring(2);
								String encTrack3;
								if (maskedTrack3 == null) encTrack3 = "";
								else encTrack3 = maskedTrack3.substring(2);
								
								String trackEncoding = "";
								if (csn != null) {
									// Bit 3 of the second CSN byte chooses the encoding: 0x08
									// gives 1 and BCD, 0x00 gives ASCII. Masking with 1 after the
									// signed shift still picks bit 3 for bytes above 0x7F, for
									// example 0x88 becomes -15 and then 1.
									int value = HexUtil.toBytes(csn)[1] >> 3;
									int target = value & 1;
									if (target == 1)
										trackEncoding = "BCD"; // bcd encoding
									else
										trackEncoding = "ASCII"; // ascii encoding
								}
								if (randomNumber == null) randomNumber = "";
								
								String encWorkingKey = "";
								
								// Fields with no source tag are set to empty strings so that the
								// map holds a value under each key it lists.
								decodeData = new Hashtable();
								decodeData.put("formatID", "");
								decodeData.put("maskedPAN", maskedPAN);
								decodeData.put("PAN", ccid);
								decodeData.put("expiryDate", expiryDate);
								decodeData.put("cardholderName", cardHolderName);
								decodeData.put("ksn", ksn);
								decodeData.put("serviceCode", panSequenceNumber);
								decodeData.put("track1Length", track1Length);
								decodeData.put("track2Length", track2Length);
								decodeData.put("track3Length", track3Length);
								decodeData.put("encTracks", "");
								decodeData.put("encTrack1", encTrack1);
								decodeData.put("encTrack2", encTrack2);
								decodeData.put("encTrack3", encTrack3);
								decodeData.put("partialTrack", "");
								decodeData.put("track1Status", "");
								decodeData.put("track2Status", "");
								decodeData.put("track3Status", "");
								decodeData.put("productType", "");
								decodeData.put("trackEncoding", trackEncoding);
								decodeData.put("finalMessage", "");
								decodeData.put("randomNumber", randomNumber);
								decodeData.put("encWorkingKey", encWorkingKey);
							}
							break;
						case 3:
							cardState = DeviceController.ReadResult.TAP_CARD_DETECTED;
							decodeData = null;
							break;
						case 250:
							sendReply(Commands.CMD_8209, (byte)(0));
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						case 252:
							cardState = DeviceController.ReadResult.MAG_HEAD_FAIL;
							decodeData = null;
							break;
						case 254:
							cardState = DeviceController.ReadResult.BAD_SWIPE;
							decodeData = null;
							break;
						case 255:
							cardState = DeviceController.ReadResult.NOT_ICC;
							decodeData = null;
							break;
						default:
							sendReply(Commands.CMD_8209, (byte)(12));
							return;
					}
					// Every mapped status is acknowledged with status 0 before the listener is
					// called.
					sendReply(Commands.CMD_8209, (byte)(0));
					
					// The PAN-only flag covers a single read: it is cleared here whatever the
					// result. A swipe reports PAN, or maskedPAN when PAN is empty or missing, and
					// every other result reports "".
					if (panOnlyMode) {
						panOnlyMode = false;
						String pan;
						if (cardState == DeviceController.ReadResult.MCR) {
							pan = (String) decodeData.get("PAN");
							String maskedPAN = (String) decodeData.get("maskedPAN");
							if (pan == null || pan.equals("")) {
								if (maskedPAN != null && !maskedPAN.equals("")) {
									pan = maskedPAN;
								} else {
									pan = "";
								}
							}
						} else {
							pan = "";
						}
						listener.notifyEventString(cardState, pan);
					} else {
						// decodeData is null for every result except a swipe.
						listener.notifyEventMap(cardState, decodeData);
					}
				} catch (Exception e) {
					sendReply(Commands.CMD_8209, (byte)(12));
				}
			} else {
				sendReply(Commands.CMD_8209, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0204)) {
			String cardModeString = DeviceController.findTlvByTag(tlvs, "DF0E").value;
			if (cardModeString != null) {
				DeviceController.CardMode cardMode;
				try {
					switch (Integer.parseInt(cardModeString,16)) {
						case 1:
							cardMode = DeviceController.CardMode.SWIPE;
							break;
						case 2:
							cardMode = DeviceController.CardMode.INSERT;
							break;
						case 3:
							cardMode = DeviceController.CardMode.SWIPE_OR_INSERT;
							break;
						case 4:
							cardMode = DeviceController.CardMode.TAP;
							break;
						default:
							sendReply(Commands.CMD_8205, (byte)(12));
							return;
					}
					
					sendReply(Commands.CMD_8205, (byte)(0));
					listener.notifyRequest(cardMode);
				} catch (Exception e) {
					sendReply(Commands.CMD_8205, (byte)(12));
				}
			} else {
				sendReply(Commands.CMD_8205, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_022B)) {
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			if (result != null) {
				try {
					boolean isSuccess;
					switch (Integer.parseInt(result,16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					if (isSuccess == true) {
						Hashtable cancelPinData = new Hashtable();
						listener.notifyResponseMap(DeviceController.PinResult.CANCEL, cancelPinData);
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} else if (retCode != null) {
				try {
					boolean isSuccess;
					switch (Integer.parseInt(retCode,16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					if (isSuccess == false) {
						listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} else {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_020A)) {
			String pinResultString = DeviceController.findTlvByTag(tlvs, "DF51").value;
			String epb = DeviceController.findTlvByTag(tlvs, "CE").value;
			String ksn = DeviceController.findTlvByTag(tlvs, "DF05").value;
			String randomNumber = DeviceController.findTlvByTag(tlvs, "CA").value;
			String encWorkingKey = DeviceController.findTlvByTag(tlvs, "DF5C").value;
			// Result codes 0 to 6 map to ENTERED, CANCEL, TIMEOUT, KEY_ERROR, BYPASS,
			// WRONG_PIN_LENGTH and INCORRECT_PIN; each optional field missing from the frame
			// becomes "" in the map.
			if (pinResultString == null) {
				sendReply(Commands.CMD_820B, (byte)(12));
				return;
			}

			com.bbpos.device2.DeviceController.PinResult pinResult;
			try {
				switch (Integer.parseInt(pinResultString,16)) {
					case 0:
						pinResult = DeviceController.PinResult.ENTERED;
						break;
					case 1:
						pinResult = DeviceController.PinResult.CANCEL;
						break;
					case 2:
						pinResult = DeviceController.PinResult.TIMEOUT;
						break;
					case 3:
						pinResult = DeviceController.PinResult.KEY_ERROR;
						break;
					case 4:
						pinResult = DeviceController.PinResult.BYPASS;
						break;
					case 5:
						pinResult = DeviceController.PinResult.WRONG_PIN_LENGTH;
						break;
					case 6:
						pinResult = DeviceController.PinResult.INCORRECT_PIN;
						break;
					default:
						sendReply(Commands.CMD_820B, (byte)(12));
						return;
				}

				Hashtable data = new Hashtable();
				data.put("epb", epb != null ? epb : "");
				data.put("ksn", ksn != null ? ksn : "");
				data.put("randomNumber", randomNumber != null ? randomNumber : "");
				data.put("encWorkingKey", encWorkingKey != null ? encWorkingKey : "");
				
				sendReply(Commands.CMD_820B, (byte)(0));
				listener.notifyResponseMap(pinResult, data);
			} catch (Exception e) {
				sendReply(Commands.CMD_820B, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0273)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String encryptedData = DeviceController.findTlvByTag(tlvs, "DF1F").value;
			String emvKsn = DeviceController.findTlvByTag(tlvs, "DF06").value;
			
			boolean isSuccess;
			try {
				switch (Integer.parseInt(retCode,16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				
				Hashtable data = new Hashtable();
				if (isSuccess == true) {
					// Success must bring both the encrypted data (DF1F) and its KSN (DF06); a
					// failure is reported as false with an empty map.
					if (encryptedData == null || emvKsn == null) {
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
					}
					data.put("encryptedData", encryptedData);
					data.put("ksn", emvKsn);
				}
				listener.notifyBooleanMap(isSuccess, data);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0226)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String encryptedData = DeviceController.findTlvByTag(tlvs, "DF1F").value;
			String emvKsn = DeviceController.findTlvByTag(tlvs, "DF06").value;
			
			boolean isSuccess;
			try {
				switch (Integer.parseInt(retCode,16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						sendReply(Commands.CMD_8227, (byte)(12));
						return;
				}
				
				Hashtable data = new Hashtable();
				if (isSuccess == true) {
					if (encryptedData == null || emvKsn == null) {
						sendReply(Commands.CMD_8227, (byte)(12));
						return;
					}
					data.put("encryptedData", encryptedData);
					data.put("ksn", emvKsn);
				}
				
				sendReply(Commands.CMD_8227, (byte)(0));
				listener.notifyBooleanMap(isSuccess, data);
			} catch (Exception e) {
				sendReply(Commands.CMD_8227, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0110)) {
			sendReply(Commands.CMD_8111, (byte)(0));
			listener.notifyVoid();
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0255)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0235)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			if (retCode != null) {
				try {
					boolean isSupported;
					switch (Integer.parseInt(retCode,16)) {
						case 0:
							isSupported = true; 
							break;
						case 1:
							isSupported = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					
					if (isSupported == false)
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_010A)) {
			sendReply(Commands.CMD_810B, (byte)(0));
			if (!pendingAmount.equals("")) {
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_8100, (byte)0, (byte)0, HexUtil.toBytes(pendingAmount));
				pendingAmount = "";
				commLink.enqueueRequest(pendingFrame);
			} else {
				amountDeferred = true;
				listener.notifyAlert();
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0101)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			if (retCode != null) {
				try {
					boolean isSuccess;
					switch (Integer.parseInt(retCode,16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					if (isSuccess == false)
						listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0228)) {
			String appNames = DeviceController.findTlvByTag(tlvs, "DF27").value;
			String flagString = DeviceController.findTlvByTag(tlvs, "DF3E").value;
			if (appNames != null && flagString != null) {
				byte[] bs = HexUtil.toBytes(appNames);
				List apps = new ArrayList();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// names are separated by zero bytes
				for (int i = 0; i < bs.length; i++) {
					if (bs[i] != 0) {
						stream.write(bs[i]);
					} else if (stream.size() > 0) {
						// A name is kept only when a zero byte follows it, and runs of zeros add
						// no empty names: bytes 41 00 00 42 00 give ["A", "B"], while 41 00 42
						// gives only ["A"].
						apps.add(new String(stream.toByteArray()));
						stream.reset();
					}
				}
				if (apps.size() == 0) {
					sendReply(Commands.CMD_8229, (byte)(12));
					return;
				}
				// Any flag other than 0 or 1 is rejected before the names reach the listener.
				boolean flag;
				try {
					switch (Integer.parseInt(flagString, 16)) {
						case 0:
							flag = false;
							break;
						case 1:
							flag = true;
							break;
						default:
							sendReply(Commands.CMD_8229, (byte)(12));
							return;
					}
				} catch (Exception e) {
					sendReply(Commands.CMD_8229, (byte)(12));
					return;
				}
				sendReply(Commands.CMD_8229, (byte)(0));
				listener.notifyListBoolean(apps, flag);
				return;
			}
			sendReply(Commands.CMD_8229, (byte)(12));
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_022D)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0102)) {
			// Keep-alive from the device: acknowledged with CMD_8103, then notifyPing.
			sendReply(Commands.CMD_8103, (byte)(0));
			listener.notifyPing();
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0207)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_027A)) {
			String df3b = DeviceController.findTlvByTag(tlvs, "DF3B").value;
			String df3c = DeviceController.findTlvByTag(tlvs, "DF3C").value;
			String df3d = DeviceController.findTlvByTag(tlvs, "DF3D").value;
			if (df3b != null) {
				listener.notifyText(df3b);
			} else if (df3c != null) {
				listener.notifyTextAlt(df3c);
			} else {
				if (df3d == null) {
					sendReply(Commands.CMD_827B, (byte)(12));
					return;
				}
				listener.notifyTextValue(df3d);
			}
			sendReply(Commands.CMD_827B, (byte)(0));
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0215)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0230)) {
			String resultString = DeviceController.findTlvByTag(tlvs, "DF2A").value;
			String amountAuthorised = DeviceController.findTlvByTag(tlvs, "9F04").value;
			if (resultString != null) {
				try {
					EmvResult emvResult;
					switch (Integer.parseInt(resultString, 16)) {
						case 0:
							emvResult = EmvResult.APPROVED;
							break;
						case 1:
							emvResult = EmvResult.TERMINATED;
							break;
						case 2:
							emvResult = EmvResult.DECLINED;
							break;
						case 3:
							emvResult = EmvResult.CANCEL;
							break;
						case 4:
							emvResult = EmvResult.CAPK_FAIL;
							break;
						case 5:
							emvResult = EmvResult.NOT_ICC;
							break;
						case 6:
							emvResult = EmvResult.CARD_BLOCKED;
							break;
						case 7:
							emvResult = EmvResult.DEVICE_ERROR;
							break;
						case 8:
							emvResult = EmvResult.CARD_NOT_SUPPORTED;
							break;
						case 9:
							emvResult = EmvResult.MISSING_MANDATORY_DATA;
							break;
						case 10:
							emvResult = EmvResult.NO_EMV_APPS;
							break;
						case 11:
							emvResult = EmvResult.INVALID_ICC_DATA;
							break;
						case 12:
							emvResult = EmvResult.CONDITION_NOT_SATISFIED;
							break;
						case 13:
							emvResult = EmvResult.APPLICATION_BLOCKED;
							break;
						case 14:
							emvResult = EmvResult.NOT_ACCEPTED;
							break;
						case 20:
							emvResult = EmvResult.ICC_CARD_REMOVED;
							break;
						default:
							sendReply(Commands.CMD_8231, (byte)(12));
							return;
					}
					sendReply(Commands.CMD_8231, (byte)(0));
					listener.notifyStatus(emvResult);
				} catch (Exception e) {
					sendReply(Commands.CMD_8231, (byte)(12));
				}
			} else {
				sendReply(Commands.CMD_8231, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0006)) {
			sendReply(Commands.CMD_8007, (byte)(0));
			listener.notifyTrigger();
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_023B)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_022F)) {
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			if (result != null) {
				try {
					switch (Integer.parseInt(result, 16)) {
						case 0:
							if (panOnlyMode) {
								listener.notifyString("");
								break;
							}
							listener.notifyBooleanString(false, "");
							break;
						case 1:
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_023C)) {
			String cardData = DeviceController.findTlvByTag(tlvs, "DF46").value;
			// Card data started by the device is acknowledged before it is examined, so a
			// malformed DF46 still gets status 0.
			sendReply(Commands.CMD_823D, (byte)(0));
			if (cardData != null && cardData.length() > 0) {
				if (panOnlyMode) {
					try {
						// In PAN-only mode the data is parsed as TLV, and the PAN is taken from 5A
						// or else from C4. Lower- and upper-case F both become X, and trailing X
						// are trimmed. A parse failure reports "".
						Hashtable cardTags = DeviceController.parseTlvToMap(cardData);
						String pan = (String) cardTags.get("5A");
						if (pan == null) {
							pan = (String) cardTags.get("C4");
						}
						String maskedPAN = (pan == null ? "" : pan).replaceAll("f", "X").replaceAll("F", "X");
						while (maskedPAN.endsWith("X")) {
							maskedPAN = maskedPAN.substring(0, maskedPAN.length() - 1);
						}
						listener.notifyString(maskedPAN);
						return;
					} catch (Exception e) {
						listener.notifyString("");
					}
				} else {
					// In full mode the raw DF46 hex is passed on with true. An empty or missing
					// DF46 reports false with null, or "" in PAN-only mode.
					listener.notifyBooleanString(true, cardData);
				}
			} else if (panOnlyMode) {
				listener.notifyString("");
			} else {
				listener.notifyBooleanString(false, null);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0112)) {
			sendReply(Commands.CMD_8113, (byte)(0));
			listener.notifyStringOnlyAlt(HexUtil.toHex(packet.getPayload()));
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0115)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0253)) {
			String pinKsn = DeviceController.findTlvByTag(tlvs, "DF05").value;
			String emvKsn = DeviceController.findTlvByTag(tlvs, "DF06").value;
			String trackKsn = DeviceController.findTlvByTag(tlvs, "DF07").value;
			String uid = DeviceController.findTlvByTag(tlvs, "D8").value;
			String csn = DeviceController.findTlvByTag(tlvs, "DF31").value;
			// The three KSNs and the D8 value are all required, or UNKNOWN is reported; only the
			// DF31 CSN may be missing and then becomes "".
			if (pinKsn != null && emvKsn != null && trackKsn != null && uid != null) {
				if (csn == null) csn = "";
				Hashtable data = new Hashtable();
				data.put("pinKsn", pinKsn);
				data.put("emvKsn", emvKsn);
				data.put("trackKsn", trackKsn);
				data.put("uid", uid);
				data.put("csn", csn);
				listener.notifyMapAlt(data);
			} else {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0237)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String atr = DeviceController.findTlvByTag(tlvs, "DF13").value;
			String atrLength = DeviceController.findTlvByTag(tlvs, "DF42").value;
			String ksn = DeviceController.findTlvByTag(tlvs, "DF06").value;
			try {
				boolean isSuccess;
				switch (Integer.parseInt(retCode, 16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				if (atr == null) atr = "";
				if (atrLength == null) atrLength = "0";
				if (ksn == null) ksn = "";
				Hashtable data = new Hashtable();
				data.put("atr", atr);
				data.put("atrLength", "" + Integer.parseInt(atrLength, 16));
				data.put("ksn", ksn);
				listener.notifyBooleanTable(isSuccess, data);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0239)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			try {
				boolean isSuccess;
				switch (Integer.parseInt(retCode, 16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				listener.notifyBooleanAlt(isSuccess);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0219)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String apduLength = DeviceController.findTlvByTag(tlvs, "DF43").value;
			String apdu = DeviceController.findTlvByTag(tlvs, "DF15").value;
			try {
				boolean isSuccess;
				switch (Integer.parseInt(retCode, 16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				Hashtable data = null;
				// Success must carry the response APDU in DF15; a failure passes a null map to the
				// listener.
				if (isSuccess) {
					if (apdu == null) {
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
					}
					data = new Hashtable();
					data.put("apdu", apdu);
					// The optional length is turned from hex to decimal, for example "0A" to "10".
					if (apduLength != null) {
						data.put("apduLength", String.valueOf(Integer.parseInt(apduLength, 16)));
					}
				}
				listener.notifyBooleanMapAlt(isSuccess, data);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_010F)) {
			String resultString = DeviceController.findTlvByTag(tlvs, "DF54").value;
			try {
				TagResult tagResult;
				switch (Integer.parseInt(resultString, 16)) {
					case 0:
						tagResult = TagResult.SUCCESS;
						break;
					case 1:
						tagResult = TagResult.TAG_NOT_FOUND;
						break;
					case 2:
						tagResult = TagResult.TAG_INCORRECT;
						break;
					case 3:
						tagResult = TagResult.BOOTLOADER_NOT_SUPPORT;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				String tagData = "";
				if (tagResult == TagResult.SUCCESS) {
					// every returned TLV except the result tag itself
					for (int i = 0; i < tlvs.size(); i++) {
						TlvNode tlv = (TlvNode) tlvs.get(i);
						if (!tlv.tag.equalsIgnoreCase("DF54")) {
							// Each TLV adds its tag, length and value fields in order, as TlvNode
							// holds them.
							tagData = tagData + tlv.tag + tlv.length + tlv.value;
						}
					}
					// A success that returns no tags besides DF54 is reported as UNKNOWN instead
					// of an empty result.
					if (tagData.equals("")) {
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
					}
				}
				listener.notifyOutcomeString(tagResult, tagData);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0271)) {
			String resultString = DeviceController.findTlvByTag(tlvs, "DF55").value;
			try {
				TagResult tagResult;
				switch (Integer.parseInt(resultString, 16)) {
					case 0:
						tagResult = TagResult.SUCCESS;
						break;
					case 1:
						tagResult = TagResult.TAG_NOT_FOUND;
						break;
					case 2:
						tagResult = TagResult.LENGTH_INCORRECT;
						break;
					case 3:
						tagResult = TagResult.TLV_INCORRECT;
						break;
					case 4:
						tagResult = TagResult.BOOTLOADER_NOT_SUPPORT;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				listener.notifyOutcome(tagResult);
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0212)) {
			String epb = DeviceController.findTlvByTag(tlvs, "CE").value;
			String pinKsn = DeviceController.findTlvByTag(tlvs, "DF05").value;
			// The inner null checks always pass because both tags were already required here. A
			// missing tag is rejected with status 12.
			if (epb != null && pinKsn != null) {
				Hashtable data = new Hashtable();
				if (epb != null) {
					data.put("epb", epb);
				}
				if (pinKsn != null) {
					data.put("pinKsn", pinKsn);
				}
				sendReply(Commands.CMD_8213, (byte)(0));
				listener.notifyMapOnly(data);
			} else {
				sendReply(Commands.CMD_8213, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0251)) {
			String echo = DeviceController.findTlvByTag(tlvs, "DF45").value;
			if (echo != null) {
				// the test pattern is each byte holding its own index
				byte[] bs = HexUtil.toBytes(echo);
				for (int i = 0; i < bs.length; i++) {
					// Masking both sides makes the check work past 255: index 300 expects byte 300
					// & 0xff = 44, which is what (byte) 300 wrote in runLoopbackTest.
					if ((bs[i] & 0xff) != (i & 0xff)) {
						AudioTest.onLoopbackResult(false);
						return;
					}
				}
				AudioTest.onLoopbackResult(true);
				return;
			}
			AudioTest.onLoopbackResult(false);
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_010C)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			try {
				boolean isSuccess;
				switch (Integer.parseInt(retCode, 16)) {
					case 0:
						isSuccess = true;
						break;
					case 1:
						isSuccess = false;
						break;
					default:
						sendReply(Commands.CMD_810D, (byte)(12));
						return;
				}
				sendReply(Commands.CMD_810D, (byte)(0));
				listener.notifyBoolean(isSuccess);
			} catch (Exception e) {
				sendReply(Commands.CMD_810D, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0203)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			try {
				// DF35 takes priority and goes to notifyBooleanEnd; without it, DE goes to
				// notifyBooleanFlag. With neither tag, UNKNOWN is reported.
				if (result != null) {
					boolean isSuccess;
					switch (Integer.parseInt(result, 16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					listener.notifyBooleanEnd(isSuccess);
				} else if (retCode != null) {
					boolean isSuccess;
					switch (Integer.parseInt(retCode, 16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							return;
					}
					listener.notifyBooleanFlag(isSuccess);
				} else {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_023E)) {
			String amount = DeviceController.findTlvByTag(tlvs, "9F02").value;
			String cashbackAmount = DeviceController.findTlvByTag(tlvs, "9F03").value;
			String currencyCode = DeviceController.findTlvByTag(tlvs, "5F2A").value;
			String currencyExponent = DeviceController.findTlvByTag(tlvs, "5F36").value;
			String transactionType = DeviceController.findTlvByTag(tlvs, "9C").value;
			String status = DeviceController.findTlvByTag(tlvs, "DF53").value;
			if (status == null) {
				sendReply(Commands.CMD_823F, (byte)(12));
			} else {
				try {
					switch (Integer.parseInt(status, 16)) {
						case 0:
							if (amount != null && currencyCode != null && currencyExponent != null) {
								// The exponent sets how many trailing digits go after the point.
								// With 9F02 "000000001050" and 5F36 "02" the amount becomes
								// "0000000010.50" and then "10.50".
								int decimals = Integer.parseInt(currencyExponent, 16);
								if (decimals > 0) {
									amount = amount.substring(0, amount.length() - decimals) + "."
											+ amount.substring(amount.length() - decimals);
								}
								// Leading zeros are stripped but one zero stays before the point:
								// "0000000000.50" becomes "0.50". With exponent 0, an all-zero
								// amount is stripped down to "".
								while (amount.startsWith("0") && !amount.startsWith("0.")) {
									amount = amount.substring(1);
								}
								Hashtable data = new Hashtable();
								data.put("amount", amount);
								data.put("currencyCode", currencyCode);
								sendReply(Commands.CMD_823F, (byte)(0));
								listener.notifyTable(data);
								break;
							}
							sendReply(Commands.CMD_823F, (byte)(12));
							break;
						// Status 1 reports true through notifyBooleanEnd; status 2 is only
						// acknowledged.
						case 1:
							sendReply(Commands.CMD_823F, (byte)(0));
							listener.notifyBooleanEnd(true);
							break;
						case 2:
							sendReply(Commands.CMD_823F, (byte)(0));
							break;
						default:
							sendReply(Commands.CMD_823F, (byte)(12));
							break;
					}
				} catch (Exception e) {
					sendReply(Commands.CMD_823F, (byte)(12));
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0117)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			try {
				if (result != null) {
					switch (Integer.parseInt(result, 16)) {
						case 0:
							listener.notifyMessageString(EntryResult.CANCEL, "");
							break;
						case 1:
							listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} else if (retCode != null) {
					switch (Integer.parseInt(retCode, 16)) {
						case 0:
							break;
						case 1:
							listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} else {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0240)) {
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			String entryStatus = DeviceController.findTlvByTag(tlvs, "DF56").value;
			String entryData = DeviceController.findTlvByTag(tlvs, "DF2D").value;
			try {
				if (result != null) {
					switch (Integer.parseInt(result, 16)) {
						case 0:
							sendReply(Commands.CMD_8241, (byte)(0));
							listener.notifyMessageString(EntryResult.CANCEL, "");
							break;
						case 1:
							sendReply(Commands.CMD_8241, (byte)(0));
							listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
							break;
						default:
							sendReply(Commands.CMD_8241, (byte)(12));
							break;
					}
				} else if (entryStatus != null) {
					EntryResult entryResult;
					switch (Integer.parseInt(entryStatus, 16)) {
						case 0:
							if (entryData == null) {
								sendReply(Commands.CMD_8241, (byte)(12));
								return;
							}
							// each byte holds one entered digit
							byte[] bs = HexUtil.toBytes(entryData);
							entryData = "";
							for (int i = 0; i < bs.length; i++) {
								// Each byte is added as its decimal value, so bytes 01 02 03 give
								// "123", while a byte 0A would add "10".
								entryData = entryData + bs[i];
							}
							entryResult = EntryResult.ENTERED;
							break;
						case 1:
							entryResult = EntryResult.TIMEOUT;
							break;
						case 2:
							entryResult = EntryResult.WRONG_LENGTH;
							break;
						case 3:
							entryResult = EntryResult.CANCEL;
							break;
						case 4:
							entryResult = EntryResult.BYPASS;
							break;
						default:
							sendReply(Commands.CMD_8241, (byte)(12));
							return;
					}
					// Only ENTERED fills entryData; the other results pass along whatever DF2D
					// held, or "" when it was absent.
					String digits = entryData == null ? "" : entryData;
					sendReply(Commands.CMD_8241, (byte)(0));
					listener.notifyMessageString(entryResult, digits);
				} else {
					sendReply(Commands.CMD_8241, (byte)(12));
				}
			} catch (Exception e) {
				sendReply(Commands.CMD_8241, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0011)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String cancelTarget = DeviceController.findTlvByTag(tlvs, "DF59").value;
			if (retCode != null && cancelTarget != null && cancelTarget.length() == 4) {
				try {
					byte[] target = HexUtil.toBytes(cancelTarget);
					switch (Integer.parseInt(retCode, 16)) {
						case 0:
							// With DE 0: a cancelled card check reports true, and a cancelled PIN,
							// integer command or amount reports nothing. A cancelled CMD_8202
							// reports notifyBooleanEnd(true), and any other target reports
							// UNKNOWN.
							if (Arrays.equals(target, Commands.CMD_8274)) {
								listener.notifyBooleanOnly(true);
								break;
							}
							if (!Arrays.equals(target, Commands.CMD_8116) && !Arrays.equals(target, Commands.CMD_8206)
									&& !Arrays.equals(target, Commands.CMD_822C) && !Arrays.equals(target, Commands.CMD_8100)) {
								if (Arrays.equals(target, Commands.CMD_8202)) {
									listener.notifyBooleanEnd(true);
									break;
								}
								listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							}
							break;
						// With DE 1: a card check reports false, and the PIN, integer command and
						// amount targets each report CMD_NOT_AVAILABLE. CMD_8202 reports
						// notifyBooleanEnd(false), and anything else reports UNKNOWN.
						case 1:
							if (Arrays.equals(target, Commands.CMD_8274)) {
								listener.notifyBooleanOnly(false);
								break;
							}
							if (Arrays.equals(target, Commands.CMD_8116)) {
								listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
								break;
							}
							if (Arrays.equals(target, Commands.CMD_8206)) {
								listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
								break;
							}
							if (Arrays.equals(target, Commands.CMD_822C)) {
								listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
								break;
							}
							if (Arrays.equals(target, Commands.CMD_8100)) {
								listener.notifyError(DeviceController.ErrorCode.CMD_NOT_AVAILABLE);
								break;
							}
							if (Arrays.equals(target, Commands.CMD_8202)) {
								listener.notifyBooleanEnd(false);
								break;
							}
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			} else {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_000F)) {
			String apduResponse = DeviceController.findTlvByTag(tlvs, "DF2C").value;
			String df2e = DeviceController.findTlvByTag(tlvs, "DF2E").value;
			if (apduResponse == null) {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			} else if (!tagReadActive) {
				listener.notifyStringValue(apduResponse);
			} else {
				// Trace with two entries: the first response is stored under keys[0], tagIndex
				// becomes 1 and the second APDU goes out. The second response is stored under
				// keys[1] and tagIndex becomes 2, which moves on to the check below.
				if (tagIndex < tagParams.length) {
					responses.put(tagIds[tagIndex], apduResponse);
					if (++tagIndex < tagParams.length) {
						sendNextBatchApdu();
					}
				}
				// After the main batch each response, including every extra APDU answer, is stored
				// under the last key, so the table keeps only the newest of those responses.
				if (tagIndex >= tagParams.length) {
					responses.put(tagIds[tagIndex - 1], apduResponse);
					// "9000" is the success status word
					if (!apduResponse.endsWith("9000")) {
						// A status word other than 9000 ends the batch at once, and the table is
						// reported without sending extra APDUs.
						listener.notifyTableAlt(responses);
					} else {
						sendNextExtraApdu();
					}
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0109)) {
			String payload = HexUtil.toHex(packet.getPayload());
			listener.notifyStringAlt(payload);
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_020D)) {
			// nothing to handle for this response
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0232)) {
			String flagString = DeviceController.findTlvByTag(tlvs, "DF1A").value;
			String valueString = DeviceController.findTlvByTag(tlvs, "DF1B").value;
			String nextBlock = DeviceController.findTlvByTag(tlvs, "DF8222").value;
			// DF8222 is parsed as a hex string. A non-zero block index requests that block,
			// and index 0 falls through to the status report.
			if (nextBlock != null) {
				int blockIndex = Integer.parseInt(nextBlock, 16);
				if (blockIndex != 0) {
					sendReply(Commands.CMD_8233, (byte)(0));
					sendDataBlock(blockIndex);
					return;
				}
			}
			// DF1A "00" in any case means false and any other value means true; DF1B is read as
			// hex, so "1E" gives 30.
			if (flagString != null && valueString != null) {
				boolean flag = !flagString.equalsIgnoreCase("00");
				int value = Integer.parseInt(valueString, 16);
				sendReply(Commands.CMD_8233, (byte)(0));
				listener.notifyIntBoolean(value, flag);
			} else {
				sendReply(Commands.CMD_8233, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0105)) {
			String resultString = DeviceController.findTlvByTag(tlvs, "DF52").value;
			if (resultString != null) {
				PrintResult printResult;
				switch (Integer.parseInt(resultString, 16)) {
					case 0:
						printResult = PrintResult.SUCCESS;
						break;
					case 1:
						printResult = PrintResult.NO_PAPER;
						break;
					case 2:
						printResult = PrintResult.WRONG_CMD;
						break;
					case 3:
						printResult = PrintResult.OVERHEAT;
						break;
					case 4:
						printResult = PrintResult.BUSY;
						break;
					default:
						listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
						return;
				}
				if (printResult != PrintResult.SUCCESS) {
					listener.notifyReport(printResult);
				}
			} else {
				listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0026)) {
			String resultString = DeviceController.findTlvByTag(tlvs, "DF52").value;
			if (resultString != null) {
				PrintResult printResult;
				switch (Integer.parseInt(resultString, 16)) {
					case 0:
						printResult = PrintResult.SUCCESS;
						break;
					case 1:
						printResult = PrintResult.NO_PAPER;
						break;
					case 2:
						printResult = PrintResult.WRONG_CMD;
						break;
					case 3:
						printResult = PrintResult.OVERHEAT;
						break;
					case 4:
						printResult = PrintResult.BUSY;
						break;
					default:
						sendReply(Commands.CMD_8027, (byte)(12));
						return;
				}
				sendReply(Commands.CMD_8027, (byte)(0));
				if (printResult != PrintResult.SUCCESS) {
					listener.notifyReport(printResult);
				} else {
					listener.notifyVoidAlt();
				}
			} else {
				sendReply(Commands.CMD_8027, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0279)) {
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			if (result != null) {
				try {
					switch (Integer.parseInt(result, 16)) {
						case 0:
							listener.notifyBooleanStringAlt(false, "");
							break;
						case 1:
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0248)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String resultData = DeviceController.findTlvByTag(tlvs, "DF7E").value;
			if (retCode != null) {
				try {
					boolean isSuccess;
					switch (Integer.parseInt(retCode, 16)) {
						case 0:
							isSuccess = true;
							break;
						case 1:
							isSuccess = false;
							break;
						default:
							sendReply(Commands.CMD_8249, (byte)(12));
							return;
					}
					sendReply(Commands.CMD_8249, (byte)(0));
					String data = resultData == null ? "" : resultData;
					listener.notifyBooleanStringAlt(isSuccess, data);
				} catch (Exception e) {
					sendReply(Commands.CMD_8249, (byte)(12));
				}
			} else {
				sendReply(Commands.CMD_8249, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_8200)) {
			String result = DeviceController.findTlvByTag(tlvs, "DF35").value;
			if (result != null) {
				try {
					switch (Integer.parseInt(result, 16)) {
						case 0:
							listener.notifyStringArray(null);
							break;
						case 1:
							break;
						default:
							listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
							break;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.UNKNOWN);
				}
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0276)) {
			String retCode = DeviceController.findTlvByTag(tlvs, "DE").value;
			String item = DeviceController.findTlvByTag(tlvs, "DF7F").value;
			if (retCode != null) {
				try {
					switch (Integer.parseInt(retCode, 16)) {
						// Return codes 0 and 1 are handled the same way: each message is
						// acknowledged and adds one item to the list.
						case 0:
						case 1:
							sendReply(Commands.CMD_8277, (byte)(0));
							if (item == null) {
								item = "";
							}
							// an empty item ends the list
							if (item.equals("")) {
								// Trace: items "A1" and then "B2" are added, and a following
								// message with an empty or missing DF7F reports ["A1", "B2"].
								// selectedApps is not cleared here, so only requestItemList starts
								// a new list.
								String[] items = new String[selectedApps.size()];
								for (int i = 0; i < selectedApps.size(); i++) {
									items[i] = (String) selectedApps.get(i);
								}
								listener.notifyStringArray(items);
								break;
							}
							selectedApps.add(item);
							break;
						default:
							sendReply(Commands.CMD_8277, (byte)(12));
							break;
					}
				} catch (Exception e) {
					sendReply(Commands.CMD_8277, (byte)(12));
				}
			} else {
				sendReply(Commands.CMD_8277, (byte)(12));
			}
		} else if (Arrays.equals(packet.getHeader(), Commands.CMD_0010)) {
			if (AudioTest.running) {
				AudioTest.onLoopbackResult(false);
			} else if (pendingFrame != null && pendingFrame.getHeader()[1] % 2 == 0) {
				commLink.enqueueRequest(pendingFrame);
			} else {
				listener.notifyFlag();
			}
		}
	}

	/**
	 * A null value counts as empty, and an empty value is sent as a DF3B TLV with zero length; any
	 * other value must be hex.
	 */
	protected static void sendDf3bData(String data) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			if (data == null) {
				data = "";
			}
			if (!data.equals("") && !HexUtil.isHex(data)) {
				listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
			} else {
				// The length is in bytes, so 6 hex digits give a length of 3.
				String result = "DF3B" + HexUtil.encodeLength(data.length() / 2) + data;
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_8214, (byte)0, (byte)0, HexUtil.toBytes(result));
				commLink.enqueueRequest(pendingFrame);
			}
		}
	}

	/**
	 * Starts a card check with CMD_8274. The payload always begins with DF39, the maximum packet
	 * size of the current transport, followed by the options given.
	 */
	protected static void checkCard(Hashtable options) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String sizeTlv = HexUtil.toTlv(PacketChannel.maxPacketSizes.get(commLink.getTransport()), "DF39");
			String result = "" + sizeTlv;
			// Options are added in the fixed order DF0E, DF60, DF21, CA. A value that toTlv
			// rejects, or any exception, reports INPUT_INVALID and sends nothing. With null
			// options only DF39 goes.
			if (options != null) {
				try {
					Object checkCardMode = options.get("checkCardMode");
					if (checkCardMode != null) {
						String tlv = HexUtil.toTlv(checkCardMode, "DF0E");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
					Object checkCardTimeout = options.get("checkCardTimeout");
					if (checkCardTimeout != null) {
						String tlv = HexUtil.toTlv(checkCardTimeout, "DF60");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
					Object orderID = options.get("orderID");
					if (orderID != null) {
						String tlv = HexUtil.toTlv(orderID, "DF21");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
					Object randomNumber = options.get("randomNumber");
					if (randomNumber != null) {
						String tlv = HexUtil.toTlv(randomNumber, "CA");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
			}
			// A full card check turns off PAN-only reporting so that the next read reports the
			// whole card map.
			panOnlyMode = false;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8274, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Sends the app's yes/no answer as a DE byte, 00 to confirm or 01 to decline, in a CMD_823A
	 * frame.
	 */
	protected static void sendConfirmation(boolean confirmed) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String value;
			if (confirmed) {
				value = "00";
			} else {
				value = "01";
			}
			String result = "DE" + HexUtil.encodeLength(value.length() / 2) + value;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_823A, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * An acknowledgement: an empty payload with the given status, 0 for taken and 12 for rejected.
	 */
	private void sendReply(byte[] header, byte status) {
		sendReplyWithData(header, status, null);
	}

	/**
	 * Replies also replace pendingFrame without resetting retryCount, so a later resend repeats
	 * the reply rather than the earlier request.
	 */
	private static void sendReplyWithData(byte[] header, byte status, byte[] data) {
		pendingFrame = new Packet(header, (byte)0, status, data);
		commLink.enqueueRequest(pendingFrame);
	}

	/**
	 * NONE while no link is open; otherwise whatever transport the link reports.
	 */
	protected static DeviceMode getDeviceMode() {
		return commLink != null ? commLink.getTransport() : DeviceMode.NONE;
	}

	private static void sendDataBlock(int block) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// no block source array is held, so the null array below makes this throw
			String result = "";
			if (block == 0) {
				// The last index is the block count minus one: 1300 bytes make ceil(1300 / 512.0)
				// = 3 blocks, so the last index is 2. Only block 0 carries it.
				String lastBlock = HexUtil.valueToHex(Integer.valueOf((int) Math.ceil(((Object[]) null).length / 512.0) - 1), Integer.class);
				result = "DF8223" + HexUtil.encodeLength(lastBlock.length() / 2) + lastBlock;
			}
			String blockIndex = HexUtil.valueToHex(Integer.valueOf(block), Integer.class);
			result = result + "DF8222" + HexUtil.encodeLength(blockIndex.length() / 2) + blockIndex;
			// Blocks are 512 bytes, and block << 9 is block * 512, so block 3 starts at byte 1536;
			// the last block may be shorter.
			byte[] bs = new byte[Math.min(512, ((Object[]) null).length - (block << 9))];
			System.arraycopy(null, block << 9, bs, 0, bs.length);
			String blockData = HexUtil.valueToHex(bs, byte[].class);
			result = result + "DF1C" + HexUtil.encodeLength(blockData.length() / 2) + blockData;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_820C, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Sends up to three settings in CMD_8278, in the order DF60, DF64, DF23; null options send an
	 * empty payload.
	 */
	protected static void sendTimeoutSettings(Hashtable options) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String result = "";
			if (options != null) {
				try {
					Object checkCardTimeout = options.get("checkCardTimeout");
					if (checkCardTimeout != null) {
						String tlv = HexUtil.toTlv(checkCardTimeout, "DF60");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = "" + tlv;
					}
					Object selectApplicationTimeout = options.get("selectApplicationTimeout");
					if (selectApplicationTimeout != null) {
						String tlv = HexUtil.toTlv(selectApplicationTimeout, "DF64");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
					Object autoSelectApplication = options.get("autoSelectApplication");
					if (autoSelectApplication != null) {
						String tlv = HexUtil.toTlv(autoSelectApplication, "DF23");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
			}
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8278, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Same DE 00/01 encoding as sendConfirmation, but in a CMD_8114 frame.
	 */
	protected static void sendDecision(boolean accepted) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String value;
			if (accepted) {
				value = "00";
			} else {
				value = "01";
			}
			String result = "DE" + HexUtil.encodeLength(value.length() / 2) + value;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8114, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * After this call neither reportError nor a device resend request has a frame to repeat.
	 */
	protected static void clearPendingFrame() {
		pendingFrame = null;
	}

	protected static void setTerminalTime(String time) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else if (time.length() != 12) {
			listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
		} else {
			byte[] bs;
			try {
				bs = new byte[time.length() / 2];
				// Each pair of characters is read as a decimal number and stored as one byte, so
				// "12" becomes 0x0C and "010203040506" becomes the bytes 01 to 06. A pair that is
				// not a number reports INPUT_INVALID.
				for (int i = 0; i < time.length() - 1; i += 2) {
					bs[i / 2] = (byte) Integer.parseInt(time.substring(i, i + 2));
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
				return;
			}
			String timeHex = HexUtil.toHex(bs);
			String result = "DF04" + HexUtil.encodeLength(timeHex.length() / 2) + timeHex;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8254, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Takes the same three options as sendTimeoutSettings, but starts a CMD_8200 item list.
	 */
	protected static void requestItemList(Hashtable options) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String result = "";
			if (options != null) {
				try {
					Object checkCardTimeout = options.get("checkCardTimeout");
					if (checkCardTimeout != null) {
						String tlv = HexUtil.toTlv(checkCardTimeout, "DF60");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = "" + tlv;
					}
					Object selectApplicationTimeout = options.get("selectApplicationTimeout");
					if (selectApplicationTimeout != null) {
						String tlv = HexUtil.toTlv(selectApplicationTimeout, "DF64");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
					Object autoSelectApplication = options.get("autoSelectApplication");
					if (autoSelectApplication != null) {
						String tlv = HexUtil.toTlv(autoSelectApplication, "DF23");
						if (tlv == null) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						result = result + tlv;
					}
				} catch (Exception e) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
			}
			// A fresh list is created before the request goes out, so the CMD_0276 items that
			// follow collect into it.
			selectedApps = new ArrayList();
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8200, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Allowed only on the audio transport and only while no audio test is running; this starts no
	 * packet exchange of its own.
	 */
	protected static void startAudioTest(String settings) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (commLink.getTransport() != DeviceMode.AUDIO) {
			listener.notifyError(DeviceController.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		} else if (AudioTest.running) {
			listener.notifyError(DeviceController.ErrorCode.DEVICE_BUSY);
		} else {
			AudioTest.start(settings);
		}
	}

	/**
	 * Sends one APDU to the chip card: DF14 is required and DF43 is optional, in a CMD_8218 frame.
	 */
	protected static void sendIccApdu(Hashtable options) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String result;
			try {
				// Null options throw inside the try and are reported as INPUT_INVALID like any
				// other bad input.
				Object apdu = options.get("apdu");
				if (apdu == null) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
				String apduTlv = HexUtil.toTlv(apdu, "DF14");
				if (apduTlv == null) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
				result = "" + apduTlv;
				Object apduLength = options.get("apduLength");
				if (apduLength != null) {
					String tlv = HexUtil.toTlv(apduLength, "DF43");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
				return;
			}
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8218, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	protected static boolean runLoopbackTest() {
		boolean started = false;
		if (listener.isDeviceConnected()) {
			String sizeTlv = HexUtil.toTlv(PacketChannel.maxPacketSizes.get(commLink.getTransport()), "DF39");
			String result = "" + sizeTlv;
			// fill the rest of a full-size packet with a counting pattern
			byte[] bs = new byte[((Integer) PacketChannel.maxPacketSizes.get(commLink.getTransport())).intValue() - 10 - result.length() / 2];
			for (int i = 0; i < bs.length; i++) {
				bs[i] = (byte) i;
			}
			// The counting pattern is checked byte by byte when the device echoes it back in
			// CMD_0251.
			result = result + HexUtil.toTlv(bs, "DF45");
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8250, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
			// Returns true once the test frame is queued, and false after reporting a disconnected
			// device.
			return true;
		}
		listener.notifyHeadsetRemoved();
		return started;
	}

	/**
	 * Sends CMD_8206 with an empty DF28, the same frame sendPin uses but with no digits.
	 */
	protected static void bypassPin() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String result = "DF28" + HexUtil.encodeLength(0);
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8206, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	protected static void sendApdu(String apdu) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else if (!HexUtil.isHex(apdu)) {
			listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
		} else {
			// A single APDU leaves batch mode and drops any extra APDUs, so its CMD_000F response
			// goes straight to notifyStringValue.
			extraParams = null;
			String result = "DF2B" + HexUtil.encodeLength(apdu.length() / 2) + apdu;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_800E, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
			// The flag is cleared after queuing, and replies are handled in onDataReceived; an
			// answer that arrives before this line would still be read in batch mode.
			tagReadActive = false;
		}
	}

	/**
	 * Returns true when the amount was sent or held for later, and false after reporting a bad
	 * input or link state.
	 */
	protected static boolean setAmount(Hashtable options) {
		boolean accepted;
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
			accepted = false;
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
			accepted = false;
		} else {
			String result;
			try {
				Object amount = options.get("amount");
				Object cashbackAmount = options.get("cashbackAmount");
				// Either amount or cashback is enough; currency code and transaction type are
				// passed to buildAmountTlv, and null options are caught and reported as
				// INPUT_INVALID.
				if (amount == null && cashbackAmount == null) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return false;
				}
				String amountTlv = HexUtil.buildAmountTlv(amount, cashbackAmount, options.get("currencyCode"), options.get("transactionType"));
				if (amountTlv == null) {
					listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					return false;
				}
				result = "" + amountTlv;
				Object currencyCharacters = options.get("currencyCharacters");
				if (currencyCharacters != null) {
					String tlv = HexUtil.toTlv(currencyCharacters, "DF32");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return false;
					}
					result = result + tlv;
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
				return false;
			}
			// over audio the amount is held until the device asks for it
			if (!amountDeferred && commLink.getTransport() == DeviceMode.AUDIO) {
				// Order over audio: setAmount first holds the amount and the CMD_010A request
				// sends it. If the device asks first, amountDeferred is set and this call sends at
				// once.
				pendingAmount = result;
			} else {
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_8100, (byte)0, (byte)0, HexUtil.toBytes(result));
				// Clearing the flag means the next amount over audio is held again until the
				// device asks for it.
				amountDeferred = false;
				commLink.enqueueRequest(pendingFrame);
			}
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Does nothing unless a test is running; the link is reset before the test is stopped.
	 */
	protected static void stopAudioTest() {
		if (AudioTest.running) {
			commLink.reset();
			AudioTest.stop();
		}
	}

	/**
	 * Starts an EMV transaction with CMD_8234. Null options throw inside the try and are reported
	 * as INPUT_INVALID.
	 */
	protected static void startEmv(Hashtable options) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// DF39 goes first, then each option that is present, in the fixed order DF20, DF21,
			// CA, DF0E, DF60, DF61, DF64, DF65, DF67, DF68, the amount TLV, DF04, DF32 and DF22.
			String sizeTlv = HexUtil.toTlv(PacketChannel.maxPacketSizes.get(commLink.getTransport()), "DF39");
			String result = "" + sizeTlv;
			try {
				Object emvOption = options.get("emvOption");
				if (emvOption != null) {
					String tlv = HexUtil.toTlv(emvOption, "DF20");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object orderID = options.get("orderID");
				if (orderID != null) {
					String tlv = HexUtil.toTlv(orderID, "DF21");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object randomNumber = options.get("randomNumber");
				if (randomNumber != null) {
					String tlv = HexUtil.toTlv(randomNumber, "CA");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object checkCardMode = options.get("checkCardMode");
				if (checkCardMode != null) {
					String tlv = HexUtil.toTlv(checkCardMode, "DF0E");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object checkCardTimeout = options.get("checkCardTimeout");
				if (checkCardTimeout != null) {
					String tlv = HexUtil.toTlv(checkCardTimeout, "DF60");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object pinEntryTimeout = options.get("pinEntryTimeout");
				if (pinEntryTimeout != null) {
					String tlv = HexUtil.toTlv(pinEntryTimeout, "DF61");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object selectApplicationTimeout = options.get("selectApplicationTimeout");
				if (selectApplicationTimeout != null) {
					String tlv = HexUtil.toTlv(selectApplicationTimeout, "DF64");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object setAmountTimeout = options.get("setAmountTimeout");
				if (setAmountTimeout != null) {
					String tlv = HexUtil.toTlv(setAmountTimeout, "DF65");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object onlineProcessTimeout = options.get("onlineProcessTimeout");
				if (onlineProcessTimeout != null) {
					String tlv = HexUtil.toTlv(onlineProcessTimeout, "DF67");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object finalConfirmTimeout = options.get("finalConfirmTimeout");
				if (finalConfirmTimeout != null) {
					String tlv = HexUtil.toTlv(finalConfirmTimeout, "DF68");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				// The amount TLV is added only when an amount or cashback is given, unlike
				// setAmount, where one of them is required.
				Object amount = options.get("amount");
				Object cashbackAmount = options.get("cashbackAmount");
				if (amount != null || cashbackAmount != null) {
					String tlv = HexUtil.buildAmountTlv(amount, cashbackAmount, options.get("currencyCode"), options.get("transactionType"));
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object terminalTime = options.get("terminalTime");
				if (terminalTime != null) {
					String tlv = HexUtil.toTlv(terminalTime, "DF04");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object currencyCharacters = options.get("currencyCharacters");
				if (currencyCharacters != null) {
					String tlv = HexUtil.toTlv(currencyCharacters, "DF32");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
				Object enableDisplayText = options.get("enableDisplayText");
				if (enableDisplayText != null) {
					String tlv = HexUtil.toTlv(enableDisplayText, "DF22");
					if (tlv == null) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					result = result + tlv;
				}
			} catch (Exception e) {
				listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
				return;
			}
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8234, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Each cancel method sends CMD_8010 with DF59 naming the header of the request to stop; the
	 * answer comes back as CMD_0011 and is matched on that same header.
	 */
	protected static void cancelCheckCard() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// The target is the card check header, so a CMD_0011 answer for it reports true or
			// false through notifyBooleanOnly.
			String target = HexUtil.toHex(Commands.CMD_8274);
			String result = "DF59" + HexUtil.encodeLength(target.length() / 2) + target;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8010, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Targets the PIN request header CMD_8206; sendPin also calls this after rejecting a malformed
	 * PIN.
	 */
	protected static void cancelPinEntry() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String target = HexUtil.toHex(Commands.CMD_8206);
			String result = "DF59" + HexUtil.encodeLength(target.length() / 2) + target;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8010, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Targets the CMD_822C header that sendIntCommand uses.
	 */
	protected static void cancelIntCommand() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String target = HexUtil.toHex(Commands.CMD_822C);
			String result = "DF59" + HexUtil.encodeLength(target.length() / 2) + target;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8010, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Targets the CMD_8100 amount header, whether the amount was sent by setAmount or after a
	 * CMD_010A request.
	 */
	protected static void cancelSetAmount() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String target = HexUtil.toHex(Commands.CMD_8100);
			String result = "DF59" + HexUtil.encodeLength(target.length() / 2) + target;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8010, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Asks with CMD_8000 for a list of tags in DF0A; the reply is handled in the CMD_0001 branch
	 * and reported as a full map.
	 */
	protected static void getDeviceInfo() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// the tags the device should report
			String tags = "" + "D3" + "DF12" + "D7" + "D6" + "D8" + "D9" + "DA" + "DB" + "DF05" + "DF06" + "DF07"
					+ "DF31" + "DF3F" + "DF40" + "D4" + "DF5D" + "DF5E" + "DF25";
			// The list has 8 one-byte and 10 two-byte tags, 56 hex digits in all, so the DF0A
			// length is 28 bytes.
			String result = "DF0A" + HexUtil.encodeLength(tags.length() / 2) + tags;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8000, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
			// The mode flag is set after queuing, and the CMD_0001 branch reads it when the reply
			// comes in.
			alternateMode = false;
		}
	}

	/**
	 * Sends CMD_822E with no payload and full reporting; the reply comes through the CMD_023C or
	 * CMD_022F branches.
	 */
	protected static void requestCardData() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			panOnlyMode = false;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_822E, (byte)0, (byte)0, null);
			commLink.enqueueRequest(pendingFrame);
		}
	}

	protected static void requestPan() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// The same request as requestCardData but with PAN-only reporting, which sends results
			// through the string callbacks.
			panOnlyMode = true;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_822E, (byte)0, (byte)0, null);
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Asks for the three KSNs, D8 and DF31 in a CMD_8252 frame; the CMD_0253 branch requires all
	 * but DF31.
	 */
	protected static void getKsn() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String tags = "" + "DF05" + "DF06" + "DF07" + "D8" + "DF31";
			String result = "DF0A" + HexUtil.encodeLength(tags.length() / 2) + tags;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8252, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	protected static void checkDeviceInfo() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// A shorter list than getDeviceInfo's, without D6, D4, DF5D, DF5E and DF25.
			String tags = "" + "D3" + "DF12" + "D7" + "D8" + "D9" + "DA" + "DB" + "DF05" + "DF06" + "DF07" + "DF31"
					+ "DF3F" + "DF40";
			String result = "DF0A" + HexUtil.encodeLength(tags.length() / 2) + tags;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8000, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
			// Makes the CMD_0001 branch report a bare true instead of the map.
			alternateMode = true;
		}
	}

	/**
	 * CMD_8238 with no payload; the CMD_0239 branch reports a DE success flag through
	 * notifyBooleanAlt.
	 */
	protected static void powerOffIcc() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8238, (byte)0, (byte)0, null);
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * CMD_8236 with no payload; the CMD_0237 branch reports ATR fields and a success flag through
	 * notifyBooleanTable.
	 */
	protected static void powerOnIcc() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_8236, (byte)0, (byte)0, null);
			commLink.enqueueRequest(pendingFrame);
		}
	}

	/**
	 * Only marks the audio test active, and only on the audio transport; nothing is sent.
	 */
	protected static void activateAudioTest() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (commLink.getTransport() != DeviceMode.AUDIO) {
			listener.notifyError(DeviceController.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		} else {
			AudioTest.setActive(true);
		}
	}

	/**
	 * Sends the batch entry at tagIndex; the CMD_000F branch advances tagIndex before calling this
	 * again.
	 */
	private static void sendNextBatchApdu() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			String value = tagValues[tagIndex];
			String code = tagCodes[tagIndex];
			String apdu = tagParams[tagIndex];
			// Payload order is DF2E value, DF4F code, DF2B APDU, each with a byte-count length, so
			// the 14-character code gives a length of 7.
			String result = "DF2E" + HexUtil.encodeLength(value.length() / 2) + value;
			result = result + "DF4F" + HexUtil.encodeLength(code.length() / 2) + code;
			result = result + "DF2B" + HexUtil.encodeLength(apdu.length() / 2) + apdu;
			retryCount = 0;
			pendingFrame = new Packet(Commands.CMD_800E, (byte)0, (byte)0, HexUtil.toBytes(result));
			commLink.enqueueRequest(pendingFrame);
		}
	}

	private static void sendNextExtraApdu() {
		// Sends one extra APDU per call. Each CMD_000F answer ending in 9000 calls this again, and
		// once extraParams is used up or null the table is reported.
		if (extraParams != null && extraIndex < extraParams.length) {
			if (commLink == null) {
				listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
			} else if (!listener.isDeviceConnected()) {
				listener.notifyHeadsetRemoved();
			} else {
				String apdu = extraParams[extraIndex];
				String result = "DF2B" + HexUtil.encodeLength(apdu.length() / 2) + apdu;
				// The index moves forward before sending, so a resend of this frame does not skip
				// or repeat an extra APDU.
				extraIndex++;
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_800E, (byte)0, (byte)0, HexUtil.toBytes(result));
				commLink.enqueueRequest(pendingFrame);
			}
		} else {
			// Reached when there are no extras or all have been sent; this ends the batch.
			listener.notifyTableAlt(responses);
		}
	}

	/**
	 * Opens the link only once. While a link exists, later calls are ignored even when they name a
	 * different transport; exitMode must run first.
	 */
	protected final void openCommLink(DeviceMode mode, BluetoothSocket socket, BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, ConnectionSettings handler, boolean flag, Object extra, Hashtable options) {
		if (commLink == null) {
			commLink = new PacketChannel(listener, this, mode, socket, gatt, characteristic, handler, flag, extra, options);
		}
	}

	// frame: 5-byte header with the payload length at bytes 3-4, the payload, then a checksum byte
	protected final void onDataReceived(byte[] data) {
		// Frames of 5 bytes or fewer are treated as corrupt and go to reportError with flag 15.
		if (data.length > 5) {
			// Bytes 3 and 4 are a big-endian payload length: 0x01 0x02 gives 258.
			int length = (data[3] & 0xff) << 8 | data[4] & 0xff;
			// Trace for a 4-byte payload: the frame needs at least 10 bytes; the 9-byte body
			// (header and payload) is checksummed and compared with byte 9.
			if (data.length >= length + 6) {
				length += 5;
				byte[] body = new byte[length];
				System.arraycopy(data, 0, body, 0, body.length);
				// A good checksum builds the Packet from the whole buffer, and a bad one resends
				// the pending frame with flag 15.
				if (Checksum.compute(body) == data[body.length]) {
					Packet packet = new Packet(data);
					// A retransmit response or a status-15 frame keeps the pending frame so it
					// can be resent. Any other valid frame counts as the answer and clears
					// it.
					if (!Arrays.equals(packet.getHeader(), Commands.CMD_0010) && packet.getCode() != 15) {
						pendingFrame = null;
					}
					// Battery warnings come from the type byte and are reported before the status
					// code is handled, whatever that code is.
					if (packet.getType() == 1) {
						listener.notifyIndication(BatteryLevel.LOW);
					} else if (packet.getType() == 2) {
						listener.notifyIndication(BatteryLevel.CRITICALLY_LOW);
					}
					// Code 15 asks for the pending frame again; 13, 12 and 11 become
					// CMD_NOT_SUPPORT, INPUT_INVALID and DEVICE_BUSY, and only code 0 reaches
					// handleResponse.
					if (packet.getCode() == 0) {
						handleResponse(packet);
					} else if (packet.getCode() == 15) {
						reportError((byte)0);
					} else if (packet.getCode() == 13) {
						listener.notifyError(DeviceController.ErrorCode.CMD_NOT_SUPPORT);
					} else if (packet.getCode() == 12) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
					} else if (packet.getCode() == 11) {
						listener.notifyError(DeviceController.ErrorCode.DEVICE_BUSY);
					} else {
						// Any other code is ignored without a callback.
						packet.getCode();
					}
				} else {
					reportError((byte)15);
				}
			} else {
				// A frame shorter than its length field claims goes the same way as a bad
				// checksum.
				reportError((byte)15);
			}
		} else {
			reportError((byte)15);
		}
	}

	protected final void sendPin(String pin) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// Only 4 to 12 ASCII digits are accepted.
			if (Pattern.matches("\\d{4,12}", pin)) {
				// one byte per digit
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				for (int i = 0; i < pin.length(); i++) {
					// One byte per digit, so "1234" goes out as DF28 with the bytes 01 02 03 04.
					stream.write(Integer.parseInt(pin.substring(i, i + 1)));
				}
				String digits = HexUtil.toHex(stream.toByteArray());
				String result = "DF28" + HexUtil.encodeLength(digits.length() / 2) + digits;
				retryCount = 0;
				pendingFrame = new Packet(Commands.CMD_8206, (byte)0, (byte)0, HexUtil.toBytes(result));
				commLink.enqueueRequest(pendingFrame);
				return;
			}
			// A malformed PIN is reported, and then a cancel of the PIN entry is sent so the
			// device does not keep waiting.
			listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
			cancelPinEntry();
		}
	}

	/**
	 * Runs a batch of APDUs in ascending key order. Each value is a String array: a 2-character
	 * value, a 14-character code, a hex APDU, and, only for value "15", any number of further hex
	 * APDUs.
	 */
	protected final void sendApduBatch(Hashtable apdus) {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else {
			// A null or empty table reports INPUT_INVALID.
			if (apdus != null && apdus.size() != 0) {
				List values = new ArrayList();
				List codes = new ArrayList();
				List params = new ArrayList();
				extraParams = null;
				// Keys are sorted and later cast to Integer, so every key must be an Integer.
				Object[] keys = apdus.keySet().toArray();
				Arrays.sort(keys);
				for (int i = 0; i < keys.length; i++) {
					String[] entry = (String[]) apdus.get(keys[i]);
					// Any invalid entry stops the whole batch before anything is sent, but the
					// parallel arrays and indexes from an earlier batch are not reset.
					if (entry == null || entry.length < 3) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					// only entry "15" may carry further APDUs after the first three fields
					if (!entry[0].equalsIgnoreCase("15") && entry.length != 3) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					for (int j = 0; j < entry.length; j++) {
						String field = entry[j];
						if (field == null || field.length() == 0) {
							listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
					}
					// Fixed widths: the value must be 2 characters and the code 14; only the APDU
					// fields are checked as hex.
					if (entry[0].length() != 2) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					if (entry[1].length() != 14) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					if (!HexUtil.isHex(entry[2])) {
						listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					values.add(entry[0]);
					codes.add(entry[1]);
					params.add(entry[2]);
					// A later "15" entry replaces the extras of an earlier one, so only the last
					// one's extras are sent.
					if (entry[0].equalsIgnoreCase("15")) {
						extraParams = new String[entry.length - 3];
						for (int j = 0; j < extraParams.length; j++) {
							if (!HexUtil.isHex(entry[j + 3])) {
								listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
								return;
							}
							extraParams[j] = entry[j + 3];
						}
					}
				}
				// Indexes and the response table are reset only after every entry passed
				// validation.
				tagIndex = 0;
				extraIndex = 0;
				tagIds = new int[params.size()];
				for (int i = 0; i < keys.length; i++) {
					// The keys are in sorted order, so tagIds[i] lines up with entry i of the
					// other three arrays.
					tagIds[i] = (Integer) keys[i];
				}
				tagValues = new String[values.size()];
				for (int i = 0; i < values.size(); i++) {
					tagValues[i] = (String) values.get(i);
				}
				tagCodes = new String[codes.size()];
				for (int i = 0; i < codes.size(); i++) {
					tagCodes[i] = (String) codes.get(i);
				}
				tagParams = new String[params.size()];
				for (int i = 0; i < params.size(); i++) {
					tagParams[i] = (String) params.get(i);
				}
				responses = new Hashtable();
				sendNextBatchApdu();
				// Batch mode is switched on after the first APDU is queued, and stays on until
				// sendApdu clears it.
				tagReadActive = true;
				return;
			}
			listener.notifyError(DeviceController.ErrorCode.INPUT_INVALID);
		}
	}

	/**
	 * Checks the link, the audio transport, the connection and a running test in that order, then
	 * starts a loopback test.
	 */
	protected final void startAudioAutoConfig() {
		if (commLink == null) {
			listener.notifyError(DeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
		} else if (commLink.getTransport() != DeviceMode.AUDIO) {
			listener.notifyError(DeviceController.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		} else if (!listener.isDeviceConnected()) {
			listener.notifyHeadsetRemoved();
		} else if (AudioTest.running) {
			listener.notifyError(DeviceController.ErrorCode.DEVICE_BUSY);
		} else {
			// The loopback frame is built and queued on a new thread, so the caller returns at
			// once; results arrive later through the CMD_0251 and CMD_0010 branches.
			new Thread(new Runnable() {
				@Override
				public void run() {
					runLoopbackTest();
				}
			}).start();
		}
	}
	
	// battery voltages; the index of the last value below the measured level is the reported percentage
	private static final double[] batteryVoltageTable = { 3.397, 3.442, 3.475, 3.500, 3.518, 3.534, 3.546, 3.555, 3.565, 3.573, 3.579, 3.584, 3.588, 3.596, 3.601, 3.605, 3.609, 3.613, 3.618, 3.621, 3.626, 3.629, 3.634, 3.637, 3.641, 3.644, 3.648, 3.651, 3.654, 3.657, 3.661, 3.663, 3.665, 3.669, 3.672, 3.675, 3.678, 3.681, 3.684, 3.688, 3.692, 3.695, 3.698, 3.702, 3.706, 3.710, 3.714, 3.717, 3.721, 3.726, 3.730, 3.734, 3.738, 3.743, 3.748, 3.753, 3.758, 3.763, 3.768, 3.773, 3.778, 3.784, 3.787, 3.795, 3.801, 3.806, 3.812, 3.819, 3.823, 3.830, 3.837, 3.843, 3.850, 3.856, 3.862, 3.869, 3.877, 3.884, 3.889, 3.899, 3.907, 3.914, 3.922, 3.932, 3.940, 3.948, 3.955, 3.966, 3.975, 3.982, 3.993, 4.002, 4.011, 4.022, 4.033, 4.043, 4.054, 4.066, 4.077, 4.092, 4.110 };

	
}
