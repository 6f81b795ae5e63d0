/*
 * Stand-in for the itron Bluetooth reader SDK's transaction field (TransationType), which is not in the tree.
 */
package com.itron.protol.android;

public class TransationType {

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
