/*
 * Fetches the province list for the page's bizType from the pay API inside an AnimDialogTask and
 * fills the page's items and adapter with it. onResult casts the background result to ProvinceList
 * and hands it to onUnitInfoQueried.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ProvinceList;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;

import org.json.JSONException;

class UtilitiesUnitInfoTask extends AnimDialogTask {


    final UtilitiesUnitListActivity unitListActivity;

    public UtilitiesUnitInfoTask(UtilitiesUnitListActivity unitListActivity, Activity activity, int titleId,
                                 int lockedStr, boolean b) {
        super(activity, titleId, lockedStr, b);
        this.unitListActivity = unitListActivity;
    }

    public ProvinceList queryUnitInfo(Void... params) {

        ProvinceList rs = null;
        // The API handle comes from AppEnv on first use and stays on the page for later tasks.
        if (unitListActivity.payApi == null) {
            unitListActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // Only JSON and message errors are caught; each is printed and leaves rs null.
            rs = unitListActivity.payApi.getProvinces(unitListActivity.bizType);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return rs;
    }

    public void onUnitInfoQueried(ProvinceList result) {
        // A null response or code -1 gives the generic load-failure toast. Code 0 loads the
        // provinces, 29 calls openPageForResult(1, empty bundle, 2336), and any other code toasts
        // result.msg.
        if (result != null && result.code != -1) {
            if (result.code == 0) {

                int size = result.getProvinces().size();
                // items is rebuilt from scratch, so a previous list on the page, such as cities
                // loaded by another task, is replaced.
                unitListActivity.items = new ArrayList<Object>();
                for (int i = 0; i < size; i++) {

                    unitListActivity.items.add(result.getProvinces().get(i));
                }

                unitListActivity.adapter.setItems(unitListActivity.items);
            } else if (result.code == 29) {

                Bundle bundle = new Bundle();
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
        onUnitInfoQueried((ProvinceList) rs);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryUnitInfo();
    }
}
