/*
 * Caches the single title text view of a list row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class TitleHolder {
	TextView title;

}
