package com.lanlador.framework.pay.adapter;

import android.widget.TextView;

/**
 * Holds the views of a city row for reuse.
 */
class SectionItemHolder {
	/* section title */
	TextView groupTitle;
	/* item text */
	TextView columnTitle;
}
