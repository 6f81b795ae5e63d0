package com.bbpos.device;

import java.util.UUID;

/**
 * Bluetooth identifiers of the readers.
 */
final class ClsUtils {
    /** Characteristic written one frame at a time and acknowledged through the GATT lock. */
    static final UUID CONTROL_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /** Serial port profile of the Bluetooth 2 readers. */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Constants only; the private constructor keeps instances from being made.
     */
    private ClsUtils() {
    }
}
