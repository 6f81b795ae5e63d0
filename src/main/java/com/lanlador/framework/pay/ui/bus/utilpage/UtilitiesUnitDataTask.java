/*
 * Fetches the cities for the page's bizType and province from the pay API inside an
 * AnimDialogTask, then fills the page's items list and adapter with them. doInBackground calls
 * queryUnits, and onResult casts its object to CityList for onUnitsQueried. That method branches
 * on the response code: 0 shows the cities, 29 calls openPageForResult(1, bundle, 2336), any other
 * code toasts the server message, and null or -1 shows the generic load-failure toast.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CityList;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取城市列表
 *
 */
class UtilitiesUnitDataTask extends AnimDialogTask {

    final UtilitiesUnitListActivity unitListActivity;

    public UtilitiesUnitDataTask(UtilitiesUnitListActivity unitListActivity, Activity activity, int titleId,
                                 int lockedStr, boolean b) {
        super(activity, titleId, lockedStr, b);
        this.unitListActivity = unitListActivity;
    }

    public CityList queryUnits(Void... params) {
        CityList rs = null;
        // The network service is cached in payApi the first time it is needed.
        if (unitListActivity.payApi == null) {
            // The API handle is taken from AppEnv on first use and stays on the page for the other
            // unit tasks.
            unitListActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // JSON and message errors are printed and leave rs null, which onUnitsQueried treats
            // as a load failure.
            rs = unitListActivity.payApi.getCities(unitListActivity.bizType, unitListActivity.province);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return rs;
    }

    public void onUnitsQueried(CityList result) {
        if (result != null && result.code != -1) {
            if (result.code == 0) {

                int size = result.getCitys().size();
                // items is replaced with a new list on each response and the cities are copied in
                // one by one, so the adapter gets a fresh list each time.
                unitListActivity.items = new ArrayList<Object>();
                for (int i = 0; i < size; i++) {

                    unitListActivity.items.add(result.getCitys().get(i));
                }

                unitListActivity.adapter.setItems(unitListActivity.items);
            } else if (result.code == 29) {

                Bundle bundle = new Bundle();
                // The bundle is empty, so nothing from the response is passed along.
                UiEnv.getInstance().openPageForResult(1, bundle, 2336);
            } else {

                UiEnv.getInstance().showToast(unitListActivity, result.msg);
            }
        } else {

            UiEnv.getInstance().showToast(unitListActivity, unitListActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }

    @Override
    public void onResult(Object rs) {
        onUnitsQueried((CityList) rs);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryUnits();
    }
}
