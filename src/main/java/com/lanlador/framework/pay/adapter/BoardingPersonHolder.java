/*
 * Plain field holder for the views of one passenger row; it has no behaviour of its own.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name, ID card and delete buttons of a passenger row.
 */
class BoardingPersonHolder {
	TextView nameText;

	TextView idCardText;

	ImageView deleteButton;
	ImageView rightDeleteOne;
	ImageView rightDeleteTwo;
}
