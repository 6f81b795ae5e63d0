/*
 * Fetches the profession list from the pay API off the UI thread and shows it in the activity's
 * adapter when the response succeeds with at least one entry. The API handle is taken from AppEnv
 * on first use and kept on the activity, where the page's city loading task also reads it.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.Profession;
import com.lanlador.framework.pay.model.ProfessionList;

import java.util.ArrayList;

import org.json.JSONException;

class BankInfoLoadTask extends AsyncTask<String, Integer, ProfessionList> {
    final BankListActivity activity;

    BankInfoLoadTask(BankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取职业列表
     */
    protected ProfessionList loadBankInfo(String... params) {

        // Stored on the activity so that later loads reuse the same API handle.
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        ProfessionList list = null;
        try {
            list = activity.payApi.getIndustries("");

        } catch (JSONException e) {
            // JSON and message errors are only printed, which leaves list null so the UI step
            // changes nothing.
            e.printStackTrace();
        } catch (com.lanlador.framework.http.MessageException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 显示职业列表
     *
     * @param result 职业列表
     */
    protected void onBankInfoLoaded(ProfessionList result) {

        super.onPostExecute(result);
        // A null, failed or empty response leaves the adapter's current items in place, and no
        // entry is marked selected here.
        if (result != null && result.isSuccess()) {

            if (result.getProfessionList() != null && result.getProfessionList().size() > 0) {
                activity.adapter.setItems((ArrayList<Profession>) result.getProfessionList());
            }
        }
    }

    @Override
    protected ProfessionList doInBackground(String... params) {
        return loadBankInfo(params);
    }

    @Override
    protected void onPostExecute(ProfessionList result) {
        onBankInfoLoaded(result);
    }
}
