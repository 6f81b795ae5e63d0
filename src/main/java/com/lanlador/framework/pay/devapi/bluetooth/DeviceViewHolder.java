/*
 * Caches a row's text view so DeviceListAdapter looks it up once per row.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.widget.TextView;

class DeviceViewHolder {
	TextView nameView;
}
