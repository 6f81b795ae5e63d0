/*
 * Parses a JSON KeyData into config and hands this task to BlockFrameBuilder, which builds the
 * request frame. Replies go to a TextPacket with six result messages. config and owner are
 * package-visible, so the builder can reach them.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.TextPacket;
import com.google.gson.Gson;

class EncryptTask
        implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;
    KeyData config;

    public EncryptTask(MposXgdHandler handler, String json) {
        owner = handler;
        messages = new String[]{"成功加密", "算法不支持", "密钥不存在", "数据长度不符合", "其他错误", "未定义错误"};
        config = new Gson().fromJson(json, KeyData.class);
    }

    @Override
    public Frame getRequest() {
        return new BlockFrameBuilder(this);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket(messages);
    }
}
