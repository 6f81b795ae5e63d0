/*
 * Sends a single integer parsed from JSON through a SingleByteFrame under CommandCodes.INT_PARAM,
 * and decodes the reply with BlobResult into code, mode and data JSON.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.SingleByteFrame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;

class IntParamCommand implements ApduCommand {
    final MposXgdHandler owner;
    private int value;

    public IntParamCommand(MposXgdHandler handler, String json) {
        owner = handler;
        // The JSON must be a bare number, for example "5".
        value = new Gson().fromJson(json, int.class);
    }

    @Override
    public Frame getRequest() {
        return new SingleByteFrame(CommandCodes.INT_PARAM, value);
    }

    @Override
    public Decoder getResponse() {
        return new BlobResult();
    }
}
