/*
 * Drives a Bluetooth card reader through one payment session for an Activity. openDevice turns
 * Bluetooth on, then either shows the scan dialog or reads the device serial; KsnReadThread checks
 * that serial and, in mode 2, leads to sign-in or a card search. Card data comes back through
 * handleCardData, which validates it per payType and posts message codes that BtPayHandler turns
 * into pages or network tasks. The worker threads, the handler and this class share these fields
 * directly, and closeDevice ends the session.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.newland.me.DeviceManager.DeviceConnState;

import java.util.Iterator;
import java.util.Map;

public class BtPayHelper extends com.lanlador.framework.pay.devapi.DeviceApi {
    /**
     * BtPayHandler that turns the message codes posted by this class and its worker threads into
     * UI work.
     */
    Handler handler;
    Activity activity;
    /**
     * Reader driver: null until openDevice creates it and again after closeDevice; isConnect and
     * the worker threads dereference it.
     */
    DeviceApi device;
    BluetoothScanDialog progressDialog;
    /**
     * Forwarded unchanged to page 5 when a device is bound in mode 1.
     */
    int fromAct;
    private String tradeNo;
    /**
     * Selects what happens to a read card: 3 returns it to the calling Activity, 1 leads to a
     * balance query, and 0, 4 and 5 lead to payment pages; it stays 0 when the params have no
     * type.
     */
    int payType;
    /**
     * Built by handleCardData from reader callbacks and reset to null by each searchCard.
     */
    CardData cardInfo;
    PayCallback callback;
    PayApi payApi;
    CardEventListener cardListener;
    /**
     * Set by closeDevice; stops the Bluetooth enable loop in openDevice.
     */
    private boolean cancelled = false;
    int mode;// 1 - bind device, 2 - sign in and read card
    /**
     * Passed to the reader as a BigDecimal amount for payTypes other than 1 and 3, and forwarded
     * to the payment pages under the key pric.
     */
    String price = "";
    private int isAccountPay;
    /**
     * Number of the receiving card: a paying card with the same masked PAN is rejected, and an
     * empty value skips that check.
     */
    private String cardNumber = "";
    private String memo = "";
    /**
     * Device serial read by KsnReadThread; it is stored on read cards and handed to DeviceApi
     * after sign-in.
     */
    String ksn = "";
    /**
     * Re-entry guards for KsnReadThread, SignInThread and CardReadThread; each thread returns at
     * once when its flag is already set.
     */
    public boolean ksnBusy = false;
    public boolean signBusy = false;
    public boolean cardBusy = false;
    public boolean unused = false;

    /**
     * Creates the handler on the calling thread, so it must be called on a thread with a Looper. A
     * null data leaves payType at 0 and the price and card number empty.
     */
    public BtPayHelper(Activity activity, int what, PayCallback callback, Map data) {
        handler = new BtPayHandler(this);
        this.activity = activity;
        mode = what;
        this.callback = callback;
        payApi = AppEnv.getInstance().payApi;
        if (data != null) {
            parseParams(data);
        }
    }

    /**
     * Static entry that forwards to the instance method for callers that hold an owner reference.
     */
    static void handleCardData(BtPayHelper owner, int cardType, Map data) {
        owner.handleCardData(cardType, data);
    }

    private void handleCardData(int cardType, Map data) {
        Log.d("NewlandBtDfbService", "parseICData-cardType:" + cardType);
        Iterator it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Log.d("NewlandBtDfbService", key);
        }
        // cardType 0: the first callback, with cardInfo still null, fills the track fields, asks
        // for a PIN and returns before validation; the next callback, with cardInfo set, adds the
        // encrypted PIN from epb and falls through to the checks.
        if (cardType == 0) {
            if (cardInfo == null) {
                cardInfo = new CardData();
                cardInfo.setMemo(memo);
                // payType 3 makes no PIN request and keeps only the PAN before validation.
                if (payType != 3) {
                    cardInfo.setKsn(ksn);
                    cardInfo.setEncTrack2((String) data.get("encTrack2"));
                    cardInfo.setEncTrack3((String) data.get("encTrack3"));
                    cardInfo.setTrack2Length((String) data.get("track2Length"));
                    cardInfo.setTrack3Length((String) data.get("track3Length"));
                    cardInfo.setMaskedPAN((String) data.get("PAN"));
                    cardInfo.setExpiryDate((String) data.get("expiryDate"));
                    cardListener.requestPinInput((String) data.get("AcctHashId"));
                    return;
                }
                cardInfo.setMaskedPAN((String) data.get("PAN"));
            } else {
                cardInfo.setEncPin((String) data.get("epb"));
            }
        } else if (cardType == 1) {
            cardInfo = new CardData();
            cardInfo.setMemo(memo);
            cardInfo.setKsn(ksn);
            cardInfo.setEncTrack2((String) data.get("encTrack2Eq"));
            cardInfo.setEncTrack3("");
            // The track 2 length is the length of the encrypted string, so a 40-character
            // encTrack2 gives "40". A missing one gives "0", which later fails the track check.
            if (cardInfo.getEncTrack2() != null) {
                cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2().length()));
            } else {
                cardInfo.setTrack2Length("0");
            }
            cardInfo.setTrack3Length("0");
            cardInfo.setMaskedPAN((String) data.get("maskedPAN"));
            cardInfo.setExpiryDate("");
            cardInfo.setValue14((String) data.get("5F24"));
            // A 5F34 value of "01" is stored as "001"; a missing value becomes an empty string.
            cardInfo.setValue23(data.get("5F34") == null ? "" : "0" + ((String) data.get("5F34")));
            cardInfo.setValue55((String) data.get("encOnlineMessage"));
            cardInfo.setEncPin((String) data.get("epb"));
        } else {
            callback.sendMessage(callback.toastMessage("错误的银行卡类型"));
            Log.w("NewlandBtDfbService", "invaild logic");
            activity.finish();
            return;
        }
        // An empty PAN means the read failed, so searchCard clears cardInfo and starts a new read.
        if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals("")) {
            searchCard();
            callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
            callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
            callback.sendMessage(callback.stateMessage(2));
        } else if (payType == 0) {
            // A card that matches the receiving card number closes the page. Otherwise track 2
            // needs a positive length other than 255 and non-empty data, or the read is restarted.
            if (cardNumber.length() <= 0 || !cardInfo.getMaskedPAN().equals(cardNumber)) {
                int trackLen = Integer.parseInt(cardInfo.getTrack2Length());
                if (trackLen <= 0 || cardInfo.getEncTrack2().equals("") || trackLen == 255) {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                } else {
                    // Code 8 runs completeTransaction on the handler thread.
                    handler.sendEmptyMessage(8);
                }
            } else {
                callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                activity.finish();
            }
        } else if (payType == 1) {
            // Balance query path: the same track 2 check, without the receiving-card comparison.
            int j = Integer.parseInt(cardInfo.getTrack2Length());
            if (j <= 0 || cardInfo.getEncTrack2().equals("") || j == 255) {
                searchCard();
                callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
            } else {
                handler.sendEmptyMessage(8);
            }
        } else if (payType == 3) {
            // No track check happens here, so a card that carries only a PAN is still returned to
            // the caller.
            Intent intent = activity.getIntent();
            intent.putExtra("cardinfo", cardInfo);
            activity.setResult(273, intent);
            activity.finish();
        } else if (payType == 4) {
            if (cardNumber.length() <= 0 || !cardInfo.getMaskedPAN().equals(cardNumber)) {
                int trackLen = Integer.parseInt(cardInfo.getTrack2Length());
                if (trackLen <= 0 || cardInfo.getEncTrack2().equals("") || trackLen == 255) {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                } else if (!"".equals(cardInfo.getValue55()) && cardInfo.getValue55() != null) {
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(7);
                }
            } else {
                callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                activity.finish();
            }
        } else if (payType == 5) {
            if (cardNumber.length() <= 0 || !cardInfo.getMaskedPAN().equals(cardNumber)) {
                int trackLen = Integer.parseInt(cardInfo.getTrack2Length());
                if (trackLen <= 0 || cardInfo.getEncTrack2().equals("") || trackLen == 255) {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                } else {
                    handler.sendEmptyMessage(8);
                }
            } else {
                callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                activity.finish();
            }
        }
    }

    /**
     * Final step after a card passes the checks. payTypes 0 and 4 open page 37, and 5 opens page
     * 85 with goAct 37; each gets the card, price and trade number and then closes the Activity.
     * payType 1 posts code 6 for a balance query, and any other payType does nothing.
     */
    final void completeTransaction() {
        Bundle data;
        if (payType == 0 || payType == 4) {
            data = new Bundle();
            data.putSerializable("cardinfo", cardInfo);
            data.putString("pric", price);
            data.putString("trade_no", tradeNo);
            UiEnv.getInstance().openPage(37, data);
            activity.finish();
        } else if (payType == 1) {
            handler.sendEmptyMessage(6);
        } else if (payType == 5) {
            data = new Bundle();
            data.putSerializable("cardinfo", cardInfo);
            data.putString("pric", price);
            data.putString("trade_no", tradeNo);
            data.putInt("goAct", 37);
            UiEnv.getInstance().openPage(85, data);
            activity.finish();
        }
    }

    /**
     * Sleeps one second after each of up to three enable attempts, so it blocks its caller for up
     * to about three seconds.
     */
    @Override
    public void openDevice() {
        //1.检测并启用蓝牙
        BluetoothAdapter adpt = BluetoothAdapter.getDefaultAdapter();
        if (adpt == null) {
            //本机没有蓝牙驱动或硬件
            callback.sendMessage(callback.toastMessage("本机没有找到蓝牙硬件或驱动"));
            activity.finish();
        } else {
            // closeDevice can end this loop early through cancelled.
            int retry = 0;
            while (!adpt.isEnabled() && retry < 3 && !cancelled) {
                callback.sendMessage(callback.toastMessage("正在打开蓝牙设备,请稍候..."));
                Log.i("NewlandBtDfbService", "wait enable bluetooth device," + retry);
                adpt.enable();
                retry++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A cancel during the wait returns silently, because closeDevice has already released
            // the device and dialog.
            if (cancelled) {
                return;
            }
            if (!adpt.isEnabled()) {
                callback.sendMessage(callback.toastMessage("打开蓝牙设备失败"));
                activity.finish();
            } else {
                // The dialog gets the device and the handler; cancelling it before it finishes
                // calls connectDevice again through BtCancelListener.
                device = DeviceControllerImpl.create("com.newland.me.ME3xDriver");
                cardListener = new CardEventListener(this);
                progressDialog = new BluetoothScanDialog(activity, device, handler);
                progressDialog.setOnCancelListener(new BtCancelListener(this));
                // Already connected: in bind mode the reader is reset and given a second before
                // the serial read.
                if (!isConnect()) {
                    connectDevice();
                } else {
                    if (mode == 1) {
                        device.reset2();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    getKsn();
                }
            }
        }
    }

    /**
     * Loads the working keys on a SignInThread; this only runs in mode 2, and other modes just
     * log.
     */
    @Override
    public void signDevTpk(String key1, String key2) {
        if (mode == 2) {
            SignInThread t = new SignInThread(this, key1, key2);
            t.start();
        } else {
            Log.w("NewlandBtDfbService", "invalid logic");
        }
    }

    /**
     * Values go through String.valueOf, and the numeric ones through Integer.parseInt, so a type
     * of 4 or "4" gives payType 4 and a non-numeric value throws NumberFormatException. Absent
     * keys keep their current values.
     */
    public void parseParams(Map data) {
        if (data.containsKey("fromAct")) {
            fromAct = Integer.parseInt(String.valueOf(data.get("fromAct")));
        }
        if (data.containsKey("trade_no")) {
            tradeNo = String.valueOf(data.get("trade_no"));
        }
        if (data.containsKey("type")) {
            payType = Integer.parseInt(String.valueOf(data.get("type")));
        }
        if (data.containsKey("price")) {
            price = String.valueOf(data.get("price"));
        }
        if (data.containsKey("isAccountpay")) {
            isAccountPay = Integer.parseInt(String.valueOf(data.get("isAccountpay")));
        }
        if (data.containsKey("cardnumber")) {
            cardNumber = String.valueOf(data.get("cardnumber"));
        }
        if (data.containsKey("memo")) {
            memo = String.valueOf(data.get("memo"));
        }
    }

    /**
     * Only valid once openDevice has created device.
     */
    @Override
    public boolean isConnect() {
        return device.getConnState() == DeviceConnState.CONNECTED;
    }

    /**
     * Does not connect by itself: it reports the searching status and posts code 4 so that the
     * handler shows the scan dialog.
     */
    @Override
    public void connectDevice() {
        callback.sendMessage(callback.statusMessage("正在搜索蓝牙..."));
        callback.sendMessage(callback.stateMessage(1));
        handler.sendEmptyMessage(4);
    }

    /**
     * A serial read already in progress makes this new thread return at once.
     */
    @Override
    public void getKsn() {
        KsnReadThread t = new KsnReadThread(this);
        t.start();
    }

    /**
     * Clearing cardInfo makes the next cardType 0 callback start a fresh card before the read
     * begins on a CardReadThread.
     */
    @Override
    public void searchCard() {
        if (mode == 2) {
            cardInfo = null;
            CardReadThread t = new CardReadThread(this);
            t.start();
        } else {
            Log.w("NewlandBtDfbService", "invalid logic");
        }
    }

    /**
     * cancelled stops a pending Bluetooth enable loop; the reader screen is cleared, and the
     * device and dialog are released.
     */
    @Override
    public void closeDevice() {
        cancelled = true;
        if (device != null) {
            device.clearScreen();
            device = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
