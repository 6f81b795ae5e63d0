package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANListener;

/**
 * Handles the reader's card-number reply while waiting for a card. It reaches the shared reader
 * state through owner.thread.owner.
 */
class PanListener2 implements GetPANListener {
    final WaitingCardListener2 owner;

    PanListener2(WaitingCardListener2 listener) {
        owner = listener;
    }

    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "getPANPlain-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.thread.owner.messenger.sendMessage(owner.thread.owner.messenger.dialogMessage("\u83b7\u53d6\u5361\u53f7\u5931\u8d25,\u8bf7\u91cd\u8bd5"));
        owner.thread.owner.messenger.sendMessage(owner.thread.owner.messenger.toastMessage("\u83b7\u53d6\u5361\u53f7\u5931\u8d25,\u8bf7\u91cd\u8bd5"));
        owner.thread.owner.waitingCardBusy = false;
        owner.thread.owner.searchCard();
    }

    @Override
    public void onGetPANSucc(String panInfo) {
        Log.d("LiandiM15Service", "getPANPlain-onGetPANSucc");
        // A fresh CardData replaces any data left from an earlier card, so nothing from that card
        // leaks into this one.
        owner.thread.owner.cardInfo = new CardData();
        owner.thread.owner.cardInfo.setMaskedPAN(panInfo);
        owner.thread.owner.cardInfo.setMemo(owner.thread.owner.memo);
        // For payType 3 the activity returns the card data to its caller with result code 273
        // under the "cardinfo" extra. The encrypted track read below is still requested in every
        // case.
        if (owner.thread.owner.payType == 3) {
            Intent intent = owner.thread.owner.activity.getIntent();
            intent.putExtra("cardinfo", owner.thread.owner.cardInfo);
            owner.thread.owner.activity.setResult(273, intent);
            owner.thread.owner.activity.finish();
        }
        owner.thread.owner.landiMPos.getTrackDataCipher(new TrackDataListener(this));
    }
}
