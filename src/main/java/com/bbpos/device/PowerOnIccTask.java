/*
 * When the link is ready, sends command8236 with no payload; over an audio session it reports
 * CMD_NOT_SUPPORT instead.
 */
package com.bbpos.device;

/**
 * Powers on the chip card in the slot; the answer comes back as ICC_ATR.
 */
final class PowerOnIccTask implements Runnable {

    /**
     * The link argument is ignored; everything run uses is static on DeviceLink.
     */
    PowerOnIccTask(DeviceLink link) {
    }

    @Override
    public final void run() {
        // If linkReady returns false, nothing is sent or reported from here.
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            DeviceLink.sendPending(CommandCodes.command8236, null);
        }
    }
}
