/*
 * Stand-in for the itron Bluetooth reader SDK's transaction field (TransactionDateTime), which is not in the tree.
 */
package com.itron.protol.android;

public class TransactionDateTime {

    private String dateTime;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }
}
