/*
 * Wraps the ExorIn operation. Gson turns the JSON parameters into ExorInParams, ExorInRequest
 * turns those into two header bytes, and a new Packet decodes the reply.
 */
package com.pos.pinpad.command;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

/**
 * 这个是一个命令串，封装指令编号和指令编号的数据段
 */
class ExorInCommand implements ApduCommand {
    final PinpadCommandProcessor processor;
    ExorInParams params;

    public ExorInCommand(PinpadCommandProcessor processor, String params) {
        this.processor = processor;
        this.params = new Gson().fromJson(params, ExorInParams.class);
    }

    @Override
    public Frame getRequest() {
        return new ExorInRequest(this);
    }

    @Override
    public Decoder getResponse() {
        return new Packet();
    }
}
