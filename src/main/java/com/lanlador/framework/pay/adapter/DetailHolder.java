/*
 * Caches the text views of a detail row: title, date, time, route ends, price, count and status.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class DetailHolder {

	TextView titleText;
	TextView dateText;
	TextView timeText;
	TextView fromText;
	TextView toText;
	TextView priceText;

	TextView countText;

	TextView statusText;

}
