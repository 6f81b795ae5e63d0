/*
 * Lists Bluetooth devices, showing each one's name and address on two lines in a reused row. The
 * first time a row is built, DeviceViewHolder caches its text view.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter {

	public DeviceListAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		if (convertView == null) {
			// The row layout passed in must contain android.R.id.text1, or nameView stays null.
			convertView = super.getView(position, convertView, parent);
			holder = new DeviceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		BluetoothDevice device = (BluetoothDevice) getItem(position);
		// String.valueOf makes a device without a name show as "null".
		holder.nameView.setText(new StringBuilder(String.valueOf(device.getName()))
			.append("\n").append(device.getAddress()).toString());
		return convertView;
	}
}
