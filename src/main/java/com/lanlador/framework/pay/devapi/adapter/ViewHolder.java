/*
 * Caches a row's text view in its tag so recycled rows skip findViewById.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView textView;
}
