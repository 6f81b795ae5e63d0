/*
 * Parses a TerminalInfo from JSON and hands itself to IdFrameBuilder, which reads deviceInfo to
 * build the CommandCodes.DEVICE_ID request.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;

class DeviceIdCommand implements ApduCommand {
    final MposXgdHandler owner;
    /**
     * Package-visible so IdFrameBuilder can read the terminal id and version.
     */
    TerminalInfo deviceInfo;

    public DeviceIdCommand(MposXgdHandler handler, String json) {
        owner = handler;
        deviceInfo = new Gson().fromJson(json, TerminalInfo.class);
    }

    @Override
    public Frame getRequest() {
        return new IdFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return null;
    }
}
