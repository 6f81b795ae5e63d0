/*
 * Bundles a row's container layout, its icon and six text views into one object for a view tag.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LinearItemHolder {
	LinearLayout container;
	ImageView iconView;
	TextView titleText;
	TextView subtitleText;
	TextView detailText;
	TextView infoText;
	TextView extraText;
	TextView statusText;
	
}
