/*
 * Gson target for one slot entry of SlotList: index, flags, key and iv bytes, and a timeout,
 * exposed through getters only.
 */
package com.b.a.b.a.command;

public class SlotInfo {
    private int index;
    private int flags;
    private byte[] key;
    private byte[] iv;
    private int timeout;

    public int getIndex() {
        return index;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }

    public int getTimeout() {
        return timeout;
    }
}
