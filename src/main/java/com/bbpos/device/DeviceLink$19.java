package com.bbpos.device;

/**
 * Sends the result of the ID check: DE 00 when the ID is verified, 01 when not.
 */
final class DeviceLink$19 implements Runnable {
    private final boolean verified;

    DeviceLink$19(DeviceLink link, boolean verified) {
        this.verified = verified;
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
            String tlv = "DE01" + (verified ? "00" : "01");
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8C36, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
