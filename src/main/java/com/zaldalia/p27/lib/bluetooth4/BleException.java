/*
 * Checked exception that carries only a text message, so callers must catch or declare it.
 */
package com.zaldalia.p27.lib.bluetooth4;

public class BleException extends Exception {

    static final long serialVersionUID = 0L;

    public BleException(String msg) {
        super(msg);
    }

}
