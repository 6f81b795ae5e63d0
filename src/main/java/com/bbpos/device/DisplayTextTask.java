/*
 * Runnable that shows a prompt. It delegates to the audio session's displayText when one is
 * attached; otherwise it queues a setPromptMessage frame whose payload names the setAmount code.
 */
package com.bbpos.device;

final class DisplayTextTask implements Runnable {
	DisplayTextTask(DeviceLink deviceLink) {}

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
			BBDeviceController.audioSession.displayText();
		} else {
            String value = HexUtil.toHex(CommandCodes.setAmount);
            // The payload is tag DF59, then the byte count of the hex value, then the value
            // itself; for example, a 4-character hex string counts as 2 bytes.
            String tlv = "" + "DF59" + HexUtil.encodeLength(value.length() / 2) + value;

            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setPromptMessage, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
