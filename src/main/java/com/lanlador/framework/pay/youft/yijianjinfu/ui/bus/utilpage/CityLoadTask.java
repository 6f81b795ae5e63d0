/*
 * Loads the city list for the province held in the activity's selected item and shows it in the
 * shared adapter. The background step fetches cities through the activity's service, filling it
 * from AppEnv if it is unset. onPostExecute then marks the previously chosen city and replaces the
 * adapter's items.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class CityLoadTask extends AsyncTask<String, Integer, List> {
    final ProvinceCityListActivity activity;

    CityLoadTask(ProvinceCityListActivity activity) {
        this.activity = activity;
    }

    protected List loadInBackground(String... args) {
    	List cities = null;
        if (activity.service == null) {
            activity.service = AppEnv.getInstance().payApi;
        }

        try {
            // selected must be a CityItem here; ProvinceCityListActivity starts this task only in
            // that case.
            String code = String.valueOf(((CityItem) activity.selected).getProvinceCode());
            cities = activity.service.getCityList(code).getCitys();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return cities;
    }

    protected void showCities(List cities) {
        super.onPostExecute(cities);
        if (cities != null) {

            if (activity.selected != null) {
                // Only the first city whose getCode2 equals the selection's is flagged. When the
                // fetch fails and cities is null, the adapter keeps whatever items it had.
                for (int i = 0; i < cities.size(); i++) {
                    if (((CityItem) cities.get(i)).getCode2().equals(((CityItem) activity.selected).getCode2())) {
                        ((CityItem) cities.get(i)).setSelect(true);
                        break;
                    }
                }
            }
            activity.adapter.setItems((ArrayList) cities);
        }
    }

    protected List doInBackground(String... strings) {
        return loadInBackground(strings);
    }

    protected void onPostExecute(List result) {
        showCities(result);
    }
}
