package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name, ID card and delete buttons of a passenger row.
 */
class PersonHolder2 {
	TextView nameText;

	TextView idCardText;

	ImageView deleteButton;
	ImageView rightDeleteOne;
	ImageView rightDeleteTwo;
}
