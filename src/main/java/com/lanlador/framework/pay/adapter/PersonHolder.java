/*
 * Caches the icon, name and number views of a passenger row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PersonHolder {
	ImageView iconView;
	TextView nameText;
	TextView digitalText;
	
}
