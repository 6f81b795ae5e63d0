/*
 * Caches the row layout and three text views of one cash flow row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CashFlowHolder {
	LinearLayout rowLayout;
	TextView disText;
	TextView priceText;
	TextView timeText;
}
