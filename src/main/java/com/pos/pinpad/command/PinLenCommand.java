/*
 * Carries a raw byte payload for the supported-PIN-length command. Gson reads the params as a JSON
 * array of numbers into byte[], and BooleanPacket(true) is the reply decoder.
 */
package com.pos.pinpad.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.BooleanPacket;
import com.renvatec.Decoder;
import com.renvatec.Frame;

class PinLenCommand implements ApduCommand {
    final PinpadCommandProcessor processor;
    byte[] payload;

    public PinLenCommand(PinpadCommandProcessor processor, String params) {
        this.processor = processor;
        this.payload = new Gson().fromJson(params, byte[].class);
    }

    @Override
    public Frame getRequest() {
        return new PinLenRequest(this);
    }

    @Override
    public Decoder getResponse() {
        return new BooleanPacket(true);
    }

}
