/*
 * Sends a JSON byte array unchanged in a ReplyFrame under CommandCodes.RAW_DATA, and decodes the
 * reply with a RawPacket.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.RawPacket;
import com.renvatec.ReplyFrame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;

class RawDataCommand implements ApduCommand {
    final MposXgdHandler owner;
    private byte[] data;

    public RawDataCommand(MposXgdHandler handler, String json) {
        owner = handler;
        // The JSON must be an array of small numbers, such as [16, 32].
        data = new Gson().fromJson(json, byte[].class);
    }

    @Override
    public Frame getRequest() {
        return new ReplyFrame(CommandCodes.RAW_DATA, data);
    }

    @Override
    public Decoder getResponse() {
        return new RawPacket();
    }
}
