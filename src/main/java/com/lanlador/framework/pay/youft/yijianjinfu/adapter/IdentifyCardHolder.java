/*
 * View references that IdentifyCardAdapter keeps in each row's tag. The footer fills only content.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IdentifyCardHolder {
    TextView cardNumber;
    TextView bankName;
    TextView cardType;
    LinearLayout content;
    ImageView icon;
    TextView state;
}
