/*
 * Backs the device-selection list with rows read live from the selecting activity's device list,
 * where each row is a map keyed by "pos_id" and "device_type". getView reuses row views through a
 * holder stored as the view tag. It shows a checked or unchecked image depending on the activity's
 * selected position, picks an icon by device type, and attaches delete and select handlers bound
 * to the row's position. Because the list and the selection are read from the activity on every
 * bind, changes made there appear after the next redraw.
 */
package com.valnenor.zhifu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.R.drawable;
import com.lanlador.framework.pay.core.AppEnv;

class DeviceListAdapter extends BaseAdapter {

    final SelectDeviceNoActivity activity;
    private LayoutInflater inflater;

    public DeviceListAdapter(SelectDeviceNoActivity selectActivity, Context context) {
        this.activity = selectActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null device list counts as empty, so the list shows no rows until the activity has
        // data.
        return this.activity.deviceList == null ? 0 : this.activity.deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map; code that needs row data reads the
        // activity's list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        if (convertView == null) {
            holder = new DeviceViewHolder(this);
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.device_no_item_layout, null);
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.device_name);
            holder.statusView = (ImageView) convertView
                    .findViewById(R.id.iv_status);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_device_icon);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.device_check);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // Bind the data efficiently with the holder.
        holder.nameText.setText(this.activity.deviceList.get(position).get("pos_id"));
        // Runs after the name is set, so nameText holds this row's text during this comparison.
        if (position == this.activity.selectedPosition) {
            holder.checkView.setImageResource(drawable.shebei_on2x);
            String rowPosId = this.activity.deviceList.get(position).get("pos_id");
            if (holder.nameText.getText().toString()
                    .equals(AppEnv.getInstance().user.getPosId())
                    || holder.nameText.getText().toString().equals(rowPosId == null ? "" : rowPosId)) {

            } else {
                // When the selected row's text differs from the user's POS id and still belongs to
                // another row, the adapter is asked to redraw, which triggers a further getView pass.
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            holder.checkView.setImageResource(drawable.shebei_off2x);
        }
        // Types other than the four below set no icon, so a recycled row view keeps whatever icon
        // it last had, or the layout default; a row without "device_type" makes this call throw.
        if (this.activity.deviceList.get(position).get("device_type").equals("14")) {
            holder.iconView.setImageResource(drawable.iccard_head1);
        } else if (this.activity.deviceList.get(position).get("device_type").equals("17")) {
            holder.iconView.setImageResource(drawable.bticcard_head2);
        } else if (this.activity.deviceList.get(position).get("device_type").equals("114")) {
            holder.iconView.setImageResource(drawable.bticcard_head1);
        } else if (this.activity.deviceList.get(position).get("device_type").equals("25")) {
            holder.iconView.setImageResource(drawable.card_head_dfb2);
        }
        // New listeners are attached on every bind, so a recycled view always carries the position
        // it currently shows, not the one it was created for.
        holder.statusView.setOnClickListener(new DeleteClickListener(this, position));
        holder.checkView.setOnClickListener(new SelectDeviceListener(this, position));
        return convertView;

    }

}
