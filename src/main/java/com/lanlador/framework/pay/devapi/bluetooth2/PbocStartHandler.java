/*
 * Handles the second callback of startPBOC, which carries the PIN block and the IC card data. On
 * success it stores both as hex strings in the CardData that PbocListener created. It then cancels
 * the reader's trade and calls validateCardData to continue. On an error it ends the activity for
 * code 36369 and otherwise clears cardReading and searches for a card again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.util.ByteUtils;

class PbocStartHandler implements PBOCStartListener {
    private static final String TAG = "LiandiBlueEmvSwiperService";

    final WaitingCardHandler waitingHandler;

    PbocStartHandler(WaitingCardHandler waitingHandler) {
        this.waitingHandler = waitingHandler;
    }

    @Override
    public void onError(int errCode, String errDesc) {
        Log.d(TAG, "PBOCStartListener-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        // 36369: 用户取消
        if (errCode == 36369) {
            waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("用户取消"));
            waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("用户取消"));
            waitingHandler.session.owner.activity.finish();
        } else {
            waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("交易失败,请重试"));
            waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("交易失败,请重试"));
            waitingHandler.session.owner.cardReading=false;
            waitingHandler.session.owner.searchCard();
        }
    }

    @Override
    public void onPBOCStartSuccess(StartPBOCResult startPBOCResult) {
        Log.d(TAG, "PBOCStartListener-onPBOCStartSuccess");
        // The PIN goes through the service's own bytesToHex, while the IC data goes through the
        // reader library's byte2hex.
        waitingHandler.session.owner.cardInfo.setEncPin(BluetoothSwiperService.bytesToHex(startPBOCResult.getPwdData()));
        waitingHandler.session.owner.cardInfo.setValue55(ByteUtils.byte2hex(startPBOCResult.getICCardData()));
        // The trade is cancelled before validation, in the same order that PinInputListener uses
        // for magnetic cards.
        waitingHandler.session.owner.mposReader.cancleTrade();
        waitingHandler.session.owner.validateCardData();

    }
}
