/*
 * Caches a bank card row's name, number, branch, delete and go views.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class BankCardViewHolder {
    LinearLayout deleteLayout;
    TextView branch;
    LinearLayout goLayout;
    TextView cardName;
    TextView cardNumber;
}
