/*
 * Sends the tapped city from the main city adapter back to the caller under the "city" extra with
 * result code 336, then closes the page.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.CityItem;

/**
 * 将封装城市选择点击后的回调处理代码独立封装处理
 *
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {

    final CityListActivity activity;

    CityListItemClickListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 获取对应的城市对象信息
        CityItem city = activity.cityAdapter.getEntry(position);

        Intent intent = new Intent();
        // 设置返回的城市对象信息
        intent.putExtra("city", city);
        // The search list's listener uses the same key and code, so the caller reads a result from
        // either list the same way.
        activity.setResult(336, intent);
        activity.finish();

    }

}
