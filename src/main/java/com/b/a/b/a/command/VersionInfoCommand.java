/*
 * Parses an AudioConfig from JSON, which VersionFrameBuilder reads to build the request, and
 * decodes the reply with a BooleanPacket constructed with true.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.BooleanPacket;
import com.renvatec.Decoder;
import com.renvatec.Frame;

class VersionInfoCommand implements ApduCommand {
    final MposXgdHandler owner;
    /**
     * Package-visible so VersionFrameBuilder can read the value, mode, type and flag.
     */
    AudioConfig info;

    public VersionInfoCommand(MposXgdHandler handler, String json) {
        owner = handler;
        info = new Gson().fromJson(json, AudioConfig.class);
    }

    @Override
    public Frame getRequest() {
        return new VersionFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new BooleanPacket(true);
    }
}
