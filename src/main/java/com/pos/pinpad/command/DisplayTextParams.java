package com.pos.pinpad.command;

/**
 * Gson target for PPDISPTEXT: three parameter bytes and the text.
 */
public class DisplayTextParams {
    /**
     * Gson fills these fields by name, so renaming a field changes the JSON key. Missing keys read
     * as 0 or null.
     */
    private int firstParam;
    private int secondParam;
    private int thirdParam;
    private String text;

    public int getFirstParam() {
        return firstParam;
    }

    public int getSecondParam() {
        return secondParam;
    }

    public int getThirdParam() {
        return thirdParam;
    }

    public String getText() {
        return text;
    }
}
