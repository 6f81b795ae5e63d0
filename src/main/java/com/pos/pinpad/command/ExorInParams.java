/*
 * Holds the mode and index that Gson fills from JSON; keys absent from the JSON stay 0.
 */
package com.pos.pinpad.command;

public class ExorInParams {
    private int mode;
    private int index;

    public int getMode() {
        return mode;
    }

    public int getIndex() {
        return index;
    }
}
