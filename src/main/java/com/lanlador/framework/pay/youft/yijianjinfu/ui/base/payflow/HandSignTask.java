/*
 * Saves the drawn signature for the trade in the background, then opens page 38 with the price,
 * card info and trade number from HandSignReActivity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;

class HandSignTask extends AsyncTask<Void, Void, Void> {

    final HandSignReActivity activity;

    HandSignTask(final HandSignReActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the signature view's bitmap under the trade number. The task has no result value, so
     * it returns null.
     */
    public Void submitSign(final Void... params) {
        activity.signView.saveBitmap(activity.tradeNo);
        return null;
    }

    protected void showSignResult(final Void result) {
        super.onPostExecute(result);
        final Bundle b = new Bundle();
        b.putString("pric", activity.price);
        b.putSerializable("cardinfo", activity.cardInfo);
        b.putString("trade_no", activity.tradeNo);
        UiEnv.getInstance().openPage(38, b);
    }

    @Override
    public Void doInBackground(final Void... params) {
        return submitSign(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        showSignResult(result);
    }
}
