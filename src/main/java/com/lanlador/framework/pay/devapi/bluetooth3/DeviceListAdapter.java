/*
 * Shows Bluetooth devices in a list, with each row giving the device name above its address, and
 * reuses row views through a DeviceViewHolder stored as the view tag.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter {

    public DeviceListAdapter(Context context, int resource,
            List objects) {
        super(context, resource,objects );
    }

    /**
     * Items must be BluetoothDevice objects, or the cast fails. A new row takes its view from
     * ArrayAdapter, so resource must contain android.R.id.text1. A device with no name prints as
     * "null".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder = null;
        if(convertView==null){
            convertView = super.getView(position, convertView, parent);
            viewHolder = new DeviceViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(DeviceViewHolder) convertView.getTag();
        }
        BluetoothDevice device = (BluetoothDevice) this.getItem(position);
        
        viewHolder.label.setText(""+device.getName()+"\n"+device.getAddress());
        return convertView;
    }
    
    
}
