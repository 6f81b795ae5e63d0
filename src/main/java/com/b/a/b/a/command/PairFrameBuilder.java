/*
 * Builds the four-byte CommandCodes.SHORT_PAIR request from the first two entries of the owning
 * ShortPairCommand's values, two bytes each.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class PairFrameBuilder implements Frame {
    final ShortPairCommand owner;

    PairFrameBuilder(ShortPairCommand handler) {
        owner = handler;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.SHORT_PAIR;
    }

    @Override
    public byte[] getHeader() {
        byte[] arr = new byte[4];
        // Each int is cast to short, which keeps only its low 16 bits, so 70000 is sent as 4464;
        // values needs at least two entries.
        byte[] data2 = HexUtil.shortToBytes((short) owner.values[0]);
        byte[] data3 = HexUtil.shortToBytes((short) owner.values[1]);
        arr[0] = data2[0];
        arr[1] = data2[1];
        arr[2] = data3[0];
        arr[3] = data3[1];
        return arr;
    }
}
