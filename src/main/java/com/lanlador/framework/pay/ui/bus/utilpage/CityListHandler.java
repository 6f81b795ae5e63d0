/*
 * Handler for the city list page. It reads each message's what code inside a try block, logs any
 * exception under the CityListActivity tag, and then passes the message to the base Handler.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CityListHandler extends Handler {

    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            int error = msg.what;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CityListActivity", e.toString());
        }
        super.handleMessage(msg);
    }

}
