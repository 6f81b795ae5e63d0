/*
 * Drives a Bluetooth card reader through a payment or binding flow. openDevice turns the adapter
 * on, then either shows the scan dialog to connect or goes straight to reading the device serial.
 * Helper threads and listeners all reach back into this object's package-private fields, and
 * DeviceMessageHandler turns numeric codes posted to handler into the next step. A payment usually
 * runs connect, read serial, sign in if needed, wait for a card, validateCardData, then
 * completeTransaction. closeDevice sets cancelled, which stops the Bluetooth enable wait and skips
 * the connect step after it.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.Map;

/**
 * Landi 蓝牙刷卡器服务
 */
public class BluetoothSwiperService extends DeviceApi {

    /**
     * Set only by closeDevice. Once true, openDevice's enable loop exits and the connect step
     * after it is skipped.
     */
    private boolean cancelled = false;
    /**
     * Parsed from the "type" param. validateCardData and completeTransaction branch on the values
     * 0, 1, 3, 4 and 5, and any other value takes no branch.
     */
    int actionType;
    LandiMPos mposReader;
    private DeviceInfo deviceInfo;
    /**
     * Amount in yuan as text. CardWaitThread converts it to twelve-digit cents and forces it to
     * "0" for types 1 and 3.
     */
    String price = "";
    private String tradeNo;
    /**
     * Taken from the "cardnumber" param. When it is non-empty and equals the swiped masked PAN,
     * types 0, 4 and 5 stop with an error.
     */
    private String cardNumber = "";
    Activity activity;
    String memo = "";
    String deviceSn = "";
    PayCallback messenger;
    PayApi payApi;
    BasicReaderListeners.CardType cardType;
    private int accountPay;
    BluetoothScanDialog progressDialog;
    /**
     * SnFetchThread sets snFetching and CardWaitThread sets cardReading so that an overlapping run
     * returns early. These are plain fields with no synchronization.
     */
    public boolean snFetching = false;
    public boolean signBusy = false;
    public boolean cardReading = false;
    public boolean reconnecting = false;
    /**
     * Built during construction with the no-argument Handler constructor, so it uses the Looper of
     * the thread that creates the service. Every numbered step posted by the threads and listeners
     * runs there.
     */
    Handler handler = new DeviceMessageHandler(BluetoothSwiperService.this);
    /**
     * validateCardData and message 7 read this, so it must be non-null before either runs.
     */
    CardData cardInfo;
    /**
     * Mode 1 closes an open reader and binds by serial. Mode 2 is the only mode in which sign-in
     * and card reading run.
     */
    int mode;
    /**
     * Passed on as "fromAct" when mode 1 opens the next page.
     */
    int sourceAct;


    /**
     * 构造函数初始化
     */
    public BluetoothSwiperService(Activity act, int runMode, PayCallback callback, Map params) {
        // parseParams runs only for a non-null map. Otherwise actionType, sourceAct and accountPay
        // stay 0 and deviceInfo stays null.
        activity = act;
        mode = runMode;
        messenger = callback;
        payApi = AppEnv.getInstance().payApi;
        if (params != null) {
            parseParams(params);
        }
    }


    /**
     * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned. For
     * example, {0x0A, (byte) 0xFF} gives "0aff", and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * 命令动作验卡
     */
    final void validateCardData() {
        Log.d("LiandiBlueEmvSwiperService", "validCardData-cardType:" + cardType.name());

        // A null or empty masked PAN counts as a failed read for every action type.
        if (cardInfo.getMaskedPAN() != null && !cardInfo.getMaskedPAN().equals("")) {
            if (actionType == 0) {
                // Types 0, 4 and 5 reject a card equal to cardNumber and finish the activity. An
                // empty cardNumber skips this check.
                if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
                    messenger.sendMessage(messenger.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messenger.sendMessage(messenger.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else {
                    // Track 2 passes only if its length parses above 0, is not 255 and the
                    // encrypted track is non-empty. "37" passes, "0" or "255" sends the user back
                    // to swipe, and non-numeric text throws NumberFormatException here.
                    if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255) {
                        handler.sendEmptyMessage(8);
                    } else {
                        messenger.sendMessage(messenger.toastMessage("刷卡失败,请重新刷卡"));
                        messenger.sendMessage(messenger.statusMessage("刷卡失败,请重新刷卡"));
                        // A failed read calls searchCard again, which in mode 2 starts a new
                        // CardWaitThread.
                        searchCard();
                    }
                }
            } else if (actionType == 1) {
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255) {
                    handler.sendEmptyMessage(8);
                } else {
                    messenger.sendMessage(messenger.toastMessage("刷卡失败,请重新刷卡"));
                    messenger.sendMessage(messenger.statusMessage("刷卡失败,请重新刷卡"));
                    searchCard();
                }
            } else if (actionType == 3) {
                // Type 3 only reads the card. It puts the card on the launching intent, sets
                // result code 273 and finishes without posting any handler message.
                Intent intent = activity.getIntent();
                intent.putExtra("cardinfo", cardInfo);
                activity.setResult(273, intent);
                activity.finish();
            } else if (actionType == 4) {
                if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
                    messenger.sendMessage(messenger.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messenger.sendMessage(messenger.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else {
                    if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255) {
                        // An empty or null field-55 value posts 7, which starts CardVerifyTask2 on
                        // the masked PAN first. A non-empty value goes straight to 8.
                        if ("".equals(cardInfo.getValue55())) {
                            handler.sendEmptyMessage(7);
                        } else if (cardInfo.getValue55() != null) {
                            handler.sendEmptyMessage(8);
                        } else {
                            handler.sendEmptyMessage(7);
                        }
                    } else {
                        messenger.sendMessage(messenger.toastMessage("刷卡失败,请重新刷卡"));
                        messenger.sendMessage(messenger.statusMessage("刷卡失败,请重新刷卡"));
                        searchCard();
                    }
                }
            } else if (actionType == 5) {
                if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
                    messenger.sendMessage(messenger.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messenger.sendMessage(messenger.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else {
                    if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255) {
                        handler.sendEmptyMessage(8);
                    } else {
                        messenger.sendMessage(messenger.toastMessage("刷卡失败,请重新刷卡"));
                        messenger.sendMessage(messenger.statusMessage("刷卡失败,请重新刷卡"));
                        searchCard();
                    }
                }
            }
        } else {
            messenger.sendMessage(messenger.toastMessage("刷卡失败,请重新刷卡"));
            messenger.sendMessage(messenger.statusMessage("刷卡失败,请重新刷卡"));
            // Only the missing-PAN branch also sends state 2 before retrying.
            messenger.sendMessage(messenger.stateMessage(2));
            searchCard();
        }
    }

    /**
     * Runs from message 8. Types 0 and 4 open page 37 with the card, price and trade number. Type
     * 5 opens page 85 with the same data plus goAct 37. Type 1 posts message 6 to run
     * CardQueryTask, and type 3 or any other type does nothing.
     */
    final void completeTransaction() {
        if (actionType == 0 || actionType == 4) {
            Bundle args = new Bundle();
            args.putSerializable("cardinfo", cardInfo);
            args.putString("pric", price);
            args.putString("trade_no", tradeNo);
            UiEnv.getInstance().openPage(37, args);
            activity.finish();
        } else if (actionType == 1) {
            handler.sendEmptyMessage(6);
        } else if (actionType == 5) {
            Bundle args = new Bundle();
            args.putSerializable("cardinfo", cardInfo);
            args.putString("pric", price);
            args.putString("trade_no", tradeNo);
            args.putInt("goAct", 37);
            UiEnv.getInstance().openPage(85, args);
            activity.finish();
        }
    }

    /**
     * Runs on the caller's thread and may block it, because the enable loop sleeps up to three
     * seconds.
     */
    @Override
    public void openDevice() {
        //初始化蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // With no Bluetooth adapter there is nothing to connect, so the activity is closed.
        if (mBluetoothAdapter == null) {
            messenger.sendMessage(messenger.toastMessage("本机没有找到蓝牙硬件或驱动"));
            activity.finish();
        } else {
            int trys = 0;
            // Calls enable at most three times, one second apart. It leaves early once the adapter
            // is on or the service is cancelled.
            while (!mBluetoothAdapter.isEnabled() && trys < 3 && !cancelled) {
                messenger.sendMessage(messenger.toastMessage("正在打开蓝牙设备,请稍候..."));
                Log.i("LiandiBlueEmvSwiperService", "wait enable bluetooth device," + trys);
                mBluetoothAdapter.enable();
                trys++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

            // If cancelled during the wait, nothing further happens and the activity is left open.
            if (!cancelled) {
                if (!mBluetoothAdapter.isEnabled()) {
                    messenger.sendMessage(messenger.toastMessage("打开蓝牙设备失败"));
                    activity.finish();
                } else {
                    // The reader and scan dialog are first created here. isConnect reads
                    // mposReader, so calling it before this point throws NullPointerException.
                    mposReader = LandiMPos.getInstance(activity);
                    progressDialog = new BluetoothScanDialog(activity, mposReader, handler);
                    // Cancelling the dialog before a device connects reopens the scan through
                    // connectDevice.
                    progressDialog.setOnCancelListener(new CancelListener2(BluetoothSwiperService.this));
                    if (!isConnect()) {
                        connectDevice();
                    } else {
                        // In binding mode an already connected reader is closed, with a one-second
                        // pause before the serial is read.
                        if (mode == 1) {
                            mposReader.closeDevice(new CloseDeviceListener2(BluetoothSwiperService.this));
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
    }


    /**
     * Only mode 2 starts sign-in, on a new SignInThread with curSn. Other modes just log.
     */
    @Override
    public void signDevTpk(String curSn, String param) {
        if (mode == 2) {
            new SignInThread(BluetoothSwiperService.this, curSn).start();
        } else {
            Log.w("LiandiBlueEmvSwiperService", "invalid logic");
        }
    }

    /**
     * Absent keys keep their defaults. Values go through String.valueOf, so a null value becomes
     * the text "null". "fromAct", "type" and "isAccountpay" throw NumberFormatException unless
     * they are integer text.
     */
    public void parseParams(Map params) {
        if (params.containsKey("fromAct")) {
            sourceAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
        }

        if (params.containsKey("trade_no")) {
            tradeNo = String.valueOf(params.get("trade_no"));
        }

        if (params.containsKey("type")) {
            actionType = Integer.parseInt(String.valueOf(params.get("type")));
        }
        if (params.containsKey("price")) {
            price = String.valueOf(params.get("price"));
        }
        if (params.containsKey("isAccountpay")) {
            accountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
        }
        if (params.containsKey("cardnumber")) {
            cardNumber = String.valueOf(params.get("cardnumber"));
        }
        if (params.containsKey("memo")) {
            memo = String.valueOf(params.get("memo"));
        }


        // deviceInfo is prepared for the Bluetooth channel only here, so it stays null when no
        // params were given.
        deviceInfo = new DeviceInfo();
        deviceInfo.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
    }


    @Override
    public boolean isConnect() {
        return mposReader.isConnected();
    }

    /**
     * Does not connect by itself. It reports the search state and posts message 4, which shows the
     * scan dialog on the handler's thread.
     */
    @Override
    public void connectDevice() {
        messenger.sendMessage(messenger.statusMessage("正在搜索蓝牙..."));
        messenger.sendMessage(messenger.stateMessage(1));
        handler.sendEmptyMessage(4);
    }

    /**
     * Reads the serial off the calling thread. The result arrives through DeviceInfoListener2.
     */
    @Override
    public void getKsn() {
        //获取设备信息
        new SnFetchThread(BluetoothSwiperService.this).start();
    }

    /**
     * Card reading runs only in mode 2. Any other mode logs and ignores the call.
     */
    @Override
    public void searchCard() {
        if (mode == 2) {
            //进行读卡
            new CardWaitThread(BluetoothSwiperService.this).start();
        } else {
            Log.w("LiandiBlueEmvSwiperService", "invalid logic");
        }
    }

    @Override
    public void closeDevice() {
        // Set first so that an enable loop still running in openDevice stops. The null checks
        // allow a call before openDevice created the reader or dialog.
        cancelled = true;
        if (mposReader != null) {
            mposReader.stopSearchDev();
            mposReader.cancleTrade();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
