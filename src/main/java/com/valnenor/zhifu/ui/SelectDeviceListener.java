/*
 * Row click handler that makes the device at position the current one. It moves the device to the
 * front of the stored list and copies its pos_id, term_id and term_mac into the user. It then
 * marks the row selected, refreshes the list, and records its device_type both in preferences and
 * in PayConfig.
 */
package com.valnenor.zhifu.ui;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;

import java.util.Map;

class SelectDeviceListener implements View.OnClickListener {
    private final int position;
    final DeviceListAdapter adapter;

    SelectDeviceListener(DeviceListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Clicking the row that is already selected does nothing.
        if (this.position != this.adapter.activity.selectedPosition) {
            Map map = (Map) this.adapter.activity.deviceList.get(this.position);
            this.adapter.activity.selectDevice("DEVICE_LIST", map);
            AppEnv.getInstance().user.setPosId((String) map.get("pos_id"));
            AppEnv.getInstance().user.setTermId((String) map.get("term_id"));
            AppEnv.getInstance().user.setTermMac((String) map.get("term_mac"));
            // selectedPosition indexes the in-memory deviceList, and selectDevice only reorders
            // the stored copy, not this one.
            this.adapter.activity.selectedPosition = this.position;
            this.adapter.activity.adapter.notifyDataSetChanged();
            // device_type must be a numeric string. Otherwise parseInt throws after the user
            // fields above have already been changed.
            this.adapter.activity.deviceHelper.setRember(Integer.parseInt((String) map.get("device_type")));
            PayConfig.deviceType = Integer.parseInt((String) map.get("device_type"));
        }
    }
}
