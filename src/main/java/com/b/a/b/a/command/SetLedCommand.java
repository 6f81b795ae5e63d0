/*
 * Parses JSON into LedParams and sends a four-byte CMD_F1D9 request built from its values. The
 * reply is decoded with Packet using three status messages.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.renvatec.ReplyFrame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.google.gson.Gson;

class SetLedCommand implements ApduCommand {
    private final String[] messages;
    final MposXgdHandler owner;
    private LedParams params;

    public SetLedCommand(MposXgdHandler owner, String json) {
        this.owner = owner;
        this.messages = new String[]{"成功", "参数错误", "失败"};
        this.params = new Gson().fromJson(json, LedParams.class);
    }

    @Override
    public Frame getRequest() {
        // The byte order is fixed: LED, state, on time, off time. Each int is cast to byte, so
        // values above 255 wrap; for example, 300 is sent as 44.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) this.params.getLed();
        bytes[1] = (byte) this.params.getState();
        bytes[2] = (byte) this.params.getOnTime();
        bytes[3] = (byte) this.params.getOffTime();

        return new ReplyFrame(NexgoPackage.CMD_F1D9, bytes);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(this.messages);
    }
}
