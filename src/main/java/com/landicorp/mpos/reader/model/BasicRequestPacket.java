/*
 * Builds an outgoing request frame from four header bytes, an optional data block and a trailing
 * LE byte. Callers set the fields through the constructor or the setters, then call toBytes to get
 * the wire bytes. setData keeps the data array and its cached length in step, and toBytes relies
 * on that cached length to size its buffer.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.BinaryRecord;

public class BasicRequestPacket extends BinaryRecord {
    private static final String DEBUG_TAG = "BasicRequestPacket";

    private byte cla;
    private byte ins;
    private byte p1;
    private byte p2;
    /**
     * Cached copy of data.length, or 0 when data is null; setData writes it together with data so
     * toBytes can size its buffer from it.
     */
    private int length;
    private byte[] data;
    private byte le;

    public BasicRequestPacket() {

    }

    public BasicRequestPacket(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        // Goes through setData rather than assigning the field, so length is filled in at the same
        // time as data.
        this.setData(data);
        this.le = le;
    }

    @Override
    public BinaryRecord fromBytes(byte[] bytes) {
        return null;
    }

    public byte getCla() {
        return cla;
    }

    public byte[] getData() {
        return data;
    }

    public byte getIns() {
        return ins;
    }

    public byte getLe() {
        return le;
    }

    public byte getP1() {
        return p1;
    }

    public byte getP2() {
        return p2;
    }

    public void setCla(byte cla) {
        this.cla = cla;
    }

    /**
     * Stores the caller's array reference without copying, so later edits to that array show up in
     * toBytes output.
     */
    public void setData(byte[] data) {
        if (data != null) {
            this.length = data.length;
            this.data = data;

        } else {
            this.length = 0;
            this.data = null;
        }
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public void setLe(byte le) {
        this.le = le;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    @Override
    public byte[] toBytes() {

        // CLA INS P1 P2, two-byte data length, data, LE
        byte[] sendData = new byte[length + 7];

        // The buffer above is 4 header bytes, 2 length bytes, the data and 1 LE byte, i.e. length
        // + 7; for example 3 data bytes give a 10-byte frame.
        int index = 0;
        sendData[index++] = cla;
        sendData[index++] = ins;
        sendData[index++] = p1;
        sendData[index++] = p2;

        if (length != 0) {
            // Writes the data length as two big-endian bytes; for example 300 bytes gives 0x01
            // then 0x2C.
            sendData[index++] = (byte) ((data.length >> 8) & 0xff);
            sendData[index++] = (byte) (data.length & 0xff);
            System.arraycopy(data, 0, sendData, index, data.length);
            index += data.length;
        } else {
            // With no data the two length bytes are still written as zeros, so LE always ends up
            // at index 6 of a 7-byte frame.
            sendData[index++] = 0x00;
            sendData[index++] = 0x00;
        }
        sendData[index++] = le;
        return sendData;
    }

}
