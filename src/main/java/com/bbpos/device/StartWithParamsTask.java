/*
 * Runnable that starts an EMV transaction from a params table. With an audio session attached, it
 * rewrites emvOption, checkCardMode and transactionType in the table to the audio session's types
 * and calls startEmv. Otherwise it concatenates TLVs for each known key, in a fixed order, into a
 * command8234 frame queued through DeviceLink. DeviceLink.pendingAmountText is read and cleared
 * here, so pending amount text goes out when no amount is given. Bad input, null conversions and
 * exceptions all end in INPUT_INVALID with nothing queued.
 */
package com.bbpos.device;

import com.bbpos.audio.AudioSession;

import java.util.Hashtable;

final class StartWithParamsTask implements Runnable {
	/**
	 * This is the caller's table, and the audio branch overwrites up to three of its entries with
	 * converted values.
	 */
	private final Hashtable params;

	StartWithParamsTask(DeviceLink deviceLink, Hashtable params) {
		this.params = params;
	}

	@Override
	public final void run() {
		// Same guard as the other tasks: a missing session is an error, a callback that is not
		// ready triggers resetSession, and audio mode handshakes first.
		if (DeviceLink.session == null) {
			DeviceLink.callback
					.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
			return;
		} else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
			return;
		}
		if ((DeviceLink.session.getConnectionType() == BBDeviceController.WorkMode.AUDIO)
				&& !DeviceLink.session.ready
				&& BBDeviceController.audioSession == null) {
			DeviceLink.session.handshake();

			if (DeviceLink.session.ready
					|| BBDeviceController.audioSession != null) {
			} else
				return;
		}
		// A null params throws on the first get below and is caught as INPUT_INVALID.
		if (BBDeviceController.audioSession != null) {
			try {

                Object o;
                o = params.get("emvOption");
				if (o != null) {
					// map the controller's option onto the audio controller's option
					AudioSession.EmvOption emvOption;
					// The map, indexed by ordinal, yields 1 or 2 for the two supported options,
					// and any other value leaves emvOption null.
					switch (CodeMapper.emvOptionMap()[((BBDeviceController.EmvOption) o).ordinal()]) {
						case 1:
							emvOption = AudioSession.EmvOption.START;
							break;
						case 2:
							emvOption = AudioSession.EmvOption.START_WITH_FORCE_ONLINE;
							break;
						default:
							emvOption = null;
							break;
					}
					// Hashtable rejects null values, so an unmapped option throws
					// NullPointerException here, and the task reports INPUT_INVALID instead of
					// calling startEmv.
					params.put("emvOption", emvOption);
				}
				// checkCardMode is converted with the same CodeMapper helper that CheckCardTask
				// uses.
				o = params.get("checkCardMode");
				if (o != null) {
					params.put("checkCardMode", CodeMapper
							.toAudioCheckCardMode((BBDeviceController.CheckCardMode) o));
				}
				o = params.get("transactionType");
				if (o != null) {
					// map the controller's transaction type onto the audio controller's type
					AudioSession.TransactionType transactionType = null;
					// Codes 1 to 7 select GOODS through REFUND. Any other code leaves the type
					// null, and the put below then throws, ending in INPUT_INVALID.
					switch (CodeMapper.transactionTypeMap()[((BBDeviceController.TransactionType) o).ordinal()]) {
						case 1:
							transactionType = AudioSession.TransactionType.GOODS;
							break;
						case 2:
							transactionType = AudioSession.TransactionType.SERVICES;
							break;
						case 3:
							transactionType = AudioSession.TransactionType.CASHBACK;
							break;
						case 4:
							transactionType = AudioSession.TransactionType.INQUIRY;
							break;
						case 5:
							transactionType = AudioSession.TransactionType.TRANSFER;
							break;
						case 6:
							transactionType = AudioSession.TransactionType.PAYMENT;
							break;
						case 7:
							transactionType = AudioSession.TransactionType.REFUND;
							break;
						default:
							break;
					}
					params.put("transactionType", transactionType);
				}

				// This call is reached only after every present key has been converted.
				BBDeviceController.audioSession.startEmv(params);
			} catch (Exception e) {
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
			}
		} else {
            String tlv = "";

			String value;

            // The connection type's poll interval opens the payload as DF39, ahead of every
            // optional tag.
            Object o = HexUtil.toTlv(Channel.pollIntervals
                    .get(DeviceLink.session.getConnectionType()), "DF39");
            tlv += o + "";

            try {
                Object tempObj;
                // Optional keys are appended in this order regardless of table order, and each
                // null toTlv result aborts with INPUT_INVALID before anything is queued.
                o = params.get("emvOption");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF20");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                // orderID and randomNumber use DF21 and CA, the same tags that CheckCardTask uses.
                o = params.get("orderID");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF21");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("randomNumber");
				if (o != null) {
					value = HexUtil.toTlv(o, "CA");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("checkCardMode");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF0E");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                // The timeout keys map to DF60, DF61, DF64, DF65, DF67 and DF68, in the order they
                // appear here.
                o = params.get("checkCardTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF60");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("pinEntryTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF61");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("selectApplicationTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF64");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("setAmountTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF65");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("onlineProcessTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF67");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("finalConfirmTimeout");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF68");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                // Amount and cashback are encoded together by buildAmountTlv, which also takes
                // currencyCode and transactionType; those two keys are sent only through this
                // call.
                o = params.get("amount");
                tempObj = params.get("cashbackAmount");
				if (o != null || tempObj != null) {
					value = HexUtil.buildAmountTlv(o, tempObj, params.get("currencyCode"),
							params.get("transactionType"));
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
					// Once an explicit amount is sent, any pending amount text is dropped.
					DeviceLink.pendingAmountText = "";
				} else {
					// no amount given: send the pending amount text, if any
					if (DeviceLink.pendingAmountText != null
							&& !DeviceLink.pendingAmountText.equals("")) {
						// The text is appended verbatim into the hex payload and then cleared, so
						// it is sent at most once.
						tlv += DeviceLink.pendingAmountText;
						DeviceLink.pendingAmountText = "";
					}
				}

                // The remaining tags follow in order: DF04, DF32, DF22, DFDF02, DFDF45, DFDF46,
                // then DF8254 to DF8256.
                o = params.get("terminalTime");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF04");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("currencyCharacters");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF32");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("enableDisplayText");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF22");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encOnlineMessageTags");
				if (o != null) {
					value = HexUtil.toTlv(o, "DFDF02");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encBatchDataTags");
				if (o != null) {
					value = HexUtil.toTlv(o, "DFDF45");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encReversalDataTags");
				if (o != null) {
					value = HexUtil.toTlv(o, "DFDF46");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encPinKey");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF8254");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encDataKey");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF8255");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}

                o = params.get("encMacKey");
				if (o != null) {
					value = HexUtil.toTlv(o, "DF8256");
					if (value == null) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					tlv += value;
				}
			} catch (Exception e) {
				// A null params also ends here, because the first get inside the try throws.
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
				return;
			}

            // Event flags and the timeout are reset before the new frame becomes pendingFrame and
            // is queued.
            DeviceLink.session.resetEventFlags();
            DeviceLink.resetTimeout(0);
			// The payload is the accumulated hex TLV string converted to bytes by HexUtil.toBytes.
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8234, (byte)0, (byte)0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
