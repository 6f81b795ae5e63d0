/*
 * Pairs a master-key request with a TextPacket reply decoder. The JSON is parsed into KeyData when
 * the command is built, so malformed JSON makes Gson throw in the constructor, before anything is
 * sent.
 */
package com.pos.pinpad.command;

import com.b.a.b.a.command.KeyData;
import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.TextPacket;

class MasterKeyCommand implements ApduCommand {
    final PinpadCommandProcessor processor;
    KeyData params;

    public MasterKeyCommand(PinpadCommandProcessor processor, String params) {
        this.processor = processor;
        this.params = new Gson().fromJson(params, KeyData.class);
    }

    @Override
    public Frame getRequest() {
        return new MasterKeyRequest(this);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket();
    }
}
