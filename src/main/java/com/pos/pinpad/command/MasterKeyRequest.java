package com.pos.pinpad.command;

import com.pos.sdk.driver.transport.protocol.packet.CommandPackage;
import com.pos.sdk.driver.util.HexUtil;
import com.renvatec.Frame;

/**
 * Layout: command code, param1, param2, two length bytes from HexUtil.intToBytes, then the
 * payload.
 */
class MasterKeyRequest implements Frame {

    final MasterKeyCommand command;

    MasterKeyRequest(MasterKeyCommand command) {
        this.command = command;
    }

    @Override
    public byte[] getData() {
        return CommandPackage.MASTER_KEY;
    }

    @Override
    public byte[] getHeader() {
        // Example: a 16-byte payload gives a 21-byte frame.
        byte[] data = new byte[command.params.getPayload().length + 5];
        byte[] size = HexUtil.intToBytes(command.params.getPayload().length);
        data[0] = (byte) command.params.getCommandCode();
        data[1] = (byte) command.params.getParam1();
        data[2] = (byte) command.params.getParam2();
        data[3] = size[0];
        data[4] = size[1];
        System.arraycopy(command.params.getPayload(),0,data,5,command.params.getPayload().length);
        return data;
    }
}
