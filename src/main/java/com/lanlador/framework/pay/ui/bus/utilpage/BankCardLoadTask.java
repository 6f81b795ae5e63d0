/*
 * Loads the bank list from the local database on a background thread. Back on the UI thread, it
 * marks the bank that matches the activity's queryObject as selected and hands the list to the
 * activity's adapter. doInBackground and onPostExecute only forward to loadBankCards and
 * onBankCardsLoaded.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;

import java.util.ArrayList;
import java.util.List;

class BankCardLoadTask extends AsyncTask<String, Integer, List<BankItem>> {
    final BankListActivity activity;

    BankCardLoadTask(BankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载银行卡列表
     */
    protected List<BankItem> loadBankCards(String... params) {
        // Opens the database with preferences built on the application context rather than the
        // activity, and returns its bank list.
        return PayUtils.openDatabase(activity, new PayPreferences(activity.getApplicationContext())).listBanks();
    }

    /**
     * 显示银行卡列表
     *
     * @param result 银行卡列表
     */
    protected void onBankCardsLoaded(List<BankItem> result) {

        super.onPostExecute(result);
        if (result != null) {
            if (activity.queryObject != null) {
                // 选中一项
                for (int i = 0; i < result.size(); i++) {
                    // Only the first bank whose code equals the queried one is marked, and
                    // queryObject must be a BankItem for this cast.
                    if (((BankItem) activity.queryObject).getCode() == result.get(i).getCode()) {

                        result.get(i).setSelect(true);
                        break;
                    }
                }
            }
            // A null result skips this, so the adapter keeps its earlier items; a non-null result
            // must be an ArrayList for the cast.
            activity.adapter.setItems((ArrayList<BankItem>) result);
        }
    }

    @Override
    protected List<BankItem> doInBackground(String... params) {
        return loadBankCards(params);
    }

    @Override
    protected void onPostExecute(List<BankItem> result) {
        onBankCardsLoaded(result);
    }
}
