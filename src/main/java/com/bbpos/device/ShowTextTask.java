/*
 * Runnable that shows text, using the audio session's showText when one is attached and otherwise
 * a setPromptMessage frame carrying the command8200 code under tag DF59.
 */
package com.bbpos.device;

final class ShowTextTask implements Runnable {
	ShowTextTask(DeviceLink deviceLink) {}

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
		// A failed handshake in audio mode ends the task without any error callback.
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
			BBDeviceController.audioSession.showText();
		} else {
            String value = HexUtil.toHex(CommandCodes.command8200);
            // The length field is the byte count, value.length() / 2; for example, 4 hex
            // characters give 2.
            String tlv = "" + "DF59" + HexUtil.encodeLength(value.length() / 2) + value;

            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setPromptMessage, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
