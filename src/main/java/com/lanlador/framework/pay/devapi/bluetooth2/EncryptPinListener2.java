/*
 * Receives the encrypted PIN from the reader. On success it stores the PIN on the shared card
 * data, cancels the reader's trade and hands over to checkCardData. On failure it only asks the
 * user to check the device connection.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.EncryptPinDataListener;

class EncryptPinListener2 implements EncryptPinDataListener {
    final LandiCardReader owner;

    EncryptPinListener2(LandiCardReader reader) {
        owner = reader;
    }


    @Override
    public void onEncryptPinSucc(String encPin) {
        Log.d("LiandiM15Service", "encryptPin-onEncryptPinSucc");
        owner.cardInfo.setEncPin(encPin);
        owner.landiMPos.cancleTrade();
        owner.checkCardData();
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "encryptPin-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.payCallback.sendMessage(owner.payCallback.statusMessage("请确认设备是否连接"));
        owner.payCallback.sendMessage(owner.payCallback.toastMessage("请确认设备是否连接"));
    }
}
