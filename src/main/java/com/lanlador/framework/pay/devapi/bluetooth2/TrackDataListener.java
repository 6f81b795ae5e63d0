package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataCipherListener;

/**
 * Second step of the magnetic-stripe flow. It adds the encrypted tracks to the CardData built by
 * PanListener2 and then opens PIN entry.
 */
class TrackDataListener implements GetTrackDataCipherListener {
    final PanListener2 owner;

    TrackDataListener(PanListener2 listener) {
        owner = listener;
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "getTrackDataCipher-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.owner.thread.owner.messenger.sendMessage(owner.owner.thread.owner.messenger.dialogMessage("获取卡数据失败,请重试"));
        owner.owner.thread.owner.messenger.sendMessage(owner.owner.thread.owner.messenger.toastMessage("获取卡数据失败,请重试"));
        owner.owner.thread.owner.waitingCardBusy = false;
        owner.owner.thread.owner.searchCard();
    }


    @Override
    public void onGetTrackDataCipherSucc(String track1, String track2, String track3, String expireDate) {
        Log.d("LiandiM15Service", "getTrackDataCipher-onGetTrackDataCipherSucc");
        // cardInfo must already exist. PanListener2 creates it before it starts this read.
        owner.owner.thread.owner.cardInfo.setKsn(owner.owner.thread.owner.deviceSN);
        // A track length is the character count of the encrypted string, for example
        // "0123456789ABCDEF" gives "16". A null track gives "0", so the length field is never
        // empty.
        owner.owner.thread.owner.cardInfo.setEncTrack2(track2);
        if (owner.owner.thread.owner.cardInfo.getEncTrack2() != null) {
            owner.owner.thread.owner.cardInfo.setTrack2Length(String.valueOf(owner.owner.thread.owner.cardInfo.getEncTrack2().length()));
        } else {
            owner.owner.thread.owner.cardInfo.setTrack2Length("0");
        }

        owner.owner.thread.owner.cardInfo.setEncTrack3(track3);
        if (owner.owner.thread.owner.cardInfo.getEncTrack3() != null) {
            owner.owner.thread.owner.cardInfo.setTrack3Length(String.valueOf(owner.owner.thread.owner.cardInfo.getEncTrack3().length()));
        } else {
            owner.owner.thread.owner.cardInfo.setTrack3Length("0");
        }

        owner.owner.thread.owner.cardInfo.setExpiryDate(expireDate);
        owner.owner.thread.owner.messenger.sendMessage(owner.owner.thread.owner.messenger.toastMessage("请输入密码"));
        owner.owner.thread.owner.messenger.sendMessage(owner.owner.thread.owner.messenger.dialogMessage("请输入密码"));
        // The PIN field is cleared before the dialog opens so that digits from an earlier attempt
        // are not submitted.
        owner.owner.thread.owner.pinEditText.setText("");
        owner.owner.thread.owner.keyboardHelper.showKeyboard();
        owner.owner.thread.owner.pinDialog.show();
    }
}
