package com.bbpos.device;

/**
 * Sets the terminal clock from "yyMMddHHmmss" as 9A (date) and 9F21 (time); the answer comes back as UPDATE_SETTINGS.
 */
final class DeviceLink$17 implements Runnable {
    private final String time;

    DeviceLink$17(DeviceLink link, String time) {
        this.time = time;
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
            BBDeviceController.audioSession.sendTerminalTime(time);
        } else {
            if (time == null || !time.matches("[0-9]{12}")) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            String tlv = "9A03" + time.substring(0, 6) + "9F2103" + time.substring(6);
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8254, (byte) 0, (byte) 0, HexUtil.toBytes(tlv));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }
}
