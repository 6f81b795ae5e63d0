/*
 * Holds one queued action sheet row, with its label, optional color and click listener, until
 * ActionSheetDialog.show renders it into a TextView.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

public class SheetItem {
    final ActionSheetDialog dialog;
    String     text;
    SheetItemColor  color;
    OnItemClickListener listener;
    public SheetItem(ActionSheetDialog dialog, String text, SheetItemColor color, OnItemClickListener listener) {
        this.dialog = dialog;
        this.text = text;
        this.color = color;
        this.listener = listener;
    }
}
