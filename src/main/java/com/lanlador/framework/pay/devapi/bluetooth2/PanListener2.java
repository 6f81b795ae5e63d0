/*
 * Part of the track-data path. A plain card number starts a fresh CardData, and the encrypted
 * tracks are then requested through TrackDataListener. For pay type 3 the card is also returned to
 * the activity, which is finished. On error the user is told, waitingCardBusy is cleared and the
 * card search restarts.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANListener;

/**
 * Handles the reader's card-number reply while waiting for a card. It reaches the shared reader
 * state through owner.thread.reader.
 */
class PanListener2 implements GetPANListener {
    final WaitingCardListener2 owner;

    PanListener2(WaitingCardListener2 listener) {
        owner = listener;
    }

    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "getPANPlain-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        // The same text is sent first as a status message and then as a toast message.
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.statusMessage("\u83b7\u53d6\u5361\u53f7\u5931\u8d25,\u8bf7\u91cd\u8bd5"));
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.toastMessage("\u83b7\u53d6\u5361\u53f7\u5931\u8d25,\u8bf7\u91cd\u8bd5"));
        owner.thread.reader.waitingCardBusy = false;
        owner.thread.reader.searchCard();
    }

    @Override
    public void onGetPANSucc(String panInfo) {
        Log.d("LiandiM15Service", "getPANPlain-onGetPANSucc");
        owner.thread.reader.cardInfo = new CardData();
        owner.thread.reader.cardInfo.setMaskedPAN(panInfo);
        owner.thread.reader.cardInfo.setMemo(owner.thread.reader.memo);
        if (owner.thread.reader.payType == 3) {
            Intent intent = owner.thread.reader.activity.getIntent();
            intent.putExtra("cardinfo", owner.thread.reader.cardInfo);
            owner.thread.reader.activity.setResult(273, intent);
            owner.thread.reader.activity.finish();
        }
        // This request runs for every pay type, so track data is also requested after the pay type
        // 3 result has been set.
        owner.thread.reader.landiMPos.getTrackDataCipher(new TrackDataListener(this));
    }
}
