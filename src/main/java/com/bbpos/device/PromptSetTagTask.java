/*
 * Checks the link in steps before sending: a missing session reports COMM_LINK_UNINITIALIZED, a
 * callback that is not ready gets its session reset, and an audio link whose session is not ready
 * is handshaked first. An audio session then takes the prompt itself. Otherwise the task builds
 * one tag-length-value field, stores it as DeviceLink's pending frame and queues it on the
 * session.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

/**
 * Sends a prompt-message frame whose single DF59 field holds the setTag command code.
 */
final class PromptSetTagTask implements Runnable {
    @Override
    public final void run() {
        // This check comes first, so a missing session is reported even when an audio session
        // exists.
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // A not-ready callback gets resetSession instead of a command; nothing is queued on this
        // run.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // If the handshake leaves the session not ready and no audio session appeared, the
                // task returns without reporting anything.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        // This is tested again because the handshake above may have set up an audio session.
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.sendPrompt();
        } else {
            // setTag is two bytes, so data is 4 hex characters and the length written is 2.
            String data = HexUtil.toHex(CommandCodes.setTag);

            // Both strings start empty and grow by concatenation; payload ends up equal to the
            // single field.
            String payload = "";
            String promptMessage = "";
            // The field is laid out as tag, then byte length, then value.
            promptMessage += "DF59";
            String length = HexUtil.encodeLength(data.length() / 2);
            promptMessage += length;
            promptMessage += data;
            payload += promptMessage;

            // The timeout is reset before the new pending frame is stored and queued.
            DeviceLink.resetTimeout(0);
            // The frame is kept in DeviceLink.pendingFrame before queuing, so the shared pending
            // frame is the one just sent.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setPromptMessage, (byte) 0x00, (byte) 0x00, HexUtil.toBytes(payload));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    /**
     * The link argument is ignored; run reads only static state.
     */
    PromptSetTagTask(DeviceLink link) {
    }
}
