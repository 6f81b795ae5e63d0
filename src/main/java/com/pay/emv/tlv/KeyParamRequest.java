/*
 * Holds a one-byte tag and a byte payload read from JSON. The constructor sets only tag, so
 * payload stays null unless filled another way.
 */
package com.pay.emv.tlv;

public class KeyParamRequest {
    private byte[] payload;
    private byte tag;

    public KeyParamRequest(byte tag) {
        this.tag = tag;
    }

    public byte getTag() {
        return this.tag;
    }

    public byte[] getPayload() {
        return this.payload;
    }
}
