/*
 * View references of one order row, created once per inflated view and reused from its tag.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderHolder {
    LinearLayout row;

    TextView name;
    TextView dis;
    TextView type;
    TextView price;
    TextView time;
    TextView fee;
    ImageView goIcon;
}
