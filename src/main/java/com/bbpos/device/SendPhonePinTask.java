/*
 * Queued task that checks a PIN typed on the phone and sends it in a command8252 frame after the
 * link check. Audio sessions get CMD_NOT_SUPPORT.
 */
package com.bbpos.device;

/**
 * Hands the PIN typed on the phone to the reader as DF2D; the reader makes the PIN block with its
 * working key and answers with PIN_ENTRY_RESULT.
 */
final class SendPhonePinTask implements Runnable {
    private final String pin;

    SendPhonePinTask(DeviceLink link, String pin) {
        this.pin = pin;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // Only 4 to 12 ASCII digits pass. Null, letters or a 3-digit PIN are rejected before
            // anything is sent.
            if (pin == null || !pin.matches("[0-9]{4,12}")) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            // The PIN's character bytes, not packed digits, go to toHex and are then wrapped in a
            // DF2D TLV.
            String tlv = HexUtil.toTlv(HexUtil.toHex(pin.getBytes()), "DF2D");
            DeviceLink.sendPending(CommandCodes.command8252, HexUtil.toBytes(tlv));
        }
    }
}
