/*
 * Stand-in for the itron Bluetooth reader SDK's transaction description
 * (com.itron.protol.android.TransactionInfo), which is not in the tree.
 */
package com.itron.protol.android;

public class TransactionInfo {

    private TransactionDateTime dateTime;
    private TransationTime time;
    private TransationCurrencyCode currencyCode;
    private TransationType type;

    public void setDateTime(TransactionDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setTime(TransationTime time) {
        this.time = time;
    }

    public void setCurrencyCode(TransationCurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setType(TransationType type) {
        this.type = type;
    }

    public TransationType getType() {
        return type;
    }
}
