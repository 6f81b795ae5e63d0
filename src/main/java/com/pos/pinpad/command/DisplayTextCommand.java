/*
 * Pairs a text-display request with its reply decoder. The JSON parameters are parsed into
 * DisplayTextParams once, here. DisplayTextRequest reads them later, when the executor asks for
 * the header bytes, and a Packet decodes the reply.
 */
package com.pos.pinpad.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class DisplayTextCommand implements ApduCommand {
    final PinpadCommandProcessor processor;
    DisplayTextParams params;

    public DisplayTextCommand(PinpadCommandProcessor processor, String params) {
        this.processor = processor;
        this.params = new Gson().fromJson(params, DisplayTextParams.class);
    }

    @Override
    public Frame getRequest() {
        return new DisplayTextRequest(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet();
    }
}
