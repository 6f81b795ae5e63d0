/*
 * Caches the row's text view so recycled rows skip findViewById.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.widget.TextView;

class DeviceViewHolder {
	TextView nameText;
}
