/*
 * Builds the CommandCodes.TEXT request from the owning TextCommand's text.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class TextFrameBuilder implements Frame {
    final TextCommand owner;

    TextFrameBuilder(TextCommand handler) {
        owner = handler;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.TEXT;
    }

    @Override
    public byte[] getHeader() {
        // 0 + 长度8的编码 + 文本转换后的字节
        byte[] data = HexUtil.lengthToBytes(8);
        byte[] info = HexUtil.stringToBytes(owner.text);
        // The length field always encodes 8, whatever the text's length; the array size is 1 +
        // data.length + info.length, so with two length bytes a text that gives 5 bytes yields 8
        // bytes.
        byte[] arr = new byte[1 + data.length + info.length];
        arr[0] = 0;
        System.arraycopy(data, 0, arr, 1, data.length);
        System.arraycopy(info, 0, arr, 1 + data.length, info.length);
        return arr;
    }
}
