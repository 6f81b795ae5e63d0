/*
 * Sends a payload from JSON under CommandCodes.SIGNED_DATA, using the HeaderData type as the
 * command's code byte, and decodes the reply with InfoResult.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.CommandFrame;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class SignedDataCommand implements ApduCommand {
    final MposXgdHandler owner;
    private HeaderData header;

    public SignedDataCommand(MposXgdHandler handler, String json) {
        owner = handler;
        header = new Gson().fromJson(json, HeaderData.class);
    }

    @Override
    public Frame getRequest() {
        byte[] payload = header.getPayload();
        // 数据前加两字节长度
        byte[] frame = new byte[payload.length + 2];
        byte[] len2 = HexUtil.lengthToBytes(payload.length);
        frame[0] = len2[0];
        frame[1] = len2[1];
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return new CommandFrame(CommandCodes.SIGNED_DATA, (byte) header.getType(), frame);
    }

    @Override
    public Decoder getResponse() {
        return new InfoResult();
    }
}
