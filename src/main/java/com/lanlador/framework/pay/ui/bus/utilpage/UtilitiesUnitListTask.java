/*
 * Fetches the companies for the page's bizType, province and city from the pay API inside an
 * AnimDialogTask. It stores the companies in items and their codes in results, index for index,
 * and shows items in the adapter. The keyword sent with the request stays on the page so the click
 * listener can return it with the chosen company. Response codes are handled as in the province
 * and city tasks: 0 loads, 29 calls openPageForResult(1, bundle, 2336), other codes toast the
 * message, and null or -1 shows the generic failure toast.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CompanyList;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;

import org.json.JSONException;

class UtilitiesUnitListTask extends AnimDialogTask {

    final UtilitiesUnitListActivity unitListActivity;

    public UtilitiesUnitListTask(UtilitiesUnitListActivity unitListActivity, Activity activity, int titleId,
                                 int lockedStr, boolean b) {
        super(activity, titleId, lockedStr, b);
        this.unitListActivity = unitListActivity;
    }

    /**
     * 获取单位列表信息
     */
    public CompanyList queryUnitList(Void... params) {

        CompanyList rs = null;
        if (unitListActivity.payApi == null) {
            unitListActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // A new keyword from generateRandomName is made before each request and replaces the
            // previous one. The value returned on click is therefore the one sent with the latest
            // list.
            unitListActivity.keyword = PayUtils.generateRandomName();
            rs = unitListActivity.payApi.getCompanies(unitListActivity.bizType, unitListActivity.province,
                    unitListActivity.city, unitListActivity.keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * 查询条件中获取到的单位列表信息
     *
     * @param result 单位列表信息
     */
    public void onUnitListQueried(CompanyList result) {

        if (result != null && result.code != -1) {
            if (result.code == 0) {

                int size = result.getCompanys().size();
                unitListActivity.items = new ArrayList<Object>();
                for (int i = 0; i < size; i++) {

                    unitListActivity.items.add(result.getCompanys().get(i));
                }
                // 单位编号
                unitListActivity.results = new ArrayList<Object>();
                for (int i = 0; i < size; i++) {

                    // Both loops use the company count, so getCompanysCodes must hold at least as
                    // many entries. With 3 companies, codes 0 to 2 go into results at the same
                    // indexes as their companies in items.
                    unitListActivity.results.add(result.getCompanysCodes().get(i));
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
        onUnitListQueried((CompanyList) rs);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryUnitList();
    }
}
