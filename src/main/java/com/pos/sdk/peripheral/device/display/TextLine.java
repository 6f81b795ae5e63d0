package com.pos.sdk.peripheral.device.display;

/**
 * One line of the multi-line display: line number, flag (bit 0), font size and text.
 */
public class TextLine {

    private int lineNumber;
    private int flag;
    private int size;
    private String text;

    /**
     * Built in code rather than by Gson. There are no setters, so a line cannot change after
     * construction, and the flag keeps whatever bits are passed.
     */
    public TextLine(int lineNumber, int flag, int size, String text) {
        this.lineNumber = lineNumber;
        this.flag = flag;
        this.size = size;
        this.text = text;
    }

    public int getLineNumber() {
        return lineNumber;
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
