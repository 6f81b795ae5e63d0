/*
 * Drives a Bluetooth card reader through connecting, signing in and reading a card, then hands the
 * card data to the next page. openDevice turns Bluetooth on, registers discoveryReceiver and asks
 * uiHandler (what 7) to show the scan dialog. When UiHandler marks the link connected, it calls
 * getKsn, whose what 257 lets MessageHandler either finish sign-in (mode 1) or start searchCard
 * (mode 2). signDevTpk loads the working key and posts what 259, after which MessageHandler calls
 * readCardData and dispatchType routes the result by type. The connected, cardInfo, posId and
 * progressDialog fields are shared with, and changed by, the handler, receiver and listener
 * classes.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.b.a.mpos.MposInstructApi;
import com.pay.emv.tlv.ApduResponse;
import com.pay.emv.tlv.TerminalConfig;
import com.pay.emv.tlv.TradeTlvBuilder;
import com.b.a.b.a.command.StatusResponse;
import com.pos.sdk.peripheral.device.display.MultiLineParams;
import com.pos.sdk.peripheral.device.display.TextLine;
import com.pos.pinpad.command.PinpadResponse;
import com.mpos.sdk.core.util.HexUtil;
import com.mpos.sdk.model.result.CardResult;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;

import java.util.Map;

/**
 * 新国都刷卡头签到
 */
public class CardSignInController extends DeviceApi {
    /**
     * 上下文环境
     */
    Activity activity;
    /**
     * 启用模式 1:签到  2=刷卡
     */
    int mode;
    /**
     * 来源标示
     */
    int fromAct;
    /**
     * 支付时的标识
     */
    int type;
    /**
     * Reader id. MessageHandler fills it when it is empty and stores it as the card's KSN. In mode
     * 2 it must equal the logged-in user's bound POS id before cards are searched.
     */
    String posId;
    ScanDialog progressDialog;
    /**
     * Receiving card number, from the "cardnumber" argument. For types 0 and 4 a read card with
     * the same number is refused, and the empty default turns that check off.
     */
    String cardNumber = "";
    public boolean running = false;
    private String tradeNo;
    /**
     * Amount as text, from the "price" argument. For types 0 and 4 MessageHandler parses it with
     * Double.valueOf before reading the card, so it must hold a number then.
     */
    String price = "";
    /**
     * Card from the last successful read. LoadTask, VerifyCardTask and the next page all take
     * their data from here.
     */
    CardData cardInfo;
    /**
     * Reader instance used for display, magnetic, PIN, chip and key commands.
     */
    MposInstructApi cardReader = MposInstructApi.getInstance();
    /**
     * Null when the device has no Bluetooth support, which openDevice checks before anything else.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set by readCardData to the kind of card that answered.
     */
    private String cardType;
    /**
     * 通知界面数据
     */
    PayCallback listener;
    /**
     * Link state. UiHandler sets it true on what 2 and false on what 3, closeDevice clears it, and
     * isConnect only reports it.
     */
    boolean connected = false;
    /**
     * 设备接口描述
     */
    PayApi payApi;
    /**
     * 是否账户支付
     */
    private int isAccountPay;

    /**
     * 是否要强行停止
     */
    private boolean cancelled = false;

    /**
     * 创建刷卡头控制器
     *
     * @param act  activity
     * @param mode 1:签到  2=刷卡
     * @param cb   监听
     */
    public CardSignInController(Activity act, int mode, PayCallback cb, Map args) {
        // The handlers and the receiver are field initializers, so they already exist when this
        // body runs. The no-arg Handler constructor binds them to the current thread's Looper, so
        // the controller must be built on a thread that has one.
        this.activity = act;
        this.mode = mode;
        this.listener = cb;
        payApi = AppEnv.getInstance().payApi;
        if (args != null) {
            // Missing args leave type 0, an empty price and an empty receiving card number.
            setArguments(args);
        }
    }

    /**
     * 读取卡片数据
     */
    CardResult readCardData(double money) {
        // Returns null on any failed read, rejected PIN entry or malformed chip reply, and
        // MessageHandler then reports a failed swipe. Status 1 or 33 means magnetic, 2 means chip
        // contact and 4 means contactless.
        CardResult cardResult = new CardResult();
        //显示刷卡器屏幕
        MultiLineParams params = new MultiLineParams(10, new TextLine[]{new TextLine(1, 1, 2, "欢迎使用新国都POS"), new TextLine(2, 1, 2, "请刷卡：")});
        cardReader.printMultiLine(params);
        // The magnetic fields are copied first; for chip cards the card number and track 3 are
        // overwritten below.
        ApduResponse response = MposInstructApi.getInstance().magCardCommand(7, 20, 0, 1);
        cardResult.setStatus(response.getStatus());
        cardResult.setCardNo(response.getCardNo());
        cardResult.setTrack2(response.getTrack2());
        cardResult.setTrack3(response.getTrack3());
        cardResult.setExtraData(response.getExtraData());

        if ((cardResult.getStatus() == 1) || (cardResult.getStatus() == 33)) {
            //磁条卡
            cardType = "Magnetic Card";
            params = new MultiLineParams(10, new TextLine[]{new TextLine(1, 1, 2, "欢迎使用新国都POS"), new TextLine(2, 1, 2, "请输入密码")});
            cardReader.printMultiLine(params);
            String cardNumber = cardResult.getCardNo();
            // PIN entry is tied to the card number. Status 0 gives the encrypted block as hex, -1
            // lets the read continue with an empty PIN, and any other status returns null.
            PinpadResponse pinpadResponse = MposInstructApi.getInstance().pinpadCommand(60, 1, 0, 1, 2, cardNumber);
            if (pinpadResponse.getStatus() == 0) {
                cardResult.setPin(HexUtil.bytesToHex(pinpadResponse.getData()));
            } else if (pinpadResponse.getStatus() == -1) {
                cardResult.setPin("");
            } else {
                return null;
            }
            Log.d("xgd", "输入密码密文为 : " + cardResult.getTrack3());
        } else if (cardResult.getStatus() == 2) {
            cardType = "IC Card";
            //需要启IC卡交易
            TradeTlvBuilder builder = new TradeTlvBuilder();
            // Amount in minor units, zero-padded to 12 digits: 12.5 becomes 1250 and then
            // "000000001250". A balance query passes 0 and gets twelve zeros.
            builder.setAuthAmount(String.format("%012d", Math.round(money * 100)));
            builder.setTerminalMode(6);
            String s = HexUtil.bytesToHex(cardReader.startPboc(builder));
            Log.d("XgdPosBtDfbService", "IC卡返回的pboc数据为：" + s);
            if (!(s.equals("")) && (s != null)) {
                // Chip reply layout is two length bytes, that many track 2 bytes, two more length
                // bytes, then the field 55 bytes. At least 4 bytes are needed for the two length
                // pairs.
                byte[] mr = HexUtil.hexToBytes(s);
                if (mr == null || mr.length < 4) {
                    return null;
                }
                int dflen = HexUtil.toLength(mr[0], mr[1]);
                // Keeps the track 2 block and the second length pair inside the array. With 10
                // bytes, dflen may be at most 6, which leaves indexes 8 and 9 for the second
                // length.
                if (dflen < 0 || dflen > mr.length - 4) {
                    return null;
                }
                if (dflen > 0) { //读取二磁道
                    byte[] tempByt = new byte[dflen];
                    System.arraycopy(mr, 2, tempByt, 0, dflen);
                    String track = HexUtil.bytesToHex(tempByt);
                    // Track 2 as hex. The card number is the text before the first "d", and a
                    // track without one is rejected.
                    int separator = track.indexOf("d");
                    if (separator < 0) {
                        return null;
                    }
                    String cardno = track.substring(0, separator);
                    Log.d("xgd", " IC卡二磁道数据已读取");
                    Log.d("xgd", " 卡号已读取");
                    cardResult.setCardNo(cardno);
                    cardResult.setTrack3(track);
                }
                int vdflen = HexUtil.toLength(mr[dflen + 2], mr[dflen + 3]);
                // Field 55 must fit after its length bytes. For example, 20 bytes with dflen 6
                // allow vdflen up to 10.
                if (vdflen > mr.length - dflen - 4) {
                    return null;
                }

                Log.d("XgdPosBtDfbService", "");
                if (vdflen > 0) {   //读取55
                    byte[] vtempByt = new byte[vdflen];
                    System.arraycopy(mr, dflen + 4, vtempByt, 0, vdflen);
                    String s55 = HexUtil.bytesToHex(vtempByt);
                    // The encrypted PIN is read from tag DF36 inside field 55. An empty result
                    // makes the whole read fail.
                    String pin = HexUtil.findTlvValue(s55, "df36");
                    Log.d("xgd", " 返回的55域数据： " + s55);
                    Log.d("xgd", " 密码密文：" + pin);
                    if (!(pin.equals("")) && (pin != null)) {
                        cardResult.setPin(pin);
                        cardResult.setRawData(s55);
                    } else {
                        return null;
                    }
                }
                // Ends the chip transaction once track 2 and field 55 are stored.
                cardReader.endPboc(0);
            } else {
                return null;
            }
        } else if (cardResult.getStatus() == 4) {
            cardType = "RF Card";
            TerminalConfig config = new TerminalConfig();
            config.setAuthAmount(String.format("%012d", Math.round(money * 100)));
            // The whole qPBOC reply is kept as field 55 without parsing. Card number, tracks and
            // PIN keep what the magnetic command returned.
            config.setTransType(0x31);
            config.setCfgFlag2(0x06);
            config.setCfgFlag1(0x25);
            String s = HexUtil.bytesToHex(MposInstructApi.getInstance().startQpboc(config));
            cardResult.setRawData(s);
            Log.d("XgdPosBtDfbService", "  密码密文： " + s);

        } else {
            return null;
        }
        return cardResult;
    }

    /**
     * 刷卡后的处理
     */
    final void dispatchType() {
        //在线支付
        if (type == 0 || type == 4) {
            // Types 0 and 4 go to page 37 with the card, amount and trade number, and this page
            // closes. Type 1 posts what 5 so UiHandler starts the balance LoadTask, and any other
            // type does nothing.
            Bundle b = new Bundle();
            b.putSerializable("cardinfo", cardInfo);
            b.putString("pric", price);
            b.putString("trade_no", tradeNo);
            UiEnv.getInstance().openPage(37, b);
            activity.finish();
            //查询余额
        } else if (type == 1) {
            uiHandler.sendEmptyMessage(5);
        }
    }

    /**
     * 打开设备
     */
    @Override
    public void openDevice() {
        // No adapter means no Bluetooth hardware, so the page closes at once.
        if (bluetoothAdapter == null) {
            listener.sendMessage(listener.statusMessage("本机没有找到蓝牙硬件或驱动"));
            activity.finish();
        } else {
            int counter = 0;
            // Asks for Bluetooth up to three times, one second apart. This can block the calling
            // thread for about three seconds.
            while (!bluetoothAdapter.isEnabled() && (counter < 3) && !cancelled) {
                listener.sendMessage(listener.statusMessage("正在打开蓝牙设备,请稍候..."));
                Log.d("XgdPosBtDfbService", "wait enable bluetooth device," + counter);
                bluetoothAdapter.enable();
                counter++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!cancelled) {
                if (!bluetoothAdapter.isEnabled()) {
                    listener.sendMessage(listener.statusMessage("打开蓝牙设备失败"));
                    activity.finish();
                } else {
                    // Keeps the screen on while the reader is connected and used.
                    activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(BluetoothDevice.ACTION_FOUND);
                    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
                    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                    filter.setPriority(-1000);
                    // Registered with the lowest priority value. closeDevice undoes this on a
                    // separate thread.
                    activity.registerReceiver(discoveryReceiver, filter);
                    cardReader.setListener(new InstructListener(this));
                    // The scan dialog reports through uiHandler. Cancelling it without choosing a
                    // device calls connectDevice, which shows it again.
                    progressDialog = new ScanDialog(activity, cardReader, uiHandler);
                    progressDialog.setOnCancelListener(new ConnectDialogCancelListener(this));
                    if (!isConnect()) {
                        connectDevice();
                    }
                }
            }
        }
    }

    /**
     * 签到
     */
    @Override
    public void signDevTpk(String tpk, String keySn) {
        try {
            if (!cancelled) {
                // Without a link it starts the search instead of signing in.
                if (!isConnect()) {
                    connectDevice();
                } else {
                    listener.sendMessage(listener.toastMessage("设备签到中,请稍候..."));
                    listener.sendMessage(listener.statusMessage("设备签到中,请稍候..."));
                    listener.sendMessage(listener.stateMessage(1));
                    // Loads the working key into slot 1 with an empty IV. The key is the first 32
                    // hex characters of tpk as 16 bytes, written by Arrays.toString as a signed
                    // decimal list like [1, -2, ...]. A tpk shorter than 32 characters throws and
                    // ends in the catch below.
                    cardReader.updateWorkingKey("{\"count\":1,\"slots\":[{\"index\":1,\"iv\":[],\"key\":"
                            + java.util.Arrays.toString(HexUtil.hexToBytes(tpk.substring(0, 32))) + "}]}");
                    Message msg = messageHandler.obtainMessage();
                    // what 259 with "true" makes MessageHandler announce success and read the
                    // card. It is posted, so it runs after this method returns.
                    msg.what = 259;
                    msg.obj = "true";
                    messageHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.sendMessage(listener.toastMessage("设备签到异常,请重新打开页面再试"));
            listener.sendMessage(listener.statusMessage("设备签到异常,请重新打开页面再试"));
        }
    }

    /**
     * Each value is read as text with String.valueOf, and numeric keys go through
     * Integer.parseInt. A non-numeric value throws NumberFormatException out of the constructor.
     * Keys are case-sensitive, including "isAccountpay".
     */
    public void setArguments(Map args) {
        if (args.containsKey("fromAct"))
            fromAct = Integer.parseInt(String.valueOf(args.get("fromAct")));
        if (args.containsKey("trade_no"))
            tradeNo = String.valueOf(args.get("trade_no"));
        if (args.containsKey("type"))
            type = Integer.parseInt(String.valueOf(args.get("type")));
        if (args.containsKey("price"))
            price = String.valueOf(args.get("price"));
        if (args.containsKey("isAccountpay"))
            isAccountPay = Integer.parseInt(String.valueOf(args.get("isAccountpay")));
        if (args.containsKey("cardnumber"))
            cardNumber = String.valueOf(args.get("cardnumber"));
    }

    /**
     * 返回检测连接代开设备结果
     *
     * @return true 成功
     */
    @Override
    public boolean isConnect() {
        return connected;
    }

    /**
     * 连接代开设备
     */
    @Override
    public void connectDevice() {
        // Does not connect by itself. It posts what 7 so UiHandler shows the scan dialog, where
        // the device is chosen.
        listener.sendMessage(listener.toastMessage("正在搜索蓝牙..."));
        listener.sendMessage(listener.stateMessage(1));
        uiHandler.sendEmptyMessage(7);
    }

    /**
     * 获取sn
     */
    @Override
    public void getKsn() {
        // Calls handleMessage directly instead of posting, so what 257 runs on the calling thread
        // before getKsn returns.
        StatusResponse sr = cardReader.getDeviceInfo();
        Message msg = messageHandler.obtainMessage();
        msg.what = 257;
        msg.obj = sr;
        messageHandler.handleMessage(msg);
    }

    /**
     * 查询卡
     */
    @Override
    public void searchCard() {
        // Only mode 2 reads cards. Type 3 just needs the card number: it reads it with the
        // magnetic command and posts it as what 261, while other types show state 4. Both paths
        // then start SignInTask.
        if (mode == 2) {   //启动的刷卡
            if (!cancelled) {
                try {
                    if (!cancelled) {
                        if (cancelled) return;
                        if (!isConnect()) {
                            connectDevice();
                            return;
                        }
                        if (type == 3) {
                            listener.sendMessage(listener.stateMessage(2));
                            CardResult cardResult = new CardResult();
                            //显示刷卡器屏幕
                            MultiLineParams params = new MultiLineParams(10, new TextLine[]{new TextLine(1, 1, 2, "欢迎使用新国都POS"), new TextLine(2, 1, 2, "请刷卡：")});
                            cardReader.printMultiLine(params);
                            ApduResponse response = MposInstructApi.getInstance().magCardCommand(7, 20, 0, 1);
                            //消息处理
                            Message msg = messageHandler.obtainMessage();
                            msg.obj = response;
                            msg.what = 261;
                            messageHandler.sendMessage(msg);
                        } else {
                            listener.sendMessage(listener.stateMessage(4));
                        }
                        new SignInTask(this, activity, "设备签到中,请稍后!", "设备签到失败", true).execute(new String[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    cancelled = false;
                    listener.sendMessage(listener.toastMessage("设备签到异常,请重新打开页面再试"));
                    listener.sendMessage(listener.statusMessage("设备签到异常,请重新打开页面再试"));
                }
            }
        }
    }

    /**
     * 关闭连接
     */
    @Override
    public void closeDevice() {
        // Stops discovery, drops channel 0 and clears the link flag. Unregistering runs on its own
        // thread, and errors there are only printed.
        bluetoothAdapter.cancelDiscovery();
        cardReader.removeChannel(0);
        connected = false;
        new ReceiverUnregisterThread(this).start();
    }

    /**
     * 设备消息处理
     */
    private Handler messageHandler = new MessageHandler(this);
    //用于处理界面控件
    Handler uiHandler = new UiHandler(this);
    /*
	 * 注册广播接收机记录下通过BluetoothAdapter处理阶段结果的各个消息。
	 */
    final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
}
