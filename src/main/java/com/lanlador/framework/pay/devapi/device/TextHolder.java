/*
 * Holds one TextView reference in a package-private field.
 */
package com.lanlador.framework.pay.devapi.device;

import android.widget.TextView;

class TextHolder {
	TextView textView;
}
