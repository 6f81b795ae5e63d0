/*
 * Caches a city row's group title and column title text views.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class CityHolder {

	TextView columnTitle;
	TextView groupTitle;

}
