/*
 * Reads the province list from the local database on a background thread. On the UI thread it
 * marks the province whose code matches the activity's queryObject and gives the list to the
 * activity's adapter.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;

import java.util.ArrayList;
import java.util.List;

class BankSelectLoadTask extends AsyncTask<String, Integer, List<SelectableItem>> {
    final BankListActivity activity;

    BankSelectLoadTask(BankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 异步加载选项
     */
    protected List<SelectableItem> loadBankSelect(String... values) {

        // The database is opened with preferences built on the application context, and a null
        // list leaves the adapter untouched.
        return PayUtils.openDatabase(activity, new PayPreferences(activity.getApplicationContext())).listProvinces();
    }

    /**
     * 显示选项
     *
     * @param result 结果
     */
    protected void onBankSelectLoaded(List<SelectableItem> result) {

        super.onPostExecute(result);
        if (result != null) {
            if (activity.queryObject != null) {
                // 选中一项
                for (int i = 0; i < result.size(); i++) {
                    // queryObject must be a SelectableItem. Only the first province with an equal
                    // code is marked, and a null queryObject shows the list with nothing marked.
                    if (((SelectableItem) activity.queryObject).getCode() == result.get(i).getCode()) {

                        result.get(i).setSelect(true);
                        break;
                    }
                }
            }
            activity.adapter.setItems((ArrayList<SelectableItem>) result);
        }
    }

    @Override
    protected List<SelectableItem> doInBackground(String... values) {
        return loadBankSelect(values);
    }

    @Override
    protected void onPostExecute(List<SelectableItem> result) {
        onBankSelectLoaded(result);
    }
}
