/*
 * Adapter that shows each BluetoothDevice in its list as the name above the address, in Android's
 * one-line list item.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter {

    public DeviceListAdapter(Context context, int id, List list) {
        super(context, id, list);
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        DeviceViewHolder holder;
        // New rows keep their TextView in a DeviceViewHolder tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            view = super.getView(i, view, viewgroup);
            holder = new DeviceViewHolder();
            holder.view = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }
        android.bluetooth.BluetoothDevice bluetoothdevice = (android.bluetooth.BluetoothDevice) getItem(i);
        // A device with no name shows the text null above its address.
        holder.view.setText((new StringBuilder(String.valueOf(bluetoothdevice.getName()))).append("\n").append(bluetoothdevice.getAddress()).toString());
        return view;
    }

}
