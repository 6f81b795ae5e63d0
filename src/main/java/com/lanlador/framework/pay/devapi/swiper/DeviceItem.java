/*
 * Row model for a found device. The lower-cased name is matched against known model substrings in
 * a fixed order, the first match wins and sets an icon and a label, and no match gives a generic
 * icon with a catch-all label.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.text.TextUtils;

import com.lanlador.framework.pay.R;

class DeviceItem {
	final BluetoothDeviceDialog owner;
	String name;
	int iconRes;
	String label;
	
	public DeviceItem(BluetoothDeviceDialog dialog, String name) {
		this.owner = dialog;
		this.name = name;
		// An empty or null name leaves iconRes at 0 and label null.
		if (TextUtils.isEmpty(name))
			return;
		if (name.toLowerCase().contains("m368")) {
			this.iconRes = R.drawable.icon_dfb_m368;
			this.label = "M368";
			return;
		}
		if (name.toLowerCase().contains("ipos5")) {
			this.iconRes = R.drawable.icon_bt_aic_ipos5;
			this.label = "IPOS5";
			return;
		}
		if (name.toLowerCase().contains("bfac")) {
			this.iconRes = R.drawable.bticcard_head1;
			this.label = "BFAC";
			return;
		}
		this.iconRes = R.drawable.icon_no_device;
		this.label = "其他";
	}
	
	public int getIconRes() {
		return this.iconRes;
	}
	

	public String getLabel() {
		return this.label;
	}
	

	public String getName() {
		return this.name;
	}
}
