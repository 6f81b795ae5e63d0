/*
 * Caches the card-name text view so recycled bank-card rows skip findViewById.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class BankCardHolder {
	TextView nameText;

}
