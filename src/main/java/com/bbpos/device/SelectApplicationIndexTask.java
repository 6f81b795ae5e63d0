/*
 * Once the link is ready, hands the index to the audio session if there is one; otherwise checks
 * that it fits in one byte, encodes it as a TLV and sends it with command8200.
 */
package com.bbpos.device;

/**
 * Selects the application at the index of the list that the device offered, as DF24.
 */
final class SelectApplicationIndexTask implements Runnable {
    private final int index;

    /**
     * The link argument is ignored; only the index is kept.
     */
    SelectApplicationIndexTask(DeviceLink link, int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.selectApplication(index);
        } else {
            // The 0 to 255 check runs only on the non-audio path; for example 256 reports
            // INPUT_INVALID and sends nothing, while an audio session gets any index.
            if (index < 0 || index > 255) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            // Integer.valueOf boxes the index so toTlv receives an Object, as it does for map
            // values elsewhere.
            String tlv = HexUtil.toTlv(Integer.valueOf(index), "DF24");
            DeviceLink.sendPending(CommandCodes.command8200, HexUtil.toBytes(tlv));
        }
    }
}
