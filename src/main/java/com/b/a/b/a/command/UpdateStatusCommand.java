/*
 * Sends the fixed CommandCodes.UPDATE_STATUS request built by ResetFrameBuilder, and decodes the
 * reply with a TextPacket given five status texts; it takes no input.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.TextPacket;

class UpdateStatusCommand implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;

    UpdateStatusCommand(MposXgdHandler handler) {
        owner = handler;
        messages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};
    }

    @Override
    public Frame getRequest() {
        return new ResetFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket(messages);
    }
}
