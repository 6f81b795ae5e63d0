/*
 * Validates the encrypt request and sends command8C3E with a TLV payload on the framed link; an
 * audio session refuses it with CMD_NOT_SUPPORT.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Asks the device to encrypt "data" (hex) as DF1E, with the optional "keyIndex" as DF0C; the answers come back as ENCRYPT_RESPONSE and ENCRYPT_RESULT.
 */
final class EncryptDataTask implements Runnable {
    private final Hashtable params;

    EncryptDataTask(DeviceLink link, Hashtable params) {
        this.params = params;
    }

    @Override
    public final void run() {
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // A null map, or a data value that is missing, not a String or not hex, gives
            // INPUT_INVALID before anything is sent.
            Object data = params == null ? null : params.get("data");
            if (!(data instanceof String) || !HexUtil.isHex((String) data)) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return;
            }
            String tlv = HexUtil.toTlv(data, "DF1E");
            // params cannot be null here, since a null map already failed the data check.
            Object keyIndex = params.get("keyIndex");
            if (keyIndex != null) {
                String value = HexUtil.toTlv(keyIndex, "DF0C");
                if (value == null) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                    return;
                }
                // The key TLV goes after the data TLV, so the payload reads DF1E first and then
                // DF0C.
                tlv += value;
            }
            DeviceLink.sendPending(CommandCodes.command8C3E, HexUtil.toBytes(tlv));
        }
    }
}
