/*
 * Decodes a reply laid out as a code byte, a mode byte, a two-byte length and that many data
 * bytes, and returns the parsed fields as JSON through Gson.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.renvatec.Decoder;
import com.pos.sdk.device.util.HexUtil;

public class BlobResult implements Decoder {
    private int code;
    private int mode;
    private byte[] data;

    private void parse(byte[] raw) {
        // raw[0] and raw[1] are signed bytes, so values above 0x7F become negative ints.
        this.code = raw[0];
        this.mode = raw[1];
        int len = HexUtil.bytesToLength(raw[2], raw[3]);
        byte[] data = new byte[len];
        // Needs raw.length >= 4 + len; a length of 5 reads raw[4..8].
        System.arraycopy(raw, 4, data, 0, len);
        this.data = data;
    }

    @Override
    public String decode(byte[] raw) {
        parse(raw);
        return new Gson().toJson(this);
    }

}
