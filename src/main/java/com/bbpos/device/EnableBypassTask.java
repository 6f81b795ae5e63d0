/*
 * Turns bypass on, checking the same gates in the same order as DisableBypassTask, then either
 * calls enableBypass on the audio session or queues a payload-free setBypassFlag frame with
 * awaitingInput set.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

/**
 * Enables bypass: on the audio session directly, otherwise through the same setBypassFlag frame
 * used to disable it.
 */
final class EnableBypassTask implements Runnable {
    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            // The handshake runs only when no audio session exists; with one, the link's ready
            // flag is ignored.
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // If the handshake leaves the link unready and no audio session appeared, the
                // request ends with no error reported.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.enableBypass();
        } else {
            // The frame is the same as the disable path, so awaitingInput is the only state here
            // that tells the two requests apart.
            DeviceLink.awaitingInput = true;
            // resetTimeout(0) runs after awaitingInput is set and before the frame is queued.
            DeviceLink.resetTimeout(0);
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setBypassFlag, (byte) 0x00, (byte) 0x00,
                    null);
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    EnableBypassTask(DeviceLink link) {
    }
}
