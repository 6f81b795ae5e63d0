/*
 * Parses an int array from JSON, which PairFrameBuilder reads to build the request, and decodes
 * the reply with a TextPacket created without status texts.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.TextPacket;

class ShortPairCommand implements ApduCommand {
    final MposXgdHandler owner;
    int[] values;

    public ShortPairCommand(MposXgdHandler handler, String json) {
        owner = handler;
        values = new Gson().fromJson(json, int[].class);
    }

    @Override
    public Frame getRequest() {
        return new PairFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket();
    }
}
