/*
 * Extends Packet to read two length-prefixed blocks from a reply after the base class has parsed
 * it, but only when the parsed code is 0.
 */
package com.b.a.b.a.command;

import com.renvatec.Packet;
import com.pos.sdk.device.util.HexUtil;

public class DualBlobResponse extends Packet {
    private int firstLength;
    private byte[] firstBlock;
    private int secondLength;
    private byte[] secondBlock;

    public DualBlobResponse(String[] messages) {
        super(messages);
    }

    @Override
    public void parse(byte[] raw) {
        super.parse(raw);
        // 成功时依次解析两段带长度的数据
        if (code == 0) {
            // The first length is the single byte raw[1], with zero as the high byte; for raw[1] =
            // 3 the block is raw[2..4] and the second length sits at raw[5..6].
            firstLength = HexUtil.bytesToLength((byte) 0, raw[1]);
            firstBlock = new byte[firstLength];
            System.arraycopy(raw, 2, firstBlock, 0, firstLength);
            int start = 2 + firstLength;
            secondLength = HexUtil.bytesToLength(raw[start], raw[start + 1]);
            secondBlock = new byte[secondLength];
            System.arraycopy(raw, start + 2, secondBlock, 0, secondLength);
        }
    }
}
