/*
 * Gathers up to three optional params into one TLV string and queues it as a checkCard frame on
 * the framed link. It first passes the same gates as the bypass tasks, refuses the command when an
 * audio session exists, and stops with INPUT_INVALID at the first field that fails to convert, so
 * a partial payload is never sent.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

import java.util.Hashtable;

/**
 * Sends checkCard with optional timeout and application-selection fields taken from params.
 */
final class FramedCheckCardTask implements Runnable {
    /**
     * The caller's map, read only when run executes; it may be null.
     */
    private final Hashtable params;

    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // An unready callback makes run call resetSession and return, leaving the request unsent.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            // The handshake is tried only without an audio session; with one, the unready link is
            // ignored and the CMD_NOT_SUPPORT branch follows.
            if (BBDeviceController.audioSession == null) {
                DeviceLink.session.handshake();
                // After a failed handshake the task returns silently, with no error sent to the
                // callback.
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        // checkCard is refused over an audio session.
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // Fields are appended in a fixed order, DF60 then DF64 then DF23, whatever order the
            // map holds them in.
            String data = "";

            // A null params map is allowed and sends the frame with an empty payload. Absent keys
            // are skipped the same way.
            if (params != null) {
                // Any exception while reading or converting params is reported as INPUT_INVALID,
                // and no frame is sent.
                try {
                    // set checkCardTimeout
                    Object checkCardTimeoutObj = params.get("checkCardTimeout");
                    if (checkCardTimeoutObj != null) {
                        // A non-null value that converts to null aborts the whole command, not
                        // just this field.
                        String result = HexUtil.toTlv(checkCardTimeoutObj, "DF60");
                        if (result != null) {
                            data += result;
                        } else {
                            DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                            return;
                        }
                    }

                    // set selectApplicationTimeout
                    Object selectApplicationTimeoutObj = params
                            .get("selectApplicationTimeout");
                    if (selectApplicationTimeoutObj != null) {
                        String result = HexUtil.toTlv(
                                selectApplicationTimeoutObj, "DF64");
                        if (result != null) {
                            data += result;
                        } else {
                            DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                            return;
                        }
                    }

                    // set autoSelectApplication
                    Object autoSelectObj = params.get("autoSelectApplication");
                    // autoSelectApplication is converted like the others, so any value toTlv
                    // accepts is sent as DF23.
                    if (autoSelectObj != null) {
                        String result = HexUtil.toTlv(autoSelectObj, "DF23");
                        if (result != null) {
                            data += result;
                        } else {
                            DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // The catch covers any exception thrown while converting a value.
                    DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                    return;
                }
            }

            // Reached only when every supplied field converted, or when params was null.
            DeviceLink.resetTimeout(0);
            // Unlike the bypass tasks, awaitingInput is left unchanged before this frame is
            // queued.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.checkCard, (byte) 0x00, (byte) 0x00, HexUtil.toBytes(data));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    /**
     * The link argument is not stored; the task reads the static DeviceLink fields instead.
     */
    FramedCheckCardTask(DeviceLink link, Hashtable params) {
        this.params = params;
    }
}
