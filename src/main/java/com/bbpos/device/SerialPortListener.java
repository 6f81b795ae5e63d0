package com.bbpos.device;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands the streams of an opened serial port to the controller, which starts its serial session
 * on them.
 */
final class SerialPortListener {
    private final BBDeviceController controller;

    SerialPortListener(BBDeviceController controller) {
        this.controller = controller;
    }

    void onOpened(InputStream input, OutputStream output) {
        controller.startSerialStreams(input, output);
    }

    /**
     * No streams exist to pass on, so only FAIL_TO_START_SERIAL goes to the controller.
     */
    void onOpenFailed() {
        controller.notifyError(BBDeviceController.ErrorCode.FAIL_TO_START_SERIAL);
    }
}
