/*
 * Caches a bound-card row's holder, number and bank name views.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class BindedCardViewHolder {
	TextView cardholder;
	TextView cardNumber;
	TextView bankName;
}
