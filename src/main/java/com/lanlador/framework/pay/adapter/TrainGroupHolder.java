/*
 * Caches the text views of one train's group header row.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

class TrainGroupHolder {
	TextView triType;
	TextView goDate;
	TextView arriveDate;
	TextView allTime;
	TextView goCity;
	TextView arriveCity;
	TextView money;
	TextView type;
}
