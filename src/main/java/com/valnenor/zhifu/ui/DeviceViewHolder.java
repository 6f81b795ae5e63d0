/*
 * Holds the check, name, status and icon views of one device row built by DeviceListAdapter, along
 * with a link back to that adapter.
 */
package com.valnenor.zhifu.ui;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    public ImageView checkView;
    public TextView nameText;
    public ImageView statusView;
    public ImageView iconView;
    final DeviceListAdapter adapter;

    DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
