/*
 * Builds the CommandCodes.CHECK_MAC request from the owning CheckMacCommand's config: type, mode
 * and index bytes, followed by three length-prefixed blocks holding the key, the check value and
 * the data.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class MultiBlockFrameBuilder implements Frame {
    final CheckMacCommand owner;
    private final int headerLength;

    MultiBlockFrameBuilder(CheckMacCommand handler) {
        owner = handler;
        headerLength = 8;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.CHECK_MAC;
    }

    @Override
    public byte[] getHeader() {
        int flen = owner.config.getKey().length;
        int plen = owner.config.getCheckValue().length;
        int dlen = owner.config.getData().length;
        // headerLength 8 counts the three fixed bytes and the 1 + 2 + 2 length bytes; key 8, check
        // 4 and data 16 bytes give 36 bytes, with the check length at 12..13, check at 14..17,
        // data length at 18..19 and data at 20..35.
        byte[] arr = new byte[headerLength + flen + plen + dlen];
        arr[0] = (byte) owner.config.getType();
        arr[1] = (byte) owner.config.getMode();
        arr[2] = (byte) owner.config.getIndex();
        // 第一段只用一字节长度，后两段用两字节长度
        byte[] data = HexUtil.lengthToBytes(flen);
        arr[3] = data[1];
        System.arraycopy(owner.config.getKey(), 0, arr, 4, flen);

        int index = 4 + flen;
        data = HexUtil.lengthToBytes(plen);
        arr[index++] = data[0];
        arr[index++] = data[1];
        System.arraycopy(owner.config.getCheckValue(), 0, arr, index, plen);
        index += plen;

        data = HexUtil.lengthToBytes(dlen);
        arr[index++] = data[0];
        arr[index++] = data[1];
        System.arraycopy(owner.config.getData(), 0, arr, index++, dlen);
        return arr;
    }
}
