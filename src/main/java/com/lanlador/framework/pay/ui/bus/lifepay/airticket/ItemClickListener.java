/*
 * Opens page 63 when a row of the order screen's passenger list is tapped, passing that passenger
 * with an edit flag and waiting for a result.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.core.UiEnv;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final AirticketOrderActivity activity;

    ItemClickListener(AirticketOrderActivity airticketOrderActivity) {
        this.activity = airticketOrderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putInt("neworedit", 1);
        // position indexes activity.passengers directly, so that list must stay in step with the
        // adapter's rows; the element is cast to Serializable to fit the Bundle.
        bundle.putSerializable("airperson", (Serializable) activity.passengers.get(position));
        UiEnv.getInstance().openPageForResult(63, bundle, 546);
    }

}
