/*
 * Prefixes the PIN-length payload with its two-byte length, under one fixed command code.
 */
package com.pos.pinpad.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.renvatec.Frame;

class PinLenRequest implements Frame {

    final PinLenCommand command;

    PinLenRequest(PinLenCommand command) {
        this.command = command;
    }

    @Override
    public byte[] getData() {
        return NexgoPackage.CMD_1B46;
    }

    @Override
    public byte[] getHeader() {
        byte[] size = com.pos.sdk.driver.util.HexUtil.intToBytes(command.payload.length);
        // The two length bytes come first, so a three-byte payload produces a five-byte header,
        // with the payload starting at index 2.
        byte[] data = new byte[command.payload.length+2];
        data[0] = size[0];
        data[1] = size[1];
        System.arraycopy(command.payload,0,data,2,command.payload.length);
        return data;
    }
}
