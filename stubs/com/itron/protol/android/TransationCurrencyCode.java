/*
 * Stand-in for the itron Bluetooth reader SDK's transaction field (TransationCurrencyCode), which is not in the tree.
 */
package com.itron.protol.android;

public class TransationCurrencyCode {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
