/*
 * Lays out the master-key header: type, index and mode bytes, then a two-byte length, then the key
 * bytes.
 */
package com.pos.pinpad.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.pos.sdk.driver.util.HexUtil;
import com.renvatec.Frame;

class MasterKeyRequest implements Frame {

    final MasterKeyCommand command;

    MasterKeyRequest(MasterKeyCommand command) {
        this.command = command;
    }

    @Override
    public byte[] getData() {
        return NexgoPackage.CMD_1BD4;
    }

    @Override
    public byte[] getHeader() {
        // Five fixed bytes come before the key data, so a 16-byte key gives a 21-byte header.
        byte[] data = new byte[command.params.getData().length + 5];
        byte[] size = HexUtil.intToBytes(command.params.getData().length);
        data[0] = (byte) command.params.getType();
        data[1] = (byte) command.params.getIndex();
        data[2] = (byte) command.params.getMode();
        // Both bytes of the converted length are written here, unlike the single length byte in
        // the display-text frame.
        data[3] = size[0];
        data[4] = size[1];
        System.arraycopy(command.params.getData(),0,data,5,command.params.getData().length);
        return data;
    }
}
