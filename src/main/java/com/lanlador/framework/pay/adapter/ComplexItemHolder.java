/*
 * Caches the views of a two-part row: a root and a right layout, with icon, title, subtitle and
 * price on each side, plus an arrow.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ComplexItemHolder {
	RelativeLayout rootLayout;
	ImageView iconImage;

	TextView titleText;

	TextView subtitleText;

	TextView priceText;

	RelativeLayout rightLayout;
	ImageView rightIcon;

	TextView rightTitle;

	TextView rightSubtitle;

	TextView rightPrice;

	ImageView rightArrow;

}
