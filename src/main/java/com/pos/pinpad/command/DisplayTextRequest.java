/*
 * Builds the display-text frame: a fixed command code plus a header of three parameter bytes, one
 * length byte and the text encoded as GB2312.
 */
package com.pos.pinpad.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.pos.sdk.driver.util.HexUtil;
import com.renvatec.Frame;

import java.io.UnsupportedEncodingException;

class DisplayTextRequest implements Frame {

    final DisplayTextCommand command;

    DisplayTextRequest(DisplayTextCommand command) {
        this.command = command;
    }

    @Override
    public byte[] getData() {
        return NexgoPackage.CMD_1B49;
    }

    @Override
    public byte[] getHeader() {
        byte[] raw = null;
        try {
            raw = command.params.getText().getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The header is the encoded text plus four leading bytes, so a five-character ASCII text,
        // which is five bytes in GB2312, yields a nine-byte header.
        byte[] data = new byte[raw.length + 4];
        byte[] size = HexUtil.intToBytes(raw.length);
        data[0] = (byte) command.params.getFirstParam();
        data[1] = (byte) command.params.getSecondParam();
        data[2] = (byte) command.params.getThirdParam();
        // Only size[1] of the converted length is written, so this frame carries a single length
        // byte.
        data[3] = size[1];
        System.arraycopy(raw, 0, data, 4, raw.length);
        return data;
    }
}
