/*
 * View references that BankCardAdapter keeps in a row's tag. Footer rows fill only content, and
 * card rows fill every field except content.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BankCardHolder {
    TextView cardNumber;
    TextView bankName;
    TextView cardType;
    LinearLayout content;
    ImageView icon;
    TextView state;
    TextView repayView;
}
