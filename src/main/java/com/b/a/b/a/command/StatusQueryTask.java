/*
 * Sends the status query command with no payload and decodes the reply with an ErrorResultParser
 * that is given this task, through which it can reach the owner handler.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.RawFrame;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;

class StatusQueryTask
        implements ApduCommand {
    final MposXgdHandler owner;

    StatusQueryTask(MposXgdHandler handler) {
        owner = handler;
    }

    @Override
    public Frame getRequest() {
        return new RawFrame(CommandCode.STATUS_QUERY);
    }

    @Override
    public Decoder getResponse() {
        return new ErrorResultParser(this);
    }
}
