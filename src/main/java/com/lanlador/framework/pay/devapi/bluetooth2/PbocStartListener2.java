/*
 * Handles the reply to starting the PBOC flow. On success it stores the IC card data as hex in
 * field 55 of the existing card data and opens PIN entry: status and toast messages, an emptied
 * PIN field, the keyboard and the PIN dialog. An error reports a failed trade, clears
 * waitingCardBusy and restarts the card search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.util.ByteUtils;

class PbocStartListener2 implements PBOCStartListener {
    final WaitingCardListener2 owner;

    PbocStartListener2(WaitingCardListener2 listener) {
        owner = listener;
    }

    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "PBOCStartListener-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.statusMessage("交易失败,请重试"));
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.toastMessage("交易失败,请重试"));
        owner.thread.reader.waitingCardBusy = false;
        owner.thread.reader.searchCard();
    }

    @Override
    public void onPBOCStartSuccess(StartPBOCResult pbocResult) {
        Log.d("LiandiM15Service", "PBOCStartListener-onPBOCStartSuccess");
        // cardInfo must already exist here, because this callback only sets a field on it and does
        // not create it.
        owner.thread.reader.cardInfo.setValue55(ByteUtils.byte2hex(pbocResult.getICCardData()));
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.toastMessage("请输入密码"));
        owner.thread.reader.payCallback.sendMessage(owner.thread.reader.payCallback.statusMessage("请输入密码"));
        owner.thread.reader.pinEditText.setText("");
        owner.thread.reader.keyboardHelper.show();
        owner.thread.reader.pinDialog.show();
    }
}
