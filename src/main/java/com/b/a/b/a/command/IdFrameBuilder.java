/*
 * Builds the CommandCodes.DEVICE_ID request as a fixed 14-byte block, with the terminal id in
 * bytes 0..7 and the version in bytes 8..13.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;

class IdFrameBuilder implements Frame {
    final DeviceIdCommand owner;
    private final int totalLength;
    private final int idLength;
    private final int versionLength;

    IdFrameBuilder(DeviceIdCommand handler) {
        owner = handler;
        totalLength = 8 + 6;
        idLength = 8;
        versionLength = 6;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.DEVICE_ID;
    }

    @Override
    public byte[] getHeader() {
        byte[] arr = new byte[totalLength];
        byte[] id = owner.deviceInfo.getTerminalId().getBytes();
        byte[] version = owner.deviceInfo.getVersion().getBytes();
        // Longer strings are cut to the field size, and shorter ones leave zero bytes behind them;
        // an id of "ABC" fills bytes 0..2 and leaves 3..7 zero. getBytes uses the platform default
        // charset.
        System.arraycopy(id, 0, arr, 0, Math.min(id.length, idLength));
        System.arraycopy(version, 0, arr, idLength, Math.min(version.length, versionLength));
        return arr;
    }
}
