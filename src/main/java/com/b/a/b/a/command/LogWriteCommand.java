/*
 * Parses a LogInfo from JSON, passes itself to KeyInfoPacket to form the request, and decodes the
 * reply with a Packet given five status texts, one of which concerns logs over 512 bytes.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class LogWriteCommand implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;
    LogInfo logInfo;

    public LogWriteCommand(MposXgdHandler handler, String json) {
        owner = handler;
        messages = new String[]{"写入成功", "存储空间不足", "日志过长(超过512字节)", "其他错误", "未定义错误"};
        logInfo = new Gson().fromJson(json, LogInfo.class);
    }

    @Override
    public Frame getRequest() {
        return new KeyInfoPacket(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
