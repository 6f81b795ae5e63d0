package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * Saves the signature under the trade number in the background, then opens page 38.
 */
class HandSignTask extends AsyncTask<Void, Void, Void> {

    final HandSignReActivity type;

    HandSignTask(final HandSignReActivity type) {
        this.type = type;
    }

    public Void submitSign(final Void... params) {
        type.signView.saveBitmap(type.tradeNo);
        return null;
    }

    protected void showSignResult(final Void result) {
        // Calls the superclass onPostExecute itself, since the override at onPostExecute delegates
        // here.
        super.onPostExecute(result);
        final Bundle b = new Bundle();
        b.putString("pric", type.price);
        b.putSerializable("cardinfo", type.cardInfo);
        b.putString("trade_no", type.tradeNo);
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
