package com.bbpos.device;

/**
 * Asks the device for its key serial numbers; the answer comes back as KSN_INFO.
 */
final class DeviceLink$1 implements Runnable {

    DeviceLink$1(DeviceLink link) {
    }

    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        } else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }
        if ((DeviceLink.session.getConnectionType() == BBDeviceController.WorkMode.AUDIO)
                && !DeviceLink.session.ready
                && BBDeviceController.audioSession == null) {
            DeviceLink.session.handshake();
            if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                return;
            }
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8108, (byte) 0, (byte) 0, null);
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
