/*
 * Over the framed link only, sends a setPromptMessage command whose DF59 TLV carries the checkCard
 * command code; nothing is sent if the link is not ready or an audio session exists.
 */
package com.bbpos.device;

/**
 * Cancels the card check. On audio, stopping the session (done by the caller) is the cancel.
 */
final class CancelCheckCardTask implements Runnable {

    CancelCheckCardTask(DeviceLink link) {
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession == null) {
            String value = HexUtil.toHex(CommandCodes.checkCard);
            // The length is in bytes: a 4-character hex value gives encodeLength(2).
            String tlv = "DF59" + HexUtil.encodeLength(value.length() / 2) + value;
            // awaitingInput is cleared and the timeout reset before queuing, the same sequence the
            // disable-bypass path uses.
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
