/*
 * Builds the CommandCodes.UPDATE_STATUS request with the fixed one-byte payload 0x01; the owning
 * UpdateStatusCommand contributes nothing to the bytes.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;

class ResetFrameBuilder implements Frame {
    final UpdateStatusCommand owner;

    ResetFrameBuilder(UpdateStatusCommand handler) {
        owner = handler;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.UPDATE_STATUS;
    }

    @Override
    public byte[] getHeader() {
        return new byte[]{0x01};
    }
}
