/*
 * Builds a CommandCodes.CALC_MAC request from the owning CalcMacCommand's config: type, index and
 * mode bytes, a two-byte length and the data, with no trailing flag.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class ShortFrameBuilder implements Frame {
    final CalcMacCommand owner;
    private final int prefixLength;
    private final int suffixLength;

    ShortFrameBuilder(CalcMacCommand handler) {
        owner = handler;
        prefixLength = 3;
        suffixLength = 2;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.CALC_MAC;
    }

    @Override
    public byte[] getHeader() {
        int length = owner.config.getData().length;
        // Three fixed bytes, two length bytes and the data; 8 data bytes give 13 bytes, with the
        // length at 3..4 and the data at 5..12.
        byte[] arr = new byte[prefixLength + suffixLength + length];
        arr[0] = (byte) owner.config.getType();
        arr[1] = (byte) owner.config.getIndex();
        arr[2] = (byte) owner.config.getMode();
        byte[] data = HexUtil.lengthToBytes(length);
        arr[3] = data[0];
        arr[4] = data[1];
        System.arraycopy(owner.config.getData(), 0, arr, 5, owner.config.getData().length);
        return arr;
    }
}
