/*
 * Sends CommandCodes.SUCCESS_STATUS in a RawFrame with no payload, and decodes the reply with a
 * Packet given two status texts; unlike most commands here it takes no JSON.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.renvatec.RawFrame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;

class SuccessStatusCommand implements ApduCommand {
    final MposXgdHandler owner;
    final String[] messages;

    SuccessStatusCommand(MposXgdHandler handler) {
        owner = handler;
        messages = new String[]{"成功", "未定义错误"};
    }

    @Override
    public Frame getRequest() {
        return new RawFrame(CommandCodes.SUCCESS_STATUS);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
