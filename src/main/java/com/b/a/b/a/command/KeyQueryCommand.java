/*
 * Parses a KeyInfo from JSON and passes itself to PinKeyPacket to form the request; the reply is
 * decoded by a Packet built without status texts.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class KeyQueryCommand implements ApduCommand {
    final MposXgdHandler owner;
    KeyInfo keyInfo;

    public KeyQueryCommand(MposXgdHandler handler, String json) {
        owner = handler;
        keyInfo = new Gson().fromJson(json, KeyInfo.class);
    }

    @Override
    public Frame getRequest() {
        return new PinKeyPacket(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet();
    }
}
