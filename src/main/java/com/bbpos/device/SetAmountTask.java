/*
 * Queued task that sends the setAmount command. It needs a session and a ready callback, and it
 * runs the audio handshake when the link needs one. It then builds the payload by appending TLVs
 * for the optional currencyCharacters (DF32), the required currencyCode (5F2A) and the optional
 * setAmountTimeout (DF65). The finished frame is stored in DeviceLink.pendingFrame and the same
 * object is queued on the session.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

import java.util.Hashtable;

/**
 * Sends a setAmount frame built from optional and required entries in params.
 */
final class SetAmountTask implements Runnable {
    /**
     * Must be non-null, because run calls get on it without a check. Keys other than the three
     * read in run are ignored.
     */
    private final Hashtable params;

    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // When the callback is not ready, the session is reset and the command is dropped with no
        // error reported.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // A failed handshake ends the task quietly. If an audio session exists by now, run
                // goes on and reports CMD_NOT_SUPPORT below.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        // Setting the amount is not supported over the audio session.
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // Hex TLV text, built up in order and converted to bytes once at the end. With only
            // currencyCode given, it holds just the 5F2A TLV.
            String data = "";

            // Each entry present is turned into a tagged field. If it cannot be converted, the
            // whole command is rejected and nothing is sent.
            Object currencyCharacters = params.get("currencyCharacters");
            if (currencyCharacters != null) {
                String result = HexUtil.toTlv(currencyCharacters, "DF32");
                if (result != null) {
                    data += result;
                } else {
                    DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                    return;
                }
            }

            // currencyCode is the only required entry. Without it the command fails with
            // INPUT_INVALID.
            Object currencyCode = params.get("currencyCode");
            if (currencyCode != null) {
                String result = HexUtil.toTlv(currencyCode, "5F2A");
                if (result != null) {
                    data += result;
                } else {
                    DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                    return;
                }
            } else {
                DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                return;
            }

            // The fields are appended in a fixed order: currency characters, currency code, then
            // timeout.
            Object setAmountTimeout = params.get("setAmountTimeout");
            if (setAmountTimeout != null) {
                String result = HexUtil.toTlv(setAmountTimeout, "DF65");
                if (result != null) {
                    data += result;
                } else {
                    DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                    return;
                }
            }

            // Runs only after every supplied field has converted; any failure has already
            // returned.
            DeviceLink.resetTimeout(0);
            // Both byte arguments of the frame are zero, and its payload is the concatenated TLV
            // text as bytes.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setAmount, (byte) 0x00, (byte) 0x00, HexUtil.toBytes(data));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    /**
     * The DeviceLink argument is not stored; run reaches all link state through DeviceLink's
     * static fields.
     */
    SetAmountTask(DeviceLink link, Hashtable params) {
        this.params = params;
    }
}
