/*
 * Declares a single callback that receives one input character.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

public interface OnDeleteListener {
    public void onCharInput(char c);
}
