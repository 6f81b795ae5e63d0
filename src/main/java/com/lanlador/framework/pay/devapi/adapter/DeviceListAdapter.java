/*
 * Renders Bluetooth devices as list rows, each showing the device's name in black. The base
 * ArrayAdapter builds a row once, its text view is cached in a ViewHolder stored as the view's
 * tag, and recycled rows reuse that holder.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

	public DeviceListAdapter(Context context, int textViewResourceId,
                             List<BluetoothDevice> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row layout passed to the constructor must contain android.R.id.text1, or the cast
		// holder gets a null text view.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BluetoothDevice device = getItem(position);
		viewHolder.textView.setTextColor(Color.BLACK);
		viewHolder.textView.setText(device.getName());

		return convertView;
	}

}
