/*
 * Caches the single name text view of a row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class NameHolder {

	TextView nameText;
}
