/*
 * Starts a device session: after the gates it either opens the audio session or queues one
 * initialize frame whose payload is a single DF0A TLV listing tag names. The framed path touches
 * shared static state in DeviceLink: the timeout, the pending frame, the session queue and both
 * support flags.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

/**
 * Builds and sends the initialize command, or opens the audio session when one exists. The checks
 * run in a fixed order: no session, then the callback not ready, then the audio handshake.
 */
final class InitializeTask implements Runnable {
    @Override
    public final void run() {
        // With no session nothing can be queued, so the caller gets an error instead of a frame.
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // resetSession is the only reaction to an unready callback; no error is reported and
        // nothing is queued.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            // The handshake is tried only when no audio session exists; an existing session goes
            // straight to open even if the link is not ready.
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // No error is reported on this return, so the request just ends.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        // An audio session takes the place of the framed command path completely.
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.open();
        } else {
            String payload = "";

            String emvTerminalData = "";
            // The tags are appended as hex text only, without values. Their order is the order
            // written into the frame.
            emvTerminalData += "D3";
            emvTerminalData += "DF12";
            emvTerminalData += "D7";
            emvTerminalData += "D6";
            emvTerminalData += "D8";
            emvTerminalData += "D9";
            // DF8239 is the only three-byte entry; adding or removing any tag changes the length
            // computed below.
            emvTerminalData += "DF8239";
            emvTerminalData += "DA";
            emvTerminalData += "DB";
            emvTerminalData += "DF05";
            emvTerminalData += "DF06";
            emvTerminalData += "DF07";
            emvTerminalData += "DF31";
            emvTerminalData += "DF3F";
            emvTerminalData += "DF40";
            emvTerminalData += "D4";
            emvTerminalData += "DF5D";
            emvTerminalData += "DF5E";
            emvTerminalData += "DF25";
            // The length counts bytes, not hex characters. The 62 characters here give 31 bytes.
            String emvLength = HexUtil.encodeLength(emvTerminalData.length() / 2);
            // With 31 bytes, the payload is "DF0A", then encodeLength(31), then the 62 tag
            // characters.
            payload += "DF0A" + emvLength + emvTerminalData;

            // The timeout is reset before the frame is queued, so the wait for a reply starts from
            // this command.
            DeviceLink.resetTimeout(0);
            // The pending frame is stored in DeviceLink before queuing, so it stays reachable
            // there after enqueueCommand.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.initialize, (byte) 0x00, (byte) 0x00, HexUtil.toBytes(payload));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
            // Both capability flags are cleared after queuing and stay false until something
            // outside this method sets them again.
            DeviceLink.emvSupported = false;
            DeviceLink.nfcSupported = false;
        }
    }

    /**
     * The link argument is ignored; run reads DeviceLink's static fields.
     */
    InitializeTask(DeviceLink link) {
    }
}
