/*
 * Scrolls the city list to the position stored in positionMap for the index text the user picked.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import com.lanlador.framework.widget.OnIndexSelectedListener;

class CityListSearchListener implements OnIndexSelectedListener {

    final CityListActivity activity;

    CityListSearchListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onText(String txt) {

        // changeType 0 or 1 uses the text as the key, while 2 or 3 uses it lowercased, so "B"
        // looks up "b". Other values, and keys missing from the map, do nothing.
        if (activity.changeType == 0
                || activity.changeType == 1) {

            if (activity.positionMap.get(txt) != null) {
                activity.cityListView.setSelection((Integer) activity.positionMap.get(txt));
            }
        } else
            // 按小写字母查找位置
            if (activity.changeType == 2
                    || activity.changeType == 3) {
                if (activity.positionMap.get(txt.toLowerCase()) != null) {
                    activity.cityListView
                            .setSelection((Integer) activity.positionMap.get(txt.toLowerCase()));
                }
            }

    }

}
