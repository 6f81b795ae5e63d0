/*
 * Builds the CommandCodes.KEY_STATUS request from the owning KeyStatusCommand's keyInfo: a type
 * byte, an index byte, two length bytes, then the data.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class KeyFrameBuilder implements Frame {
    final KeyStatusCommand owner;
    private final int headerLength;

    KeyFrameBuilder(KeyStatusCommand handler) {
        owner = handler;
        headerLength = 4;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.KEY_STATUS;
    }

    @Override
    public byte[] getHeader() {
        int clen = owner.keyInfo.getData().length;
        // Four fixed bytes plus the data; 8 data bytes give a 12-byte array with the data at
        // 4..11.
        byte[] arr = new byte[headerLength + clen];
        arr[0] = (byte) owner.keyInfo.getType();
        arr[1] = (byte) owner.keyInfo.getIndex();
        byte[] data = HexUtil.lengthToBytes(clen);
        arr[2] = data[0];
        arr[3] = data[1];
        System.arraycopy(owner.keyInfo.getData(), 0, arr, 4, clen);
        return arr;
    }
}
