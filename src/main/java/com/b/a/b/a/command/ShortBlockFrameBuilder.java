/*
 * Builds the CommandCodes.KEY_UPDATE request from the owning KeyUpdateTask's config: a type byte,
 * an index byte, two length bytes, then the data.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class ShortBlockFrameBuilder implements Frame {
    final KeyUpdateTask owner;
    private final int prefixLength;
    private final int suffixLength;

    ShortBlockFrameBuilder(KeyUpdateTask handler) {
        owner = handler;
        prefixLength = 2;
        suffixLength = 2;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.KEY_UPDATE;
    }

    @Override
    public byte[] getHeader() {
        int l = owner.config.getData().length;
        // Two fixed bytes, two length bytes and the data; 16 data bytes give a 20-byte array with
        // the data at 4..19.
        byte[] arr = new byte[prefixLength + suffixLength + l];
        arr[0] = (byte) owner.config.getType();
        arr[1] = (byte) owner.config.getIndex();
        byte[] data = HexUtil.lengthToBytes(l);
        arr[2] = data[0];
        arr[3] = data[1];
        System.arraycopy(owner.config.getData(), 0, arr, 4, owner.config.getData().length);
        return arr;
    }
}
