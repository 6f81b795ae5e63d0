/*
 * Builds the seven-byte CommandCodes.VERSION_INFO request from the owning VersionInfoCommand's
 * AudioConfig.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.device.protocol.frame.code.CommandCodes;
import com.pos.sdk.device.util.HexUtil;

class VersionFrameBuilder implements Frame {
    final VersionInfoCommand owner;

    VersionFrameBuilder(VersionInfoCommand handler) {
        owner = handler;
    }

    @Override
    public byte[] getData() {
        return CommandCodes.VERSION_INFO;
    }

    @Override
    public byte[] getHeader() {
        // 四字节整数 + 三个字符各取首字节
        byte[] arr = new byte[4 + 3];
        System.arraycopy(HexUtil.intToBytes(owner.info.getValue()), 0, arr, 0, 4);
        // Each string contributes only the first byte of its default-charset encoding, so an empty
        // mode, type or flag string throws ArrayIndexOutOfBoundsException.
        arr[4] = (byte) (0xFF & owner.info.getMode().getBytes()[0]);
        arr[5] = (byte) (0xFF & owner.info.getType().getBytes()[0]);
        arr[6] = (byte) (0xFF & owner.info.getFlag().getBytes()[0]);
        return arr;
    }
}
