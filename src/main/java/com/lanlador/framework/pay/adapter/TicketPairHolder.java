/*
 * Caches the two seat cells of a train child row, each with type, price and count, plus one image.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TicketPairHolder {
	RelativeLayout firstContainer;
	TextView firstType;
	TextView firstPrice;
	TextView firstCount;
	RelativeLayout secondContainer;
	TextView secondType;
	TextView secondCount;
	TextView secondPrice;
	ImageView yyImage;
}
