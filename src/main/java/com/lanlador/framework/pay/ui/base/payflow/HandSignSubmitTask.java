/*
 * Saves the drawn signature under the trade number off the UI thread, then opens page 38 carrying
 * the price, card info and trade number.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;

class HandSignSubmitTask extends AsyncTask<Void, Integer, Void> {
    final HandSignActivity activity;

    HandSignSubmitTask(HandSignActivity activity) {
        this.activity = activity;
    }

    public Void uploadSignature(Void... params) {
        // tradeNo is passed to saveBitmap, so it must be set on the activity before execute().
        activity.signView.saveBitmap(activity.tradeNo);
        return null;
    }

    protected void showResult(Void result) {
        super.onPostExecute(result);
        Bundle bundle = new Bundle();
        // The keys pric, cardinfo and trade_no match the ones PwdConfirmHandler puts in its
        // bundle.
        bundle.putString("pric", activity.price);
        bundle.putSerializable("cardinfo", activity.cardInfo);
        bundle.putString("trade_no", activity.tradeNo);
        UiEnv.getInstance().openPage(
                38, bundle);
    }

    @Override
    public Void doInBackground(Void... params) {
        return uploadSignature(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);

    }
}
