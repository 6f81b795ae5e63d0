/*
 * Asks the payment session, off the main thread, for the service time of trade type 1002, and on
 * success puts the returned text in the activity's instantTimeText. A JSON or message error, or a
 * nonzero code, leaves the text as it was.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.ServiceTime;

import org.json.JSONException;

/**
 * Shows the service hours of instant settlement (trade type 1002) under its entry on home.
 */
class TextLoadTask extends AsyncTask<Void, Void, ServiceTime> {
    final HomeActivity activity;

    TextLoadTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServiceTime doInBackground(Void... params) {
        if (activity.appSession == null) {
            activity.appSession = AppEnv.getInstance().payApi;
        }
        try {
            return activity.appSession.verifyTradeTime("1002");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ServiceTime time) {
        // Code 0 is the only result treated as success.
        if (time == null || time.code != 0) {
            return;
        }
        try {
            // If getServiceTime throws NumberFormatException, the old text stays.
            activity.instantTimeText.setText(time.getServiceTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
