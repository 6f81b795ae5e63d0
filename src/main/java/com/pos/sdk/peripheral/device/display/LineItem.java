/*
 * Getter-only holder for one display item whose eight fields are set by deserialization. Any field
 * absent from the input keeps its default: 0 for the seven ints and null for text. A zero delay or
 * size may therefore mean the field was simply missing.
 */
package com.pos.sdk.peripheral.device.display;

/**
 * Gson target for one item of the single-line display command.
 */
public class LineItem {

    private int row;
    private int column;
    private int contentType;
    private int delayTime;
    private int contentSize;
    private int flag;
    private int size;
    private String text;

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getContentSize() {
        return contentSize;
    }

    public int getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }
}
