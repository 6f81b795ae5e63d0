/*
 * Handles taps in the province/city list, driving a two-step pick. A province tap replaces the
 * activity's selection with a fresh CityItem that holds only that province's code and name, then
 * reloads, which switches the screen to cities. A city tap copies the province fields from the
 * selection onto the tapped item and returns it under "_binid" with result code 273.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;

class ProvinceCityItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceCityListActivity activity;

    ProvinceCityItemClickListener(ProvinceCityListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.adapter.getItem(position) instanceof SelectableItem) {
            CityItem selectableItem = new CityItem();
            selectableItem.setCode("");
            selectableItem.setCity("");
            selectableItem.setProvinceCode(((SelectableItem) activity.adapter.getItem(position)).getCode());
            selectableItem.setProvinceName(((SelectableItem) activity.adapter.getItem(position)).getName());
            activity.selected = selectableItem;
            activity.loadData();
        } else if (activity.adapter.getItem(position) instanceof  CityItem) {
            CityItem code= new CityItem();
            // The tapped adapter item itself is modified and returned; the CityItem created on the
            // line above is discarded.
            code = (CityItem)activity.adapter.getItem(position);
            code.setProvinceName(((CityItem) activity.selected).getProvinceName());
            code.setProvinceCode(((CityItem) activity.selected).getProvinceCode());

            Intent intent = new Intent();
            intent.putExtra("_binid", code);
            activity.setResult(273, intent);
            activity.finish();
        }
    }
}
