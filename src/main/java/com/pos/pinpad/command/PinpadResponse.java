/*
 * Decodes a pinpad reply into a status, a sub-status and a length-bounded data block, then
 * serializes itself to JSON with Gson.
 */
package com.pos.pinpad.command;

import android.util.Log;

import com.pos.sdk.driver.util.HexUtil;
import com.google.gson.Gson;
import com.renvatec.Decoder;

public class PinpadResponse implements Decoder {

    private int status;
    private int subStatus;
    private byte[] data;

    private void parse(byte[] dat) {
        // A reply shorter than two bytes leaves every field at its default. Assigning a byte to an
        // int sign-extends it, so 0x90 becomes -112.
        if (dat.length < 2) return;
        status = dat[0];
        subStatus = dat[1];
        if (dat.length < 3) return;
        // The buffer spans every byte after the length byte, but only the declared length is
        // copied. If the length byte decodes to 2 and four bytes follow, the last two stay zero.
        byte[] data = new byte[dat.length - 3];
        int len = HexUtil.bytesToInt((byte) 0, dat[2]);
        Log.e("len", "len:" + len);
        System.arraycopy(dat, 3, data, 0, Math.min(len, dat.length - 3));
        this.data = data;
    }

    @Override
    public String decode(byte[] raw) {
        parse(raw);
        // Gson writes status, subStatus and data; under Gson's defaults, a null data, as left by a
        // two-byte reply, is omitted.
        return new Gson().toJson(this);
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }
}
