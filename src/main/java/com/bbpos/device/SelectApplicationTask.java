/*
 * Runs the same link checks as the other command tasks, then refuses the command over an audio
 * session. Otherwise it turns up to three optional params into TLV fields, always in the order
 * DF60, DF64, DF23, and joins them into one hex payload. A failed conversion ends the task with
 * INPUT_INVALID; on success the menu list is cleared, the timeout reset and the frame stored as
 * pending and queued.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Selects an application using the same optional params as checkCard and startTransaction.
 */
final class SelectApplicationTask implements Runnable {
    /**
     * May be null; the reference is stored and read only when run is called.
     */
    private final Hashtable params;

    @Override
    public final void run() {
        // Checked first, so a missing session is reported even when an audio session exists.
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }

        // A not-ready callback gets resetSession and nothing is sent on this run.
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }

        // An audio link may need a handshake before it accepts commands
        if ((DeviceLink.session.getConnectionType() == WorkMode.AUDIO) && !DeviceLink.session.ready) {
            if (BBDeviceController.audioSession == null) {
                // If the handshake leaves the session not ready and no audio session appeared, the
                // task returns without reporting anything.
                DeviceLink.session.handshake();
                if (!DeviceLink.session.ready && BBDeviceController.audioSession == null) {
                    return;
                }
            }
        }

        // Selecting an application is refused over an audio session.
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(ErrorCode.CMD_NOT_SUPPORT);
        } else {
            // Fields are collected as hex text and converted to bytes only once, when the frame is
            // built.
            String data = "";

            // A null params map sends an empty payload. Any conversion exception reports
            // INPUT_INVALID and sends nothing.
            if (params != null) {
                try {
                    // set checkCardTimeout
                    Object checkCardTimeoutObj = params.get("checkCardTimeout");
                    if (checkCardTimeoutObj != null) {
                        // A non-null value that converts to null aborts the command before any
                        // state changes.
                        String result = HexUtil.toTlv(checkCardTimeoutObj, "DF60");
                        if (result != null) {
                            // With only checkCardTimeout set, data ends up as that one DF60 field.
                            data += result;
                        } else {
                            DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                            return;
                        }
                    }

                    // set selectApplicationTimeout
                    Object selectApplicationTimeoutObj = params
                            .get("selectApplicationTimeout");
                    // Checked after DF60 whatever the map's own order, so the payload layout is
                    // fixed.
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
                    // A present autoSelectApplication always lands last in the payload, after DF60
                    // and DF64.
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
                    // This covers exceptions from both get and toTlv, so no partial payload is
                    // ever sent.
                    DeviceLink.callback.notifyError(ErrorCode.INPUT_INVALID);
                    return;
                }
            }

            // The menu list is cleared only once every param has converted.
            DeviceLink.menuItems = new ArrayList<>();
            // The timeout is reset before the new pending frame is stored.
            DeviceLink.resetTimeout(0);
            // The frame is built only after all validation has passed.
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.selectApplication, (byte) 0x00, (byte) 0x00, HexUtil.toBytes(data));
            // The frame queued is the same object now held in DeviceLink.pendingFrame.
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    /**
     * The link argument is ignored; only params is kept for run.
     */
    SelectApplicationTask(DeviceLink link, Hashtable params) {
        this.params = params;
    }
}
