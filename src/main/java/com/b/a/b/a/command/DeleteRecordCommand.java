/*
 * Sends a request under CMD_F1D7 naming one record index read from JSON. The reply is decoded with
 * Packet using four status messages.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.renvatec.SingleByteFrame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.google.gson.Gson;

class DeleteRecordCommand implements ApduCommand {
    private int index;
    final MposXgdHandler owner;
    private final String[] messages;

    public DeleteRecordCommand(MposXgdHandler owner, String json) {
        this.owner = owner;
        this.messages = new String[]{"删除成功", "操作码不支持", "其他错误", "未定义错误"};
        // The JSON must be a bare number such as 3. A null or empty string makes Gson return null,
        // and intValue then throws NullPointerException.
        this.index = ((new Gson().fromJson(json, Integer.TYPE)).intValue());
    }

    @Override
    public Frame getRequest() {
        return new SingleByteFrame(NexgoPackage.CMD_F1D7, this.index);
    }


    @Override
    public Decoder getResponse() {
        return new Packet(this.messages);
    }
}
