/*
 * Sends the pair query command with no payload. The reply is decoded by a new PairResult, which
 * gets no reference to this task or its handler.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.RawFrame;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;

class SimpleTask
        implements ApduCommand {
    final MposXgdHandler owner;

    SimpleTask(MposXgdHandler handler) {
        owner = handler;
    }

    @Override
    public Frame getRequest() {
        return new RawFrame(CommandCode.PAIR_QUERY);
    }

    @Override
    public Decoder getResponse() {
        return new PairResult();
    }
}
