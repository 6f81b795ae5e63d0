package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

/**
 * Handles the chip-card EMV read. It builds CardData from the EMV result rather than from separate
 * track reads.
 */
class EmvProcessListener2 implements EMVProcessListener {
    final WaitingCardListener2 owner;

    EmvProcessListener2(WaitingCardListener2 listener) {
        owner = listener;
    }


    @Override
    public void onEMVProcessSucc(MPosEMVProcessResult result) {
        Log.d("LiandiM15Service", "startPBOC-onEMVProcessSucc");
        owner.thread.owner.cardInfo = new CardData();
        owner.thread.owner.cardInfo.setMaskedPAN(result.getPan());
        owner.thread.owner.cardInfo.setMemo(owner.thread.owner.memo);
        // For payType 3 only the masked card number and memo are returned to the caller. Track and
        // expiry data are filled only on the other path.
        if (owner.thread.owner.payType == 3) {
            Intent intent = owner.thread.owner.activity.getIntent();
            intent.putExtra("cardinfo", owner.thread.owner.cardInfo);
            owner.thread.owner.activity.setResult(273, intent);
            owner.thread.owner.activity.finish();
        } else {
            owner.thread.owner.cardInfo.setKsn(owner.thread.owner.deviceSN);
            owner.thread.owner.cardInfo.setEncTrack2(result.getTrack2());
            // Chip reads carry no track 3, so it is set to empty with length "0".
            owner.thread.owner.cardInfo.setEncTrack3("");
            if (owner.thread.owner.cardInfo.getEncTrack2() != null) {
                owner.thread.owner.cardInfo.setTrack2Length(String.valueOf(owner.thread.owner.cardInfo.getEncTrack2().length()));
            } else {
                owner.thread.owner.cardInfo.setTrack2Length("0");
            }

            owner.thread.owner.cardInfo.setTrack3Length("0");
            owner.thread.owner.cardInfo.setValue14(result.getExpireData());
            // A missing card sequence number is stored as "" rather than null.
            owner.thread.owner.cardInfo.setValue23(result.getPanSerial() == null? "": result.getPanSerial());
        }
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "startPBOC-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.thread.owner.messenger.sendMessage(owner.thread.owner.messenger.dialogMessage("读取卡数据失败,请重试"));
        owner.thread.owner.messenger.sendMessage(owner.thread.owner.messenger.toastMessage("读取卡数据失败,请重试"));
        owner.thread.owner.waitingCardBusy = false;
        owner.thread.owner.searchCard();
    }
}
