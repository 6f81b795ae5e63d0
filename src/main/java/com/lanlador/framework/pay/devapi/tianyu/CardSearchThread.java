/*
 * Runs one card read on a worker thread against the shared BtCardSwiper service and builds the
 * result into a CardData stored in service.cardInfo. The service's connecting flag acts as a
 * guard. A run that finds it set returns at once. Otherwise the run sets the flag, and finally
 * clears it on every exit from that run. If the device is not connected, the thread only asks the
 * service to connect. Otherwise payType picks the flow: 3 hands the card number back to the
 * calling activity, 1 reads with amount "0", and any other value reads with the service's price in
 * cents.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class CardSearchThread extends Thread {
    /**
     * The service supplies the device, settings and UI objects this thread uses, and receives the
     * read result in its cardInfo field.
     */
    final BtCardSwiper service;

    CardSearchThread(BtCardSwiper btCardSwiper) {
        super();
        this.service = btCardSwiper;
    }

    @Override
    public void run() {
        String terminalTime;
        Map queryCard;
        // Records whether this run set connecting, so finally clears the flag only for that run
        // and not for a run that found another search already in progress.
        boolean ownsGuard = false;
        try {
            // A search already in progress makes this run return at the final return below without
            // touching the flag.
            if (!this.service.connecting) {
                this.service.connecting = true;
                ownsGuard = true;
                if (this.service.isConnect()) {
                    // Gives fourteen digits, year first. The reads below pass
                    // terminalTime.substring(2), which drops the first two year digits and leaves
                    // a twelve-digit yyMMddHHmmss value.
                    terminalTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    Log.e("TyPosBtSwiperService", "terminalTime:" + terminalTime);
                    new HashMap();
                    if (this.service.payType == 3) {
                        // Only the card number is read and handed back to the calling activity
                        this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请刷磁条卡或插入芯片卡..."));
                        this.service.messageHub.sendMessage(this.service.messageHub.stateMessage(2));
                        this.service.cardInfo = new CardData();
                        // The card number is stored only when the swiper reports one; otherwise
                        // maskedPAN keeps whatever a new CardData holds.
                        if (this.service.swiper.getCardNumber() != null) {
                            this.service.cardInfo.setMaskedPAN(this.service.swiper.getCardNumber());
                        }
                        this.service.cardInfo.setMemo(this.service.memo);
                        this.service.cardInfo.setEncPin("");
                        this.service.swiper.isReady();
                        CardData cardInfo = this.service.cardInfo;
                        // The calling activity receives cardInfo under the "cardinfo" extra with
                        // result code 273, and this activity is then finished, so no PIN step
                        // follows in this flow.
                        Intent intent = this.service.activity.getIntent();
                        intent.putExtra("cardinfo", cardInfo);
                        this.service.activity.setResult(273, intent);
                        this.service.activity.finish();
                    } else if (this.service.payType == 1) {
                        this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                        this.service.messageHub.sendMessage(this.service.messageHub.stateMessage(2));
                        // Amount is passed as "0" with 49 as the third argument. The price flow
                        // below passes the price in cents and 0 there instead.
                        queryCard = this.service.swiper.readCard("0", terminalTime.substring(2), (byte) 49, (byte) 100, new Object[]{(byte) 0});
                        // The returned map is used only when it is non-null and its errorCode
                        // equals "9000". Otherwise nothing is set or shown, and the run falls
                        // through to clearing the flag.
                        if (!(queryCard == null || !"9000".equals(queryCard.get("errorCode")))) {
                            // "00" fills encrypted tracks 2 and 3 and the expiry date. "01" fills
                            // track 2, the card sequence number and icData. Any other cardType
                            // leaves cardInfo as it was. A missing cardType makes equals throw a
                            // NullPointerException, which the catch reports.
                            if (((String) queryCard.get("cardType")).equals("00")) {
                                this.service.cardInfo = new CardData();
                                this.service.cardInfo.setMaskedPAN((String) queryCard.get("cardNumber"));
                                this.service.cardInfo.setMemo(this.service.memo);
                                this.service.cardInfo.setEncPin("");
                                // The service's ksn is copied in so that it travels with the
                                // encrypted track data.
                                this.service.cardInfo.setKsn(this.service.ksn);
                                this.service.cardInfo.setEncTrack2((String) queryCard.get("encTrack2Ex"));
                                // Track lengths are character counts of the encrypted strings; for
                                // example, a 48-character encTrack2 gives "48", and a missing
                                // track gives "0".
                                if (this.service.cardInfo.getEncTrack2() != null) {
                                    this.service.cardInfo.setTrack2Length(String.valueOf(this.service.cardInfo.getEncTrack2().length()));
                                } else {
                                    this.service.cardInfo.setTrack2Length("0");
                                }
                                this.service.cardInfo.setEncTrack3((String) queryCard.get("encTrack3Ex"));
                                if (this.service.cardInfo.getEncTrack3() != null) {
                                    this.service.cardInfo.setTrack3Length(String.valueOf(this.service.cardInfo.getEncTrack3().length()));
                                } else {
                                    this.service.cardInfo.setTrack3Length("0");
                                }
                                // In this branch the expiry goes into expiryDate. The "01" branch
                                // stores it in value14 instead.
                                this.service.cardInfo.setExpiryDate((String) queryCard.get("expiryDate"));
                                if (this.service.payType != 3) {
                                    this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("请输入密码"));
                                    this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请输入密码"));
                                }
                                // The PIN field is emptied before the keyboard is shown, so entry
                                // starts blank. Message 9 is then posted to the service's handler.
                                this.service.pinField.setText("");
                                this.service.keyboard.show();
                                this.service.handler.sendEmptyMessage(9);
                            } else if (((String) queryCard.get("cardType")).equals("01")) {
                                // A fresh CardData replaces any earlier cardInfo, so no field from
                                // a previous read carries over.
                                this.service.cardInfo = new CardData();
                                this.service.cardInfo.setMaskedPAN((String) queryCard.get("cardNumber"));
                                this.service.cardInfo.setMemo(this.service.memo);
                                this.service.cardInfo.setEncPin("");
                                if (this.service.payType == 3) {
                                    CardData cardInfo = this.service.cardInfo;
                                    Intent intent = this.service.activity.getIntent();
                                    intent.putExtra("cardinfo", cardInfo);
                                    this.service.activity.setResult(273, intent);
                                    this.service.activity.finish();
                                } else {
                                    this.service.cardInfo.setKsn(this.service.ksn);
                                    this.service.cardInfo.setEncTrack2((String) queryCard.get("encTrack2Ex"));
                                    // Track 3 is stored as empty with length "0", whatever the
                                    // reader returned.
                                    this.service.cardInfo.setEncTrack3("");
                                    if (this.service.cardInfo.getEncTrack2() != null) {
                                        this.service.cardInfo.setTrack2Length(String.valueOf(this.service.cardInfo.getEncTrack2().length()));
                                    } else {
                                        this.service.cardInfo.setTrack2Length("0");
                                    }
                                    this.service.cardInfo.setTrack3Length("0");
                                    // The expiry goes into value14. value23 gets the card sequence
                                    // number, or "" when the reader gave none, so it is never
                                    // null.
                                    this.service.cardInfo.setValue14((String) queryCard.get("expiryDate"));
                                    this.service.cardInfo.setValue23(queryCard.get("cardSeqNum") == null ? "" : (String) queryCard.get("cardSeqNum"));
                                }
                                // icData is stored after both payType paths of this branch.
                                this.service.cardInfo.setValue55((String) queryCard.get("icData"));
                                if (this.service.payType != 3) {
                                    this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("请输入密码"));
                                    this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请输入密码"));
                                }
                                this.service.pinField.setText("");
                                this.service.keyboard.show();
                                this.service.handler.sendEmptyMessage(9);
                            }
                        }
                    } else {
                        this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                        this.service.messageHub.sendMessage(this.service.messageHub.stateMessage(2));
                        // The price string is converted to cents, rounded to the nearest cent,
                        // for example "12.34" gives 1234; a value that is not a number throws and
                        // is reported by the catch below.
                        Log.i("price", new StringBuilder(String.valueOf(Math.round(Double.valueOf(this.service.price).doubleValue() * 100.0d))).toString());
                        // Performs the same read as the payType 1 call, but with the price in
                        // cents as the amount and 0 as the third argument. The handling that
                        // follows matches the payType 1 branch step for step.
                        queryCard = this.service.swiper.readCard(new StringBuilder(String.valueOf(Math.round(Double.valueOf(this.service.price).doubleValue() * 100.0d))).toString(), terminalTime.substring(2), (byte) 0, (byte) 100, new Object[]{(byte) 0});
                        // As above, a null map or an errorCode other than "9000" leaves cardInfo
                        // unchanged and shows nothing more.
                        if (!(queryCard == null || !"9000".equals(queryCard.get("errorCode")))) {
                            if (((String) queryCard.get("cardType")).equals("00")) {
                                this.service.cardInfo = new CardData();
                                this.service.cardInfo.setMaskedPAN((String) queryCard.get("cardNumber"));
                                this.service.cardInfo.setMemo(this.service.memo);
                                this.service.cardInfo.setEncPin("");
                                this.service.cardInfo.setKsn(this.service.ksn);
                                this.service.cardInfo.setEncTrack2((String) queryCard.get("encTrack2Ex"));
                                if (this.service.cardInfo.getEncTrack2() != null) {
                                    this.service.cardInfo.setTrack2Length(String.valueOf(this.service.cardInfo.getEncTrack2().length()));
                                } else {
                                    this.service.cardInfo.setTrack2Length("0");
                                }
                                this.service.cardInfo.setEncTrack3((String) queryCard.get("encTrack3Ex"));
                                if (this.service.cardInfo.getEncTrack3() != null) {
                                    this.service.cardInfo.setTrack3Length(String.valueOf(this.service.cardInfo.getEncTrack3().length()));
                                } else {
                                    this.service.cardInfo.setTrack3Length("0");
                                }
                                this.service.cardInfo.setExpiryDate((String) queryCard.get("expiryDate"));
                                if (this.service.payType != 3) {
                                    this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("请输入密码"));
                                    this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请输入密码"));
                                }
                                this.service.pinField.setText("");
                                this.service.keyboard.show();
                                this.service.handler.sendEmptyMessage(9);
                            } else if (((String) queryCard.get("cardType")).equals("01")) {
                                // Takes the chip-data path as in the payType 1 branch: a new
                                // CardData, then the track 2, sequence number and icData fields.
                                this.service.cardInfo = new CardData();
                                this.service.cardInfo.setMaskedPAN((String) queryCard.get("cardNumber"));
                                this.service.cardInfo.setMemo(this.service.memo);
                                this.service.cardInfo.setEncPin("");
                                if (this.service.payType == 3) {
                                    CardData cardInfo = this.service.cardInfo;
                                    Intent intent = this.service.activity.getIntent();
                                    intent.putExtra("cardinfo", cardInfo);
                                    this.service.activity.setResult(273, intent);
                                    this.service.activity.finish();
                                } else {
                                    this.service.cardInfo.setKsn(this.service.ksn);
                                    this.service.cardInfo.setEncTrack2((String) queryCard.get("encTrack2Ex"));
                                    this.service.cardInfo.setEncTrack3("");
                                    if (this.service.cardInfo.getEncTrack2() != null) {
                                        this.service.cardInfo.setTrack2Length(String.valueOf(this.service.cardInfo.getEncTrack2().length()));
                                    } else {
                                        this.service.cardInfo.setTrack2Length("0");
                                    }
                                    this.service.cardInfo.setTrack3Length("0");
                                    this.service.cardInfo.setValue14((String) queryCard.get("expiryDate"));
                                    this.service.cardInfo.setValue23(queryCard.get("cardSeqNum") == null ? "" : (String) queryCard.get("cardSeqNum"));
                                }
                                // The reader's icData is kept in value55 for this card type, as in
                                // the payType 1 branch.
                                this.service.cardInfo.setValue55((String) queryCard.get("icData"));
                                if (this.service.payType != 3) {
                                    this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("请输入密码"));
                                    this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请输入密码"));
                                }
                                // The PIN step starts the same way as in the other branches: empty
                                // field, keyboard shown, message 9 posted.
                                this.service.pinField.setText("");
                                this.service.keyboard.show();
                                this.service.handler.sendEmptyMessage(9);
                            }
                        }
                    }
                    Log.d("TyPosBtSwiperService", "card searching");
                    // Clears the flag on the connected path. finally would clear it too, because
                    // this run set ownsGuard.
                    this.service.connecting = false;
                    return;
                }
                // With no connection, the thread asks the service to connect and ends without
                // reading. finally still clears connecting.
                this.service.connectDevice();
                return;
            }
            // Reached only when another search held the flag at entry.
            return;
        } catch (Exception e) {
            // Any exception from reading, price parsing or the casts is logged and reported as
            // both a status message and a toast, and the flag is released.
            this.service.connecting = false;
            e.printStackTrace();
            this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("读卡异常,请重新打开页面再试"));
            this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("读卡异常,请重新打开页面再试"));
        } finally {
            // Clears the flag on every exit of a run that set it, including the early return after
            // connectDevice.
            if (ownsGuard) {
                this.service.connecting = false;
            }
        }
    }
}
