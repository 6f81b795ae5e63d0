/*
 * Parses a SlotList from JSON, passes itself to AidListPacket to form the request, and decodes the
 * reply with a Packet given five status texts.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

class MultiSlotCommand implements ApduCommand {
    final MposXgdHandler owner;
    private final String[] messages;
    /**
     * Package-visible and handed over with this command to AidListPacket.
     */
    SlotList slots;

    public MultiSlotCommand(MposXgdHandler handler, String json) {
        owner = handler;
        messages = new String[]{"成功更新", "算法不支持", "密钥不存在", "其他错误", "未定义错误"};
        slots = new Gson().fromJson(json, SlotList.class);
    }

    @Override
    public Frame getRequest() {
        return new AidListPacket(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet(messages);
    }
}
