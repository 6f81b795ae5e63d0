/*
 * Queued task that reports the outcome of the ID check to the reader as a one-byte DE TLV in a
 * command8C36 frame, after the link check. Audio sessions get CMD_NOT_SUPPORT.
 */
package com.bbpos.device;

/**
 * Sends the result of the ID check: DE 00 when the ID is verified, 01 when not.
 */
final class VerifyIdResultTask implements Runnable {
    private final boolean verified;

    VerifyIdResultTask(DeviceLink link, boolean verified) {
        this.verified = verified;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // The length is fixed at one byte, so the TLV is always DE0100 or DE0101.
            String tlv = "DE01" + (verified ? "00" : "01");
            DeviceLink.sendPending(CommandCodes.command8C36, HexUtil.toBytes(tlv));
        }
    }
}
