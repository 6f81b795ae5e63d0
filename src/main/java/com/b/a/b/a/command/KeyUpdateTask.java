/*
 * Parses a JSON KeyParams into config and hands this whole task to ShortBlockFrameBuilder, which
 * builds the request. The reply is decoded by a Packet given five result messages. config is
 * package-visible, so the builder can read it.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.google.gson.Gson;

class KeyUpdateTask
        implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;
    KeyParams config;

    public KeyUpdateTask(MposXgdHandler handler, String json) {
        owner = handler;
        messages = new String[]{"成功更新", "算法不支持", "密钥过长", "其他错误", "未定义错误"};
        config = new Gson().fromJson(json, KeyParams.class);
    }

    @Override
    public Frame getRequest() {
        return new ShortBlockFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
