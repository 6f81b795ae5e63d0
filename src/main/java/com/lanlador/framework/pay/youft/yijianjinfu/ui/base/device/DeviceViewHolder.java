/*
 * Caches one list row's number text and its delete and select icons; DeviceNoAdapter stores it as
 * the row view's tag and fills it once per inflation.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceNoAdapter adapter;
    
    public TextView numberText;
    public ImageView deleteButton;
    public ImageView changeButton;

    DeviceViewHolder(DeviceNoAdapter adapter) {
        this.adapter = adapter;
    }
}
