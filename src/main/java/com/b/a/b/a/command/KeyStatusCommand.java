/*
 * Parses a KeyInfo from JSON, which KeyFrameBuilder reads to build the CommandCodes.KEY_STATUS
 * request, and decodes the reply with a Packet given five status texts.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class KeyStatusCommand implements ApduCommand {
    final MposXgdHandler owner;
    /**
     * Package-visible so KeyFrameBuilder can read the type, index and data.
     */
    KeyInfo keyInfo;
    private final String[] messages;

    public KeyStatusCommand(MposXgdHandler handler, String json) {
        owner = handler;
        messages = new String[]{"成功更新", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        keyInfo = new Gson().fromJson(json, KeyInfo.class);
    }

    @Override
    public Frame getRequest() {
        return new KeyFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
