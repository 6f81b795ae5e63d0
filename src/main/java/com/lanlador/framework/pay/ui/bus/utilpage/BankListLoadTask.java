/*
 * Fetches the cities of the province held in the activity's queryObject from the pay API in the
 * background. It then marks the city matching that queryObject and shows the list in the adapter.
 * The API handle is taken from AppEnv on first use and stored on the activity.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class BankListLoadTask extends AsyncTask<String, Integer, List<CityItem>> {
    final BankListActivity activity;

    BankListLoadTask(BankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取城市列表
     */
    protected List<CityItem> loadBankList(String... params) {

        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        List<CityItem> list = null;
        try {
            // queryObject must be a non-null CityItem here, because only JSON and message errors
            // are caught. Its province code is turned into text with String.valueOf.
            String code = String.valueOf(((CityItem) activity.queryObject).getProvinceCode());
            list = activity.payApi.getCityList(code).getCitys();
        } catch (JSONException e) {
            // Caught errors are printed and the method returns null, which the UI step skips.
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 显示城市列表
     *
     * @param result 城市列表
     */
    protected void onBankListLoaded(List<CityItem> result) {

        super.onPostExecute(result);
        if (result != null) {
            if (activity.queryObject != null) {
                // 选中一项
                for (int i = 0; i < result.size(); i++) {
                    // Cities are matched by code2 using equals, and only the first equal one is
                    // marked. The result must be an ArrayList for the cast below.
                    if (result.get(i).getCode2().equals(((CityItem) activity.queryObject).getCode2())) {

                        result.get(i).setSelect(true);
                        break;
                    }
                }
            }
            activity.adapter.setItems((ArrayList<CityItem>) result);
        }
    }

    @Override
    protected List<CityItem> doInBackground(String... params) {
        return loadBankList(params);
    }

    @Override
    protected void onPostExecute(List<CityItem> result) {
        onBankListLoaded(result);
    }
}
