/*
 * Queued task that sets the reader clock. Over an audio session the raw string is passed on
 * unchecked. Otherwise the task checks for twelve digits and sends date and time TLVs in a
 * command8254 frame.
 */
package com.bbpos.device;

/**
 * Sets the terminal clock from "yyMMddHHmmss" as 9A (date) and 9F21 (time); the answer comes back as UPDATE_SETTINGS.
 */
final class SetTerminalTimeTask implements Runnable {
    private final String time;

    SetTerminalTimeTask(DeviceLink link, String time) {
        this.time = time;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.sendTerminalTime(time);
        } else {
            if (time == null || !time.matches("[0-9]{12}")) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            // 9A takes the first six digits and 9F21 the last six. Each length field of 03 matches
            // six hex digits.
            String tlv = "9A03" + time.substring(0, 6) + "9F2103" + time.substring(6);
            DeviceLink.sendPending(CommandCodes.command8254, HexUtil.toBytes(tlv));
        }
    }
}
