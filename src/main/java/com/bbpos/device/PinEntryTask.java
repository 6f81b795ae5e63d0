/*
 * Runnable that starts PIN entry by queuing a command8206 frame holding the optional DF61 timeout
 * and CA random-number TLVs from params. An attached audio session gets CMD_NOT_SUPPORT instead.
 */
package com.bbpos.device;

import java.util.Hashtable;

final class PinEntryTask implements Runnable {
	private final Hashtable params;

	PinEntryTask(DeviceLink deviceLink, Hashtable params) {
		this.params = params;
	}

	@Override
	public final void run() {
		if (DeviceLink.session == null) {
			DeviceLink.callback
					.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
			return;
		} else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
			return;
		}
		// Audio mode without a completed handshake tries one now and returns with no error
		// callback if that leaves neither a ready session nor an audio session.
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
			DeviceLink.callback
					.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
		} else {
			final String data = "";

            String value;
            Object o;
            String tlv = data + "";
			// params must be non-null, since a null table throws on the first get and is reported
			// as INPUT_INVALID, as is any null TLV conversion.
			try {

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
			} catch (Exception e) {
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
				return;
			}

            // The timeout is reset before the frame is published in pendingFrame and queued.
            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8206, (byte)0, (byte)0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
