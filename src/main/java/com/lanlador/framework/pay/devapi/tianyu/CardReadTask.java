/*
 * Reads a card through service.reader on a background thread and fills service.cardInfo for the
 * flow that service.payType selects. The service's paused flag works as a guard: a run that finds
 * it set returns at once, and otherwise the run sets it and clears it again when it ends normally,
 * fails or returns. If the reader is not connected, the thread calls service.connectDevice and
 * reads nothing. payType 3 fills only the masked PAN and the memo, then returns the card to the
 * calling activity as its result. payType 1, and every other value, calls reader.readCard. For a
 * magnetic or IC card this fills the track, PIN and IC fields and then calls
 * service.handleCardResult. Any exception clears the flag and posts both a status message and a
 * toast.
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

/**
 * 刷卡
 */
class CardReadTask extends Thread {

    /**
     * The service that supplies the reader, payType, price, ksn, memo, activity and messageSender,
     * and that receives cardInfo.
     */
    final BluetoothCardReadService service;

    CardReadTask(BluetoothCardReadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Records whether this run set paused, so that the finally block does not clear a flag
        // that a run still in progress has set.
        boolean ownsGuard = false;
        try {
            if (service.paused) {
                return;
            }
            service.paused = true;
            ownsGuard = true;
            if (service.isConnect()) {
                // The time is formatted as 14 digits. readCard receives substring(2), which drops
                // the first two digits of the year and leaves 12 digits.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.getDefault());
                String terminalTime = format.format(new Date());
                Log.e("TyPosBtDfbService", "terminalTime:" + terminalTime);

                HashMap<String, Object> cardInfoMap = new HashMap<String, Object>();

                // The card data is gathered without calling readCard, so no tracks, PIN or IC data
                // are filled, and handleCardResult is not called.
                if (service.payType == 3) {
                    service.messageSender
                            .sendMessage(service.messageSender
                                    .statusMessage("\u8bf7\u5237\u78c1\u6761\u5361\u6216\u63d2\u5165\u82af\u7247\u5361..."));
                    service.messageSender
                            .sendMessage(service.messageSender.stateMessage(2));
                    // 刷卡
                    service.cardInfo = new CardData();
                    // setMaskedPAN is called only when the reader has a card number; otherwise the
                    // PAN stays unset on the new CardData.
                    if (service.reader.getCardNumber() != null) {
                        service.cardInfo.setMaskedPAN(service.reader
                                .getCardNumber());
                    }
                    service.cardInfo.setMemo(service.memo);
                    service.cardInfo.setEncWorkingKey("");
                    service.reader.isReady();
                    Intent intent = service.activity.getIntent();
                    intent.putExtra("cardinfo", service.cardInfo);
                    // The card is returned to the caller under "cardinfo" with result code 273,
                    // and the activity then finishes.
                    service.activity.setResult(273, intent);
                    service.activity.finish();
                } else if (service.payType == 1) {
                    service.messageSender
                            .sendMessage(service.messageSender
                                    .statusMessage("\u8bf7\u5237\u78c1\u6761\u5361\u6216\u63d2\u5165\u82af\u7247\u5361\u5e76\u8f93\u5165\u5bc6\u7801..."));
                    service.messageSender
                            .sendMessage(service.messageSender.stateMessage(2));
                    // This call differs from the one in the final branch only in its amount, "0"
                    // here, and its third argument, 49 here and 0 there.
                    Map<String, String> resultMap = service.reader.readCard("0",
                            terminalTime.substring(2),
                            (byte) 49, (byte) 100, (byte) 0);
                    // The code goes on only when the map is present and errorCode is "9000". Any
                    // other result, or a cardType other than "00" or "01", leaves cardInfo
                    // untouched, calls nothing and just clears paused. A missing cardType throws a
                    // NullPointerException, and the catch below turns it into the error messages.
                    if (resultMap != null
                            && "9000".equals(resultMap
                            .get("errorCode"))) {
                        if (resultMap.get("cardType").equals(
                                "00")) {
                            // 磁条卡
                            service.cardInfo = new CardData();
                            service.cardInfo
                                    .setMaskedPAN(resultMap.get("cardNumber"));
                            service.cardInfo.setMemo(service.memo);
                            service.cardInfo.setEncWorkingKey("");
                            // Magnetic cards carry the service's ksn along with both encrypted
                            // tracks, the expiry date and the encrypted PIN.
                            service.cardInfo.setKsn(service.ksn);
                            service.cardInfo.setEncTrack2(resultMap.get("encTrack2Ex"));
                            // Each track length is the character count of the encrypted string, so
                            // a 40-character string gives "40" and a missing track gives "0". The
                            // same rule applies to track 3 below.
                            if (service.cardInfo.getEncTrack2() != null)
                                service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
                            else
                                service.cardInfo.setTrack2Length("0");
                            service.cardInfo.setEncTrack3(resultMap.get("encTrack3Ex"));
                            if (service.cardInfo.getEncTrack3() != null)
                                service.cardInfo.setTrack3Length(String.valueOf(service.cardInfo.getEncTrack3().length()));
                            else
                                service.cardInfo.setTrack3Length("0");
                            service.cardInfo.setExpiryDate(resultMap.get("expiryDate"));
                            service.cardInfo.setEncPin(resultMap.get("pin"));
                            service.reader.isReady();
                            // handleCardResult reads the cardInfo that has just been filled, so
                            // every field must be set before this call.
                            service.handleCardResult();
                        } else if (resultMap.get("cardType").equals(
                                "01")) {
                            // IC卡
                            service.cardInfo = new CardData();
                            service.cardInfo
                                    .setMaskedPAN(resultMap.get("cardNumber"));
                            service.cardInfo.setMemo(service.memo);
                            service.cardInfo.setEncWorkingKey("");
                            if (service.payType == 3){
                                Intent intent = service.activity.getIntent();
                                intent.putExtra("cardinfo", service.cardInfo);
                                service.activity.setResult(273, intent);
                                service.activity.finish();
                            } else {
                                service.cardInfo.setKsn(service.ksn);
                                service.cardInfo.setEncTrack2(resultMap.get("encTrack2Ex")
                                );
                                // For IC cards, track 3 is always empty with length "0". The
                                // expiry date goes into value14 and the card sequence number into
                                // value23, with a missing sequence number stored as "".
                                service.cardInfo.setEncTrack3("");
                                if (service.cardInfo.getEncTrack2() != null)
                                    service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
                                else
                                    service.cardInfo.setTrack2Length("0");
                                service.cardInfo.setTrack3Length("0");
                                service.cardInfo.setValue14(resultMap.get("expiryDate"));
                                service.cardInfo.setValue23(resultMap.get("cardSeqNum") == null ? "" : resultMap
                                        .get("cardSeqNum")
                                );
                            }
                            service.cardInfo.setEncPin(resultMap.get("pin"));
                            // The PIN and the IC data are set for every IC card, after the branch
                            // above.
                            service.cardInfo.setValue55(resultMap.get("icData"));
                            service.reader.isReady();
                            service.handleCardResult();
                        }
                    }
                } else {
                    // This branch covers every payType other than 1 and 3 and reads the card
                    // together with the transaction amount.
                    service.messageSender
                            .sendMessage(service.messageSender
                                    .statusMessage("\u8bf7\u5237\u78c1\u6761\u5361\u6216\u63d2\u5165\u82af\u7247\u5361\u5e76\u8f93\u5165\u5bc6\u7801..."));
                    service.messageSender
                            .sendMessage(service.messageSender.stateMessage(2));
                    // service.price is in yuan and is sent to the reader in fen, rounded to the
                    // nearest fen. For example "12.34" gives 1234. A non-numeric price throws and
                    // is caught below.
                    Log.i("price", Math.round(Double.valueOf(service.price) * 100) + "");
                    // 交易
                    Map<String, String> resultMap = service.reader.readCard(
                            Math.round(Double.valueOf(service.price) * 100) + "",
                            terminalTime.substring(2), (byte) 0,
                            (byte) 100, (byte) 0);
                    // The card handling from here on matches the payType 1 branch field for field.
                    if (resultMap != null
                            && "9000".equals(resultMap
                            .get("errorCode"))) {
                        if (resultMap.get("cardType").equals(
                                "00")) {
                            // 磁条卡
                            service.cardInfo = new CardData();
                            service.cardInfo
                                    .setMaskedPAN(resultMap.get("cardNumber"));
                            service.cardInfo.setMemo(service.memo);
                            service.cardInfo.setEncWorkingKey("");
                            service.cardInfo.setKsn(service.ksn);
                            service.cardInfo.setEncTrack2(resultMap.get("encTrack2Ex"));
                            if (service.cardInfo.getEncTrack2() != null)
                                service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
                            else
                                service.cardInfo.setTrack2Length("0");
                            service.cardInfo.setEncTrack3(resultMap.get("encTrack3Ex"));
                            if (service.cardInfo.getEncTrack3() != null)
                                service.cardInfo.setTrack3Length(String.valueOf(service.cardInfo.getEncTrack3().length()));
                            else
                                service.cardInfo.setTrack3Length("0");
                            service.cardInfo.setExpiryDate(resultMap.get("expiryDate"));
                            service.cardInfo.setEncPin(resultMap.get("pin"));
                            service.reader.isReady();
                            service.handleCardResult();
                        } else if (resultMap.get("cardType").equals(
                                "01")) {
                            // IC卡
                            service.cardInfo = new CardData();
                            service.cardInfo
                                    .setMaskedPAN(resultMap.get("cardNumber"));
                            service.cardInfo.setMemo(service.memo);
                            service.cardInfo.setEncWorkingKey("");
                            if (service.payType == 3){
                                Intent intent = service.activity.getIntent();
                                intent.putExtra("cardinfo", service.cardInfo);
                                service.activity.setResult(273, intent);
                                service.activity.finish();
                            } else {
                                service.cardInfo.setKsn(service.ksn);
                                service.cardInfo.setEncTrack2(resultMap.get("encTrack2Ex")
                                );
                                service.cardInfo.setEncTrack3("");
                                if (service.cardInfo.getEncTrack2() != null)
                                    service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
                                else
                                    service.cardInfo.setTrack2Length("0");
                                service.cardInfo.setTrack3Length("0");
                                service.cardInfo.setValue14(resultMap.get("expiryDate"));
                                service.cardInfo.setValue23(resultMap.get("cardSeqNum") == null ? "" : resultMap
                                        .get("cardSeqNum")
                                );
                            }
                            service.cardInfo.setEncPin(resultMap.get("pin"));
                            service.cardInfo.setValue55(resultMap.get("icData"));
                            service.reader.isReady();
                            service.handleCardResult();
                        }
                    }
                }
                Log.d("TyPosBtDfbService", "card searching");
                // Clearing paused here lets the next CardReadTask proceed once this one has
                // finished without an error.
                service.paused = false;
            } else {
                // When the reader is not connected, the thread asks the service to connect and
                // reads nothing on this run.
                service.connectDevice();
            }
        } catch (Exception e) {
            // Any failure, including a bad price or a missing map entry, ends here.
            service.paused = false;
            e.printStackTrace();
            service.messageSender
                    .sendMessage(service.messageSender
                            .statusMessage("\u8bfb\u5361\u5f02\u5e38,\u8bf7\u91cd\u65b0\u6253\u5f00\u9875\u9762\u518d\u8bd5"));
            service.messageSender
                    .sendMessage(service.messageSender
                            .toastMessage("\u8bfb\u5361\u5f02\u5e38,\u8bf7\u91cd\u65b0\u6253\u5f00\u9875\u9762\u518d\u8bd5"));
        } finally {
            // Only the run that set paused clears it here, and this covers the early return as
            // well as the normal and failed exits.
            if (ownsGuard) {
                service.paused = false;
            }
        }
    }
}
