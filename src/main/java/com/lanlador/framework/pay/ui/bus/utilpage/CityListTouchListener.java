/*
 * Hides the soft keyboard tied to the search box's window whenever the view is touched.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏软键盘
 *
 */
class CityListTouchListener implements View.OnTouchListener {

    final CityListActivity activity;

    CityListTouchListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.searchEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }

}
