package com.bbpos.device;

/**
 * Selects the application at the index of the list that the device offered, as DF24.
 */
final class DeviceLink$13 implements Runnable {
    private final int index;

    DeviceLink$13(DeviceLink link, int index) {
        this.index = index;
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
            BBDeviceController.audioSession.selectApplication(index);
        } else {
            if (index < 0 || index > 255) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            String tlv = HexUtil.toTlv(Integer.valueOf(index), "DF24");
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8200, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
