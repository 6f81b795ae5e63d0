/*
 * Sends the final confirmation either through the audio session or as command8C3A on the framed
 * link, once linkReady passes.
 */
package com.bbpos.device;

/**
 * Sends the final confirmation of the transaction: DE 00 when confirmed, 01 when not.
 */
final class FinalConfirmTask implements Runnable {
    private final boolean confirmed;

    FinalConfirmTask(DeviceLink link, boolean confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.sendFinalConfirm(confirmed);
        } else {
            // confirmed true builds "DE0100": tag DE, length 01, value 00.
            String tlv = "DE01" + (confirmed ? "00" : "01");
            DeviceLink.sendPending(CommandCodes.command8C3A, HexUtil.toBytes(tlv));
        }
    }
}
