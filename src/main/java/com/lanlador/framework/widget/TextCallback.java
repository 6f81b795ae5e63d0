/*
 * Callback interface with one method that takes a String text.
 */
package com.lanlador.framework.widget;

public interface TextCallback {
    void onText(String text);
}
