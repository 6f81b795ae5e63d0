/*
 * Stores a text string as given, without JSON parsing, for TextFrameBuilder to encode into the
 * CommandCodes.TEXT request, and decodes the reply with a Packet given five status texts.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class TextCommand implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;
    String text;

    public TextCommand(MposXgdHandler handler, String text) {
        owner = handler;
        messages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};
        this.text = text;
    }

    @Override
    public Frame getRequest() {
        return new TextFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
