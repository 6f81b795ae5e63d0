/*
 * Runnable that passes a hex online-result string to the device, or to the audio session's
 * sendOnlineResult when one is attached.
 */
package com.bbpos.device;

final class SendOnlineResultTask implements Runnable {
	private final String value;

	SendOnlineResultTask(DeviceLink deviceLink, String value) {
		this.value = value;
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
			BBDeviceController.audioSession.sendOnlineResult(value);
		} else {

			// Non-hex input is rejected before any shared state changes.
			if (!HexUtil.isHex(value)) {
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
				return;
			}
			// firmwareExtraParts is cleared here and firmwareUploadActive is lowered after
			// queuing, resetting fields that SetTagsTask fills.
			DeviceLink.firmwareExtraParts = null;

            String temp = value;
            // The value is wrapped as DF2B, byte count, value; for example, a 6-character hex
            // string gives a length of 3.
            String value = HexUtil.encodeLength(temp.length()/2) + temp;
            String tlv = "" +  "DF2B" + value;

            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command823A, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
            DeviceLink.firmwareUploadActive = false;
		}
	}
}
