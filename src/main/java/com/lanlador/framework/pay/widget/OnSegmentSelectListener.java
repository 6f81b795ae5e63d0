/*
 * Callback that receives the chosen segment's radio button, its view id and its label text.
 */
package com.lanlador.framework.pay.widget;

import android.widget.RadioButton;

public interface OnSegmentSelectListener {
    public void onSegmentSelected(RadioButton rButton, int id, String text);
}
