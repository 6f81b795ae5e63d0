/*
 * Splits a received frame into a data body plus two trailing status bytes SW1 and SW2, and can
 * rebuild the same layout with toBytes. fromBytes fills this object in place and returns it.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.BinaryRecord;

public class BasicResponsePacket extends BinaryRecord {
    private static final String DEBUG_TAG = "BasicResponPacket";

    private byte[] data;
    private byte sw1;

    private byte sw2;

    @Override
    public BinaryRecord fromBytes(byte[] bytes) {
        // Reads the last byte as SW2 and the one before it as SW1; input shorter than two bytes
        // makes these indexes negative and throws. For example {0x12, 0x34, 0x90, 0x00} gives data
        // {0x12, 0x34}, SW1 0x90 and SW2 0x00.
        this.setSw2(bytes[bytes.length - 1]);
        this.setSw1(bytes[bytes.length - 2]);

        // With exactly two input bytes this yields an empty data array, not null.
        byte[] rev = new byte[bytes.length - 2];
        System.arraycopy(bytes, 0, rev, 0, rev.length);
        this.setData(rev);
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public byte getSw1() {
        return sw1;
    }

    public byte getSw2() {
        return sw2;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSw1(byte sw1) {
        this.sw1 = sw1;
    }

    public void setSw2(byte sw2) {
        this.sw2 = sw2;
    }

    @Override
    public byte[] toBytes() {
        // data followed by SW1 and SW2
        byte[] sendData = new byte[data != null ? data.length + 2 : 2];

        // Null data produces just the two status bytes, so a packet read by fromBytes writes back
        // the same bytes.
        int index = 0;

        if (data != null) {
            System.arraycopy(data, 0, sendData, index, data.length);
            index += data.length;
        }
        sendData[index++] = sw1;
        sendData[index++] = sw2;

        return sendData;
    }

}
