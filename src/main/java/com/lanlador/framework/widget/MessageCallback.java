/*
 * Callback interface with one method that takes a String message.
 */
package com.lanlador.framework.widget;

public interface MessageCallback {
    void onMessage(String message);
}
