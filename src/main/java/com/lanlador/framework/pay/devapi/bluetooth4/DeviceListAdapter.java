/*
 * Lists Bluetooth devices in an ArrayAdapter, showing each device's name and address on two lines
 * of the row's text1 view. New rows get a ViewHolder stored as their tag, so reused rows skip the
 * view lookup.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter
{
    public DeviceListAdapter(Context context, int resource, List objects)
    {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // The parent adapter inflates the row from the given resource, which must contain
            // android.R.id.text1.
            convertView = super.getView(position, convertView, parent);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items must be BluetoothDevice objects, or this cast fails.
        BluetoothDevice item = (BluetoothDevice) getItem(position);
        viewHolder.textView.setText(item.getName() + "\n" + item.getAddress());
        return convertView;
    }
}
