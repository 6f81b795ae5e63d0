/*
 * Gson target holding a count and the SlotInfo entries for MultiSlotCommand.
 */
package com.b.a.b.a.command;

public class SlotList {
    private int count;
    private SlotInfo[] slots;

    public int getCount() {
        return count;
    }

    public SlotInfo[] getSlots() {
        return slots;
    }
}
