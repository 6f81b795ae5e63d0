/*
 * When the link is ready, sends command8108 with no payload; an audio session gets CMD_NOT_SUPPORT
 * reported instead.
 */
package com.bbpos.device;

/**
 * Asks the device for its key serial numbers; the answer comes back as KSN_INFO.
 */
final class RequestKsnTask implements Runnable {

    /**
     * The link argument is ignored; run uses static DeviceLink state only.
     */
    RequestKsnTask(DeviceLink link) {
    }

    @Override
    public final void run() {
        // If linkReady returns false, the task ends without sending or reporting.
        if (!DeviceLink.linkReady()) {
            return;
        }
        if (BBDeviceController.audioSession != null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
        } else {
            DeviceLink.sendPending(CommandCodes.command8108, null);
        }
    }
}
