/*
 * Wraps a JSON byte array in a CommandFrame for CommandCodes.DATA_WRITE with code 0, and decodes
 * the reply as a TextPacket that carries five status texts.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.CommandFrame;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.TextPacket;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class DataWriteCommand implements ApduCommand {
    final MposXgdHandler owner;
    private byte[] frame;
    private final int code;
    private final String[] messages;

    /**
     * The frame is built once here, so every getRequest call wraps the same array; an input such
     * as [1,2,3] yields a five-byte frame whose first two bytes hold the length.
     */
    public DataWriteCommand(MposXgdHandler handler, String json) {
        owner = handler;
        code = 0X00;
        messages = new String[]{"操作成功", "参数错误", "证书验证错误", "其他错误", "未定义错误"};
        byte[] data = new Gson().fromJson(json, byte[].class);
        int len = data.length;
        // 数据前加两字节长度
        frame = new byte[len + 2];
        byte[] len2 = HexUtil.lengthToBytes(len);
        frame[0] = len2[0];
        frame[1] = len2[1];
        System.arraycopy(data, 0, frame, 2, len);
    }

    @Override
    public Frame getRequest() {
        return new CommandFrame(CommandCodes.DATA_WRITE, code, frame);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket(messages);
    }
}
