/*
 * Receives the plain card number after a magnetic swipe. It builds the service's CardData from
 * that number and the memo, then asks the reader for the encrypted track data, which
 * TrackCipherListener handles. A read failure clears cardReading and starts the card search again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners;

class PanListener implements BasicReaderListeners.GetPANListener {

    final WaitingCardListener waitingListener;

    PanListener(WaitingCardListener waitingcardlistener) {
        waitingListener = waitingcardlistener;
    }

    public void onError(int errCode, String errDesc) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("getPANPlain-onError,errCode:")).append(errCode).append(",errDesc:").append(errDesc).toString());
        waitingListener.thread.service.notifier.sendMessage(waitingListener.thread.service.notifier.statusMessage("获取卡号失败,请重试"));
        waitingListener.thread.service.notifier.sendMessage(waitingListener.thread.service.notifier.toastMessage("获取卡号失败,请重试"));
        // cardReading must be false before searchCard, or the next WaitCardThread would return at
        // once as busy.
        waitingListener.thread.service.cardReading = false;
        waitingListener.thread.service.searchCard();
    }

    public void onGetPANSucc(String s) {
        android.util.Log.d("LiandiBlueEmvSwiperService", "getPANPlain-onGetPANSucc");
        waitingListener.thread.service.cardInfo = new CardData();
        waitingListener.thread.service.cardInfo.setMaskedPAN(s);
        waitingListener.thread.service.cardInfo.setMemo(waitingListener.thread.service.memo);
        waitingListener.thread.service.cardInfo.setEncWorkingKey("");
        // For type 3 the card data goes back to the calling activity with result code 273 and the
        // activity finishes, yet the track cipher request below is still sent.
        if (waitingListener.thread.service.type == 3) {
            Intent intent = waitingListener.thread.service.activity.getIntent();
            intent.putExtra("cardinfo", waitingListener.thread.service.cardInfo);
            waitingListener.thread.service.activity.setResult(273, intent);
            waitingListener.thread.service.activity.finish();
        }
        waitingListener.thread.service.landiMPos.getTrackDataCipher(new TrackCipherListener(this));
    }

}
