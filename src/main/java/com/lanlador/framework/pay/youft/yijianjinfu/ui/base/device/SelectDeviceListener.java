/*
 * Handles a tap on a row's select icon. For a row that is not already selected, it moves that
 * device to the top of the stored list, copies its pos_id, term_id and term_mac into the current
 * user, marks the row selected and refreshes the list.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

import java.util.Map;

class SelectDeviceListener implements View.OnClickListener {
    final DeviceNoAdapter adapter;
    private final int position;

    SelectDeviceListener(DeviceNoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(position!=adapter.activity.selectedIndex){
            Map map=(Map)adapter.activity.deviceList.get(position);
            // Only the stored list is reordered; the on-screen deviceList keeps its order, so
            // selectedIndex below marks the tapped row where it appears now.
            adapter.activity.moveDeviceToTop(adapter.activity.deviceListKey,map);
            AppEnv.getInstance().user.setPosId((String)map.get(adapter.activity.posIdKey));
            AppEnv.getInstance().user.setTermId((String)map.get(adapter.activity.termIdKey));
            AppEnv.getInstance().user.setTermMac((String)map.get(adapter.activity.termMacKey));
            adapter.activity.selectedIndex=position;
            adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
