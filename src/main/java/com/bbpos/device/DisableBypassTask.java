/*
 * Turns bypass off after three gates: a session must exist, the callback must be ready, and an
 * unready audio link must pass a handshake. An audio session takes a direct call; otherwise a
 * payload-free setBypassFlag frame is queued.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

/**
 * Clears bypass: on the audio session it disables bypass directly, otherwise it sends
 * setBypassFlag.
 */
final class DisableBypassTask implements Runnable {
    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // When the callback is not ready, resetSession runs and this request is not retried here.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            // With an audio session present, no handshake is tried and flow goes straight to
            // disableBypass.
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // Flow continues if the handshake made the link ready or an audio session now
                // exists; otherwise it ends with no error reported.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.disableBypass();
        } else {
            // awaitingInput is set false before the frame is queued. This is the only difference
            // from the enable path besides the audio call.
            DeviceLink.awaitingInput = false;
            DeviceLink.resetTimeout(0);
            // The frame carries no payload.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setBypassFlag, (byte) 0x00, (byte) 0x00, null);
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    DisableBypassTask(DeviceLink link) {
    }
}
