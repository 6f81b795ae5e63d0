package com.bbpos.device;

/**
 * Cancels the card check. On audio, stopping the session (done by the caller) is the cancel.
 */
final class DeviceLink$12 implements Runnable {

    DeviceLink$12(DeviceLink link) {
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
        if (BBDeviceController.audioSession == null) {
            String value = HexUtil.toHex(CommandCodes.checkCard);
            String tlv = "DF59" + HexUtil.encodeLength(value.length() / 2) + value;
            DeviceLink.awaitingInput = false;
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setPromptMessage, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
            Channel session = DeviceLink.session;
            if (session != null) { // the link may have closed meanwhile
                session.enqueueCommand(DeviceLink.pendingFrame);
            }
        }
    }
}
