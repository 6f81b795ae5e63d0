/*
 * Handles the outcome of the chip-card EMV process started while waiting for a card. On success it
 * builds a fresh CardData on the shared reader. For pay type 3 it then returns that card to the
 * calling activity and finishes it; otherwise it fills the encrypted track and chip fields that
 * later steps read. On failure it reports the error, clears the waiting flag and starts a new card
 * search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

class EmvProcessListener2 implements EMVProcessListener {
    final WaitingCardListener2 owner;

    EmvProcessListener2(WaitingCardListener2 listener) {
        owner = listener;
    }


    @Override
    public void onEMVProcessSucc(MPosEMVProcessResult result) {
        Log.d("LiandiM15Service", "startPBOC-onEMVProcessSucc");
        // A new CardData replaces any earlier card, so fields from a previous read never carry
        // over.
        owner.thread.reader.cardInfo = new CardData();
        owner.thread.reader.cardInfo.setMaskedPAN(result.getPan());
        owner.thread.reader.cardInfo.setMemo(owner.thread.reader.memo);
        // With pay type 3, only the card number and memo are filled before the card is handed back
        // as the cardinfo extra with result code 273.
        if (owner.thread.reader.payType == 3) {
            Intent intent = owner.thread.reader.activity.getIntent();
            intent.putExtra("cardinfo", owner.thread.reader.cardInfo);
            owner.thread.reader.activity.setResult(273, intent);
            owner.thread.reader.activity.finish();
        } else {
            owner.thread.reader.cardInfo.setKsn(owner.thread.reader.deviceSN);
            owner.thread.reader.cardInfo.setEncTrack2(result.getTrack2());
            owner.thread.reader.cardInfo.setEncTrack3("");
            // Track 2 length is stored as a decimal string: a 37-character track gives "37" and a
            // null track gives "0".
            if (owner.thread.reader.cardInfo.getEncTrack2() != null) {
                owner.thread.reader.cardInfo.setTrack2Length(String.valueOf(owner.thread.reader.cardInfo.getEncTrack2().length()));
            } else {
                owner.thread.reader.cardInfo.setTrack2Length("0");
            }

            owner.thread.reader.cardInfo.setTrack3Length("0");
            owner.thread.reader.cardInfo.setValue14(result.getExpireData());
            // A missing card sequence number is stored as an empty string rather than null.
            owner.thread.reader.cardInfo.setValue23(result.getPanSerial() == null? "": result.getPanSerial());
        }
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "startPBOC-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.statusMessage("读取卡数据失败,请重试"));
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.toastMessage("读取卡数据失败,请重试"));
        owner.thread.reader.waitingCardBusy = false;
        owner.thread.reader.searchCard();
    }
}
