/*
 * Read-only holder with no setters and no constructor, so every value comes from deserialization.
 * Fields absent from the input keep Java defaults: 0 for the ints and null for key, serialNumber
 * and data. Callers must handle those nulls before they use the arrays.
 */
package com.pay.emv.tlv;

/**
 * Gson target for the M1 (contactless memory card) tasks.
 */
public class M1Request {
    private int mode;
    private int keyType;
    private int blockNumber;
    private int targetBlockNumber;
    private int operation;
    private int length;
    private byte[] key;
    private byte[] serialNumber;
    private byte[] data;

    public int getMode() {
        return mode;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public int getTargetBlockNumber() {
        return targetBlockNumber;
    }

    public int getOperation() {
        return operation;
    }

    public int getLength() {
        return length;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public byte[] getData() {
        return data;
    }
}
