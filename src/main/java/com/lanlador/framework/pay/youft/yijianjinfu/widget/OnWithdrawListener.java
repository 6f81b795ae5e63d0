/*
 * Declares a single callback, onForgetClick, which takes no arguments.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

public interface OnWithdrawListener {
    void onForgetClick();
}
