/*
 * Loads the stored remittance cards matching the activity's typeFilter in the background. On the
 * UI thread it either shows them with the activity's current bankCard marked, or swaps the list
 * for the no-data layout when nothing came back. The loaded list is also kept in the activity's
 * cardList.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;
import android.view.View;

import com.lanlador.framework.pay.model.RemitInfo;

import java.util.ArrayList;
import java.util.List;

class CommonBankcardLoadTask extends AsyncTask<Void, Void, List<RemitInfo>> {
    final CommonGetfundBankcardListActivity activity;

    CommonBankcardLoadTask(CommonGetfundBankcardListActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载银行卡信息
     */
    protected List<RemitInfo> loadBankcards(Void... params) {

        return activity.cardStore.listPersons(activity.typeFilter);
    }

    /**
     * 显示银行卡信息列表
     *
     * @param result 银行卡信列表
     */
    protected void onBankcardsLoaded(List<RemitInfo> result) {

        super.onPostExecute(result);
        // Null and empty results take the same path: the list is hidden, the no-data layout is
        // shown, and cardList and the adapter are left as they were.
        if (result != null) {

            if (result.size() > 0) {
                if (activity.bankCard != null) {

                    // 选中一项
                    for (int i = 0; i < result.size(); i++) {
                        // Cards are matched by id using ==. Only the first match is marked, and a
                        // null bankCard marks none.
                        if (activity.bankCard.getId() == result.get(i)
                                .getId()) {

                            result.get(i).setSelect(true);
                            break;
                        }
                    }
                }

                activity.cardList = result;
                // cardList must be an ArrayList for this cast.
                activity.cardAdapter.setItems((ArrayList<RemitInfo>) activity.cardList);

                activity.listView.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.GONE);
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<RemitInfo> doInBackground(Void... params) {
        return loadBankcards(params);
    }

    @Override
    protected void onPostExecute(List<RemitInfo> result) {
        onBankcardsLoaded(result);
    }
}
