/*
 * Returns the city tapped in the search results, taken from searchAdapter rather than the main
 * list, under the "city" extra with result code 336, then closes the page.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.CityItem;

class CityListSelectListener implements AdapterView.OnItemClickListener {

    final CityListActivity activity;

    CityListSelectListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The search adapter's items must be CityItem objects for this cast.
        CityItem city = (CityItem) activity.searchAdapter.getItem(position);// 获取每一项内容的信息以便保存
        Intent intent = new Intent();
        intent.putExtra("city", city); // 保存相关的信息
        activity.setResult(336, intent);
        activity.finish();

    }

}
