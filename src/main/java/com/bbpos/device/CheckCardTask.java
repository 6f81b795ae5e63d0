/*
 * Runnable that starts a card check from a params table. With an audio session attached, it
 * converts checkCardMode to the audio enum and hands the table over. Otherwise it encodes each
 * known key as a TLV and queues a checkCard frame through the static DeviceLink fields. A null
 * conversion or any exception is reported as INPUT_INVALID, and nothing is sent.
 */
package com.bbpos.device;

import java.util.Hashtable;

final class CheckCardTask implements Runnable {
	/**
	 * This is the caller's table, and the audio branch writes the converted checkCardMode back
	 * into it, so the caller sees the change.
	 */
	private final Hashtable params;

	CheckCardTask(DeviceLink deviceLink, Hashtable params) {
		this.params = params;
	}

	@Override
	public final void run() {
		// No session means the link was never set up and is an error. A callback that is not ready
		// gets its session reset instead of a command.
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
		if (BBDeviceController.audioSession != null) {
			// A null params throws on this get and lands in the catch as INPUT_INVALID.
			try {
				final Object o = params.get("checkCardMode");
				if (o != null) {
					params.put("checkCardMode", CodeMapper
							.toAudioCheckCardMode((BBDeviceController.CheckCardMode) o));
				}
				BBDeviceController.audioSession.checkCard(params);
			} catch (Exception e) {
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
			}
		} else {
			final String data = "";

            String value;
            Object o;
            // The poll interval for the current connection type leads the payload as tag DF39, so
            // a null params still sends a command carrying this tag.
            String tlv = data + HexUtil.toTlv(Channel.pollIntervals
                    .get(DeviceLink.session.getConnectionType()), "DF39");

            if (params != null) {
				try {
					o = params.get("checkCardMode");
					if (o != null) {
						// Tags follow a fixed order: DF0E, DF60, DF21, CA, DF8254, DF8255, DF8256,
						// then 9F02. A null from toTlv stops the task before anything is queued.
						value = HexUtil.toTlv( o, "DF0E");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("checkCardTimeout");
					if (o != null) {
						value = HexUtil.toTlv( o, "DF60");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("orderID");
					if (o != null) {
						value = HexUtil.toTlv( o, "DF21");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("randomNumber");
					if (o != null) {
						value = HexUtil.toTlv( o, "CA");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("encPinKey");
					if (o != null) {
						value = HexUtil.toTlv( o, "DF8254");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("encDataKey");
					if (o != null) {
						value = HexUtil.toTlv( o, "DF8255");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("encMacKey");
					if (o != null) {
						value = HexUtil.toTlv( o, "DF8256");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}

					o = params.get("amount");
					if (o != null) {
						value = HexUtil.toTlv( o, "9F02");
						if (value == null) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
						tlv += value;
					}
				} catch (Exception e) {
					DeviceLink.callback
							.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
					return;
				}
			}

            // The flag is cleared and the timeout reset before the new frame becomes pendingFrame
            // and is queued.
            DeviceLink.awaitingInput = false;
            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.checkCard, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
