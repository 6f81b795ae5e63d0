/*
 * Receives the encrypted track data requested by PanListener2 and completes the card data that
 * PanListener2 created: the device serial as KSN, tracks 2 and 3 with their lengths, and the
 * expiry date. It then prompts for the PIN with messages, an emptied PIN field, the keyboard and
 * the PIN dialog. An error reports the failure, clears waitingCardBusy and restarts the card
 * search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataCipherListener;

class TrackDataListener implements GetTrackDataCipherListener {
    final PanListener2 owner;

    TrackDataListener(PanListener2 listener) {
        owner = listener;
    }


    @Override
    public void onError(int errCode, String errDesc) {
        Log.d("LiandiM15Service", "getTrackDataCipher-onError,errCode:" + errCode + ",errDesc:" + errDesc);
        owner.owner.thread.reader.payCallback.sendMessage(owner.owner.thread.reader.payCallback.statusMessage("获取卡数据失败,请重试"));
        owner.owner.thread.reader.payCallback.sendMessage(owner.owner.thread.reader.payCallback.toastMessage("获取卡数据失败,请重试"));
        owner.owner.thread.reader.waitingCardBusy = false;
        owner.owner.thread.reader.searchCard();
    }


    @Override
    public void onGetTrackDataCipherSucc(String track1, String track2, String track3, String expireDate) {
        Log.d("LiandiM15Service", "getTrackDataCipher-onGetTrackDataCipherSucc");
        owner.owner.thread.reader.cardInfo.setKsn(owner.owner.thread.reader.deviceSN);
        owner.owner.thread.reader.cardInfo.setEncTrack2(track2);
        // Each track length is the decimal character count of the stored track, so a 48-character
        // track 2 gives "48". A null track gives "0", and the track field itself stays null.
        if (owner.owner.thread.reader.cardInfo.getEncTrack2() != null) {
            owner.owner.thread.reader.cardInfo.setTrack2Length(String.valueOf(owner.owner.thread.reader.cardInfo.getEncTrack2().length()));
        } else {
            owner.owner.thread.reader.cardInfo.setTrack2Length("0");
        }

        owner.owner.thread.reader.cardInfo.setEncTrack3(track3);
        if (owner.owner.thread.reader.cardInfo.getEncTrack3() != null) {
            owner.owner.thread.reader.cardInfo.setTrack3Length(String.valueOf(owner.owner.thread.reader.cardInfo.getEncTrack3().length()));
        } else {
            owner.owner.thread.reader.cardInfo.setTrack3Length("0");
        }

        owner.owner.thread.reader.cardInfo.setExpiryDate(expireDate);
        owner.owner.thread.reader.payCallback.sendMessage(owner.owner.thread.reader.payCallback.toastMessage("请输入密码"));
        owner.owner.thread.reader.payCallback.sendMessage(owner.owner.thread.reader.payCallback.statusMessage("请输入密码"));
        // The PIN field is emptied before the dialog opens, so digits from an earlier entry are
        // not shown again.
        owner.owner.thread.reader.pinEditText.setText("");
        owner.owner.thread.reader.keyboardHelper.show();
        owner.owner.thread.reader.pinDialog.show();
    }
}
