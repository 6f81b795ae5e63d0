/*
 * Decodes a reply made of one status byte, two serial bytes turned into a string by HexUtil, and a
 * fixed 20-byte block, and returns the fields as JSON.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.renvatec.Decoder;
import com.pos.sdk.device.util.HexUtil;

public class InfoResult implements Decoder {
    private int status;
    private String serial;
    private byte[] data;

    private void parse(byte[] raw) {
        status = raw[0];
        serial = HexUtil.bytesToString(new byte[] { raw[1], raw[2] });
        byte[] data = new byte[20];
        // The reply must hold at least 23 bytes.
        System.arraycopy(raw, 3, data, 0, 20);
        this.data = data;
    }

    @Override
    public String decode(byte[] raw) {
        parse(raw);
        return new Gson().toJson(this);
    }

}
