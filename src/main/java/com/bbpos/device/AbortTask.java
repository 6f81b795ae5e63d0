/*
 * Runnable that sends the command8300 frame through the static DeviceLink state, after the same
 * session and readiness checks the other tasks here use. If an audio session is attached, it
 * reports CMD_NOT_SUPPORT instead.
 */
package com.bbpos.device;

final class AbortTask implements Runnable {
	AbortTask(DeviceLink deviceLink) {}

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
		// In audio mode a handshake is tried first, and the task goes on only if that leaves the
		// session ready or an audio session attached.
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
			DeviceLink.resetTimeout(0);
			DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8300, (byte)0, (byte)0, null);
			DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
		}
	}
}
