package com.bbpos.device;

/**
 * Asks the device for the number keyed in on its keypad; the answer comes back as PIN_DATA.
 */
final class DeviceLink$25 implements Runnable {

    DeviceLink$25(DeviceLink link) {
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
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8116, (byte) 0, (byte) 0, null);
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
