/*
 * Caches the card number and status views of one card row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class CardIdentityHolder {
	TextView cardNumberText;
	TextView statusText;

}
