/*
 * Decodes a reply into two ints, each built by HexUtil.bytesToInt from the byte pairs at raw[0..1]
 * and raw[2..3], and returns them as JSON.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.renvatec.Decoder;
import com.pos.sdk.device.util.HexUtil;

public class PairResult implements Decoder {
    private int valueA;
    private int valueB;

    @Override
    public String decode(byte[] raw) {
        valueA = HexUtil.bytesToInt(raw[0], raw[1]);
        valueB = HexUtil.bytesToInt(raw[2], raw[3]);
        return new Gson().toJson(this);
    }
}
