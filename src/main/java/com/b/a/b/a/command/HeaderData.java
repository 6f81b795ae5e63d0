/*
 * Gson target holding a type value and a payload for SignedDataCommand.
 */
package com.b.a.b.a.command;

public class HeaderData {
    private int type;
    private byte[] payload;

    public int getType() {
        return type;
    }

    public byte[] getPayload() {
        return payload;
    }

}
