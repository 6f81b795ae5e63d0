package com.bbpos.device;

/**
 * Sends the final confirmation of the transaction: DE 00 when confirmed, 01 when not.
 */
final class DeviceLink$14 implements Runnable {
    private final boolean confirmed;

    DeviceLink$14(DeviceLink link, boolean confirmed) {
        this.confirmed = confirmed;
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
            BBDeviceController.audioSession.sendFinalConfirm(confirmed);
        } else {
            String tlv = "DE01" + (confirmed ? "00" : "01");
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8C3A, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
