/*
 * Supplies the rows of SelectDeviceNoActivity's device list, reading the activity's deviceList and
 * selectedIndex directly on every call instead of holding its own copy. Each row shows a device's
 * pos_id and marks the selected row with the on image. Each row also gets fresh delete and select
 * listeners that carry its position; these listeners change the activity's state and call
 * notifyDataSetChanged to rebind the rows.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.Map;

class DeviceNoAdapter extends BaseAdapter {
    final SelectDeviceNoActivity activity;
    private LayoutInflater inflater;

    public DeviceNoAdapter(SelectDeviceNoActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return activity.deviceList == null ? 0 : activity.deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the device map, because the listeners fetch devices from
        // activity.deviceList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled row reuses the holder saved as its tag, which skips the findViewById lookups.
        if (convertView == null) {
            holder = new DeviceViewHolder(this);
            convertView = inflater.inflate(R.layout.device_no_item_layout, null);
            convertView.setTag(holder);
            holder.numberText = (TextView) convertView.findViewById(R.id.txt_device_no);
            
            holder.deleteButton=(ImageView) convertView.findViewById(R.id.btn_delete_device);
            holder.changeButton=(ImageView)convertView.findViewById(R.id.btn_change_device);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // The cast holds for entries from loadDevices, which stores every value as a String.
        holder.numberText.setText((CharSequence)((Map) activity.deviceList.get(position)).get("pos_id"));
        if(position==activity.selectedIndex){
            holder.changeButton.setImageResource(R.drawable.shebei_on2x);
            // Compares this row's own text, set above; a mismatch triggers another full refresh
            // only while that text still belongs to another row.
            Object rowPosId = ((Map) activity.deviceList.get(position)).get("pos_id");
            if(!holder.numberText.getText().toString().equals(AppEnv.getInstance().user.getPosId())
                    && !holder.numberText.getText().toString().equals(rowPosId == null ? "" : rowPosId.toString())){
                activity.adapter.notifyDataSetChanged();
            }
        }else{
            holder.changeButton.setImageResource(R.drawable.shebei_off2x);
        }
        // Listeners are replaced on each bind so that a recycled row acts on its current position,
        // not on the one it first showed.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
        holder.changeButton.setOnClickListener(new SelectDeviceListener(this,position));
        
        return convertView;
    }

	

}
