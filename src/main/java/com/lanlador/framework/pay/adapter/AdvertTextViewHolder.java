/*
 * Caches the single text view of an advert row between recycles.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class AdvertTextViewHolder {
    TextView text;
}
