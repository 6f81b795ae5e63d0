/*
 * Sends the reader initialisation command with no payload. Decoding of the reply goes to a
 * FrameResultParser that is given this task, through which it can reach owner.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.RawFrame;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;

class ReaderInitTask
        implements ApduCommand {
    final MposXgdHandler owner;

    ReaderInitTask(MposXgdHandler handler) {
        owner = handler;
    }

    @Override
    public Frame getRequest() {
        return new RawFrame(CommandCode.READER_INIT);
    }

    @Override
    public Decoder getResponse() {
        return new FrameResultParser(this);
    }
}
