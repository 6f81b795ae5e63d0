/*
 * Parses the JSON into an M1Request and hands this task to DataCommand, which builds the request
 * frame. A plain Packet decodes the reply. request is package-visible, so the command can read it.
 */
package com.pay.emv.tlv;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.google.gson.Gson;

class M1WriteBlockTask
        implements ApduCommand {
    final IcCardHandler owner;
    M1Request request;

    public M1WriteBlockTask(IcCardHandler handler, String json) {
        this.owner = handler;
        this.request = new Gson().fromJson(json, M1Request.class);
    }

    @Override
    public Frame getRequest() {
        return new DataCommand(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet();
    }
}
