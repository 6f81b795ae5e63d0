/*
 * Runnable that queues a setPromptMessage frame naming the command8116 code under tag DF59. It
 * reports CMD_NOT_SUPPORT instead when an audio session is attached, after the shared session and
 * readiness checks.
 */
package com.bbpos.device;

final class ShowMessageTask implements Runnable {
	ShowMessageTask(DeviceLink deviceLink) {}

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
			DeviceLink.callback
					.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
		} else {
            String value = HexUtil.toHex(CommandCodes.command8116);
            // DF59 is followed by the value's length in bytes (the hex length halved) and then the
            // hex value itself.
            String tlv = "" + "DF59" + HexUtil.encodeLength(value.length() / 2) + value;

            // resetTimeout(0) runs before pendingFrame is replaced and queued, matching the other
            // tasks.
            DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setPromptMessage, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
