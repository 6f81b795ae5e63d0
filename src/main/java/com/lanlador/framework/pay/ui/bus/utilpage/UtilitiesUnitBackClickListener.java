/*
 * Closes the unit list page on click without setting a result, so the caller sees RESULT_CANCELED
 * unless one was set earlier.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.View;

class UtilitiesUnitBackClickListener implements View.OnClickListener {

    final UtilitiesUnitListActivity activity;

    UtilitiesUnitBackClickListener(UtilitiesUnitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
