/*
 * Loads provinces from the local database off the UI thread and shows them in the activity's
 * adapter, flagging the currently selected one. loadInBackground opens the database with the app
 * preferences and lists provinces; onPostExecute forwards the list to showProvinces.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.SelectableItem;

import java.util.ArrayList;
import java.util.List;

class ProvinceLoadTask extends AsyncTask<String, Integer, List> {
    final ProvinceCityListActivity activity;

    ProvinceLoadTask(ProvinceCityListActivity activity) {
        this.activity = activity;
    }

    protected List loadInBackground(String... args) {
        // Runs on the background thread, so the database is opened away from the UI.
        return PayUtils.openDatabase(activity, new PayPreferences(activity.getApplicationContext())).listProvinces();
    }

    protected void showProvinces(List provinces) {
        super.onPostExecute(provinces);
        if (provinces != null) {

            if (activity.selected != null) {
                for (int i = 0; i < provinces.size(); i++) {
                    // Only the first province whose code matches the selection is flagged; a null
                    // list leaves the adapter untouched.
                    if (((SelectableItem) activity.selected).getCode() == ((SelectableItem) provinces.get(i)).getCode()) {
                        ((SelectableItem) provinces.get(i)).setSelect(true);
                        break;
                    }
                }
            }
            activity.adapter.setItems((ArrayList) provinces);
        }
    }

    protected List doInBackground(String... strings) {
        return loadInBackground(strings);
    }

    protected void onPostExecute(List result) {
        showProvinces(result);
    }
}
