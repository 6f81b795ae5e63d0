/*
 * Stand-in for the itron Bluetooth reader SDK's transaction field (TransationTime), which is not in the tree.
 */
package com.itron.protol.android;

public class TransationTime {

    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
