/*
 * Builds a CommandCodes.CALC_MAC request from the owning CalcMacNewCommand's config, like
 * ShortFrameBuilder but with the flag byte appended after the data.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class LongFrameBuilder implements Frame {
    final CalcMacNewCommand owner;
    private final int prefixLength;
    private final int suffixLength;

    LongFrameBuilder(CalcMacNewCommand handler) {
        owner = handler;
        prefixLength = 4;
        suffixLength = 2;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.CALC_MAC;
    }

    @Override
    public byte[] getHeader() {
        int length = owner.config.getData().length;
        // Three fixed bytes, two length bytes, the data and one trailing flag byte; 4 data bytes
        // give 10 bytes, with the data at 5..8 and the flag at 9.
        byte[] arr = new byte[prefixLength + suffixLength + length];
        arr[0] = (byte) owner.config.getType();
        arr[1] = (byte) owner.config.getIndex();
        arr[2] = (byte) owner.config.getMode();
        byte[] data = HexUtil.lengthToBytes(length);
        arr[3] = data[0];
        arr[4] = data[1];
        System.arraycopy(owner.config.getData(), 0, arr, 5, owner.config.getData().length);
        arr[length + 5] = (byte) owner.config.getFlag();
        return arr;
    }
}
