/*
 * Queued task that wraps one hex command APDU in a DF15 TLV and sends it as a command8250 frame
 * after the link check. Audio sessions are refused, and non-hex input is reported as
 * INPUT_INVALID.
 */
package com.bbpos.device;

/**
 * Sends a command APDU (hex) to the chip card as DF15; the answer comes back as ICC_APDU.
 */
final class SendApduTask implements Runnable {
    private final String apdu;

    SendApduTask(DeviceLink link, String apdu) {
        this.apdu = apdu;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            if (!HexUtil.isHex(apdu)) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            // encodeLength receives the byte count, which is half the number of hex digits: an
            // APDU of 10 hex digits gives 5.
            String tlv = "DF15" + HexUtil.encodeLength(apdu.length() / 2) + apdu;
            DeviceLink.sendPending(CommandCodes.command8250, HexUtil.toBytes(tlv));
        }
    }
}
