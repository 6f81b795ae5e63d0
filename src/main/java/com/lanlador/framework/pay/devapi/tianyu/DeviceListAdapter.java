/*
 * Adapts a list of BluetoothDevice objects to the platform's simple one-line row, showing each
 * device's name and address on two lines. New rows are inflated by ArrayAdapter and get a holder
 * that caches their text view; recycled rows reuse the holder from their tag.
 */
package com.lanlador.framework.pay.devapi.tianyu;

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
			// super.getView inflates the row from the constructor's resource and fills it with
			// toString; that text is replaced below.
			convertView = super.getView(position, convertView, parent);
			holder = new DeviceViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(android.R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		BluetoothDevice device = (BluetoothDevice) getItem(position);
		// A device without a name shows as "null" above its address, because string concatenation
		// writes null that way.
		holder.nameText.setText(device.getName() + "\n" + device.getAddress());

		return convertView;
	}

}
