/*
 * Drives a Bluetooth card reader through a card payment. openDevice switches on the adapter,
 * obtains the reader API and either starts a connection through uiHandler message 4 or, when
 * already connected, reads the serial number on a background thread. Card data reaches
 * parseCardData, whose first call builds a CardData and asks for a PIN; the PIN typed in pinDialog
 * is sent for encryption by enterPin(99), and a later call with cardInfo already set stores the
 * encrypted PIN and validates the card against payType. returnCardInfo then picks the next page
 * from payType, and closeDevice sets cancelled, stops the reader and dismisses the dialogs. Helper
 * classes receive this instance and share its package-visible fields.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.widget.MyKeyboardView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class BluetoothCardReader extends DeviceApi
{
    public boolean    connecting;
    public boolean    cardReading;
    public boolean    signBusy;
    public boolean    serialBusy;
    /**
     * Set only by closeDevice; openDevice checks it to stop its enable loop and return before
     * building the reader.
     */
    private boolean   cancelled;
    /**
     * 1 resets an already connected reader before reading its serial; 2 builds the PIN dialog and
     * is the only mode in which searchCard and signDevTpk start their threads.
     */
    int               connectMode;
    /**
     * Null marks the first reader callback for a card; once set, the next parseCardData call only
     * adds the encrypted PIN.
     */
    CardData          cardInfo;
    String            deviceId;
    int               fromAction;
    ShuffleKeyboardHelper keyboardHelper;
    String            memo;
    PayApi            payApi;
    String            price;
    /**
     * Read from the "type" parameter: 3 only captures the card number, while 0, 4 and 5 also
     * reject a card equal to payCardNumber.
     */
    int               payType;
    private int       accountPay;
    /**
     * Defaults are assigned before loadParams, so any key missing from params keeps its empty or
     * false value.
     */
    public BluetoothCardReader(Activity act, int mode, PayCallback cb, Map params)
    {
        cancelled = false;
        price = "";
        payCardNumber = "";
        memo = "";
        deviceId = "";
        serialBusy = false;
        signBusy = false;
        cardReading = false;
        connecting = false;
        // The listener and handler get this instance so they can reach the reader state and
        // callbacks.
        bluetoothCallback = new SwiperListener(this);
        uiHandler = new UiHandler(this);
        activity = act;
        connectMode = mode;
        callback = cb;
        payApi = com.lanlador.framework.pay.core.AppEnv.getInstance().payApi;
        if (params != null)
        {
            loadParams(params);
        }
        firmwareDialog = new ProgressDialog(act);
        // Style 1 is the horizontal bar, and a maximum of 100 lets progress be shown as a
        // percentage.
        firmwareDialog.setProgressStyle(1);
        firmwareDialog.setTitle("固件升级");
        firmwareDialog.setIndeterminate(false);
        firmwareDialog.setCancelable(false);
        firmwareDialog.setMax(100);
    }

    void parseCardData(int cardType, Map map)
    {
        Log.d("ZhifutongBlueEmvSwiperService", "parseICData-cardType:" + cardType);
        String key;
        // The loop body only advances the iterator; the update clause logs each key, so every key
        // the reader sent is written to the log.
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); Log.d("ZhifutongBlueEmvSwiperService", key))
        {
            key = (String) iterator.next();
        }
        // Type 0 reads separate encrypted track 2 and 3 fields; type 1 reads EMV tags, so it is
        // the chip path.
        if (cardType == 0)
        {
            if (cardInfo == null)
            {
                cardInfo = new CardData();
                cardInfo.setMemo(memo);
                // type 3 only reads the card number; other types collect track data and ask for the PIN
                if (payType != 3)
                {
                    cardInfo.setKsn(deviceId);
                    cardInfo.setEncTrack2((String) map.get("encTrack2"));
                    cardInfo.setEncTrack3((String) map.get("encTrack3"));
                    cardInfo.setTrack2Length((String) map.get("track2Length"));
                    cardInfo.setTrack3Length((String) map.get("track3Length"));
                    cardInfo.setMaskedPAN((String) map.get("PAN"));
                    cardInfo.setExpiryDate((String) map.get("expiryDate"));
                    cardInfo.setEncWorkingKey((String) map.get("randomData"));
                    // Validation waits for the PIN: this return skips the checks below until the
                    // reader reports the encrypted PIN.
                    requestPin(0, cardInfo.getMaskedPAN());
                    return;
                }
                cardInfo.setMaskedPAN((String) map.get("PAN"));
            } else
            {
                // Second pass: the card is already built, so only the PIN block is stored before
                // falling through to validation.
                cardInfo.setEncPin((String) map.get("epb"));
            }
        } else
        if (cardType == 1)
        {
            if (cardInfo == null)
            {
                cardInfo = new CardData();
                cardInfo.setMemo(memo);
                if (payType != 3)
                {
                    cardInfo.setKsn(deviceId);
                    cardInfo.setEncTrack2((String) map.get("encTrack2Eq"));
                    // The chip path has no track 3, so its length is "0", and the track 2 length
                    // comes from the encrypted string, e.g. 48 characters gives "48".
                    cardInfo.setEncTrack3("");
                    if (cardInfo.getEncTrack2() != null)
                    {
                        cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2().length()));
                    } else
                    {
                        cardInfo.setTrack2Length("0");
                    }
                    cardInfo.setTrack3Length("0");
                    cardInfo.setMaskedPAN((String) map.get("maskedPAN"));
                    cardInfo.setExpiryDate("");
                    cardInfo.setEncWorkingKey((String) map.get("randomData"));
                    cardInfo.setValue14((String) map.get("5F24"));
                    // The PAN sequence number gets a leading zero, e.g. "01" becomes "001"; a
                    // missing tag gives an empty string.
                    cardInfo.setValue23(map.get("5F34") != null ? "0" + (String) map.get("5F34") : "");
                    cardInfo.setValue55((String) map.get("encOnlineMessage"));
                    requestPin(1, cardInfo.getMaskedPAN());
                    return;
                }
                cardInfo.setMaskedPAN((String) map.get("maskedPAN"));
            } else
            {
                cardInfo.setEncPin((String) map.get("epb"));
            }
        } else
        {
            // Any type other than 0 or 1 ends the activity after a toast.
            callback.sendMessage(callback.toastMessage("错误的银行卡类型"));
            Log.w("ZhifutongBlueEmvSwiperService", "invaild logic");
            activity.finish();
            return;
        }
        // An empty or missing PAN falls to the last branch, which restarts the card search and
        // also sends state 2.
        if (cardInfo.getMaskedPAN() != null && !cardInfo.getMaskedPAN().equals(""))
        {
            if (payType == 0)
            {
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber))
                {
                    callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                    callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
                {
                    uiHandler.sendEmptyMessage(8);
                } else
                {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                }
            } else
            if (payType == 1)
            {
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
                {
                    uiHandler.sendEmptyMessage(8);
                } else
                {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                }
            } else
            if (payType == 3)
            {
                // Type 3 hands the card straight back to the calling activity with result code
                // 273, without any PIN or track check.
                Intent intent = activity.getIntent();
                intent.putExtra("cardinfo", cardInfo);
                activity.setResult(273, intent);
                activity.finish();
            } else
            if (payType == 4)
            {
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber))
                {
                    callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                    callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
                {
                    // Type 4 posts message 7 where types 0, 1 and 5 post message 8.
                    uiHandler.sendEmptyMessage(7);
                } else
                {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                }
            } else
            if (payType == 5)
            {
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber))
                {
                    callback.sendMessage(callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                    callback.sendMessage(callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
                {
                    uiHandler.sendEmptyMessage(8);
                } else
                {
                    searchCard();
                    callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
                    callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
                }
            }
        } else
        {
            searchCard();
            callback.sendMessage(callback.toastMessage("刷卡失败,请重新刷卡"));
            callback.sendMessage(callback.statusMessage("刷卡失败,请重新刷卡"));
            callback.sendMessage(callback.stateMessage(2));
        }
    }

    // Keeps the system keyboard hidden; the PIN is typed on the custom keyboard view
    private void disableSoftKeyboard()
    {
        // Mode 3 keeps the soft input always hidden for this window.
        activity.getWindow().setSoftInputMode(3);
        try
        {
            // The method is looked up by reflection; if it is absent or the call fails, the
            // exception is printed and the PIN field stays as it is.
            Method method = pinEditText.getClass().getMethod("setShowSoftInputOnFocus", new Class[]
                    {
                            Boolean.TYPE
                    });
            method.setAccessible(true);
            method.invoke(pinEditText, new Object[]
                    {
                            Boolean.valueOf(false)
                    });
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Gives fourteen digits, year through second, in the device's default time zone.
     */
    final String getTimestamp()
    {
        return (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Types 0 and 4 open page 37 directly, type 5 opens page 85 with goAct 37 as the follow-on
     * page, type 1 posts message 6, and any other type does nothing.
     */
    final void returnCardInfo()
    {
        if (payType == 0 || payType == 4)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardinfo", cardInfo);
            bundle.putString("pric", price);
            bundle.putString("trade_no", tradeNo);
            com.lanlador.framework.pay.core.UiEnv.getInstance().openPage(37, bundle);
            activity.finish();
        } else
        if (payType == 1)
        {
            uiHandler.sendEmptyMessage(6);
        } else
        if (payType == 5)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardinfo", cardInfo);
            bundle.putString("pric", price);
            bundle.putString("trade_no", tradeNo);
            bundle.putInt("goAct", 37);
            com.lanlador.framework.pay.core.UiEnv.getInstance().openPage(85, bundle);
            activity.finish();
        }
    }

    @Override
    public void closeDevice()
    {
        // Setting the flag first lets an openDevice loop still waiting for the adapter stop early.
        cancelled = true;
        if (bluetoothApi != null)
        {
            bluetoothApi.stopOperation();
            bluetoothApi.release();
        }
        if (searchDialog != null && searchDialog.isShowing())
        {
            searchDialog.dismiss();
            searchDialog = null;
        }
        if (pinDialog != null && pinDialog.isShowing())
        {
            pinDialog.dismiss();
            pinDialog = null;
        }
    }

    /**
     * Status and state messages go to the caller first; uiHandler message 4 then carries on the
     * connection.
     */
    @Override
    public void connectDevice()
    {
        callback.sendMessage(callback.statusMessage("正在搜索蓝牙..."));
        callback.sendMessage(callback.stateMessage(1));
        uiHandler.sendEmptyMessage(4);
    }

    /**
     * Only code 99 is handled. The entry must be exactly six characters and not blank, e.g.
     * "12345" is rejected, the field cleared and a toast shown.
     */
    @Override
    public void enterPin(int i)
    {
        if (i == 99)
        {
            if (!pinEditText.getText().toString().trim().equals("") && pinEditText.getText().toString().length() == 6)
            {
                if (!isConnect())
                {
                    Log.d("ZhifutongBlueEmvSwiperService", "\u65E0\u6CD5\u83B7\u5F97\u8BBE\u5907\u8FDE\u63A5\u65B9\u5F0F!\u5BC6\u7801\u8F93\u5165\u505C\u6B62!");
                }
                bluetoothApi.requestPinEncryption(pinEditText.getText().toString());
            } else
            {
                com.lanlador.framework.pay.core.UiEnv.getInstance().showToast(activity, "请正确输入密码");
                pinEditText.setText("");
            }
        }
    }

    /**
     * The serial number is read on a SerialNumberThread so this call returns at once.
     */
    @Override
    public void getKsn()
    {
        (new SerialNumberThread(this)).start();
    }

    /**
     * Each value passes through String.valueOf, and numeric ones through Integer.parseInt; absent
     * keys leave the current field unchanged.
     */
    public void loadParams(Map map)
    {
        if (map.containsKey("fromAct"))
        {
            fromAction = Integer.parseInt(String.valueOf(map.get("fromAct")));
        }
        if (map.containsKey("trade_no"))
        {
            tradeNo = String.valueOf(map.get("trade_no"));
        }
        if (map.containsKey("type"))
        {
            payType = Integer.parseInt(String.valueOf(map.get("type")));
        }
        if (map.containsKey("price"))
        {
            price = String.valueOf(map.get("price"));
        }
        if (map.containsKey("isAccountpay"))
        {
            accountPay = Integer.parseInt(String.valueOf(map.get("isAccountpay")));
        }
        if (map.containsKey("cardnumber"))
        {
            payCardNumber = String.valueOf(map.get("cardnumber"));
        }
        if (map.containsKey("memo"))
        {
            memo = String.valueOf(map.get("memo"));
        }
    }

    /**
     * Connection state 2 counts as connected; bluetoothApi is only set inside openDevice, so it
     * must run first.
     */
    @Override
    public boolean isConnect()
    {
        return bluetoothApi.getConnectionState() == 2;
    }

    /**
     * Sleeps up to one second per enable attempt, so the calling thread blocks for up to about
     * three seconds while the adapter turns on.
     */
    @Override
    public void openDevice()
    {
        BluetoothAdapter bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothadapter == null)
        {
            callback.sendMessage(callback.toastMessage("本机没有找到蓝牙硬件或驱动"));
            activity.finish();
            return;
        }
        // At most three attempts, ending early once the adapter is enabled or closeDevice has run.
        for (int i = 0; !bluetoothadapter.isEnabled() && i < 3 && !cancelled; i++)
        {
            callback.sendMessage(callback.toastMessage("正在打开蓝牙设备,请稍候..."));
            Log.i("ZhifutongBlueEmvSwiperService", "wait enable bluetooth device," + i);
            bluetoothadapter.enable();
            try
            {
                Thread.sleep(1000L);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        if (cancelled)
        {
            return;
        }
        if (!bluetoothadapter.isEnabled())
        {
            callback.sendMessage(callback.toastMessage("打开蓝牙设备失败"));
            activity.finish();
            return;
        }
        bluetoothApi = com.dalledor.zxbbluetooth.api.BluetoothCardReader.getInstance(activity);
        bluetoothApi.setListener(bluetoothCallback);
        bluetoothApi.setConnectionState(true);
        // The scan dialog gets uiHandler so its results go through the same message path as the
        // rest of this class.
        searchDialog = new BluetoothScanDialog(activity, bluetoothApi, uiHandler);
        searchDialog.setOnCancelListener(new CancelListener(this));
        if (!isConnect())
        {
            connectDevice();
        } else
        {
            // Mode 1 resets the reader and waits one second before asking for the serial number.
            if (connectMode == 1)
            {
                bluetoothApi.resetDevice();
                try
                {
                    Thread.sleep(1000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            getKsn();
        }
        // requestPin and enterPin use pinEditText and keyboardHelper, which are only created here
        // in mode 2.
        if (connectMode == 2)
        {
            pinDialog = new Dialog(activity);
            // Feature 1 removes the title bar; the dialog is not cancelable, so only btnCancel
            // closes it.
            pinDialog.requestWindowFeature(1);
            pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
            pinDialog.setCancelable(false);
            pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(new ClickListener(this));
            pinEditText = (EditText) pinDialog.findViewById(R.id.edPwd_com_lanlador_framework);
            MyKeyboardView mykeyboardview = (MyKeyboardView) pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework);
            keyboardHelper = new ShuffleKeyboardHelper(activity, pinEditText, mykeyboardview);
            disableSoftKeyboard();
        }
    }

    /**
     * The state (0 for the stripe path, 1 for chip) and card number are kept for later steps;
     * message 10 goes to uiHandler after the shuffled keyboard is shown.
     */
    public void requestPin(int state, String cardNo)
    {
        pinStatus = state;
        pinCardNo = cardNo;
        callback.sendMessage(callback.toastMessage("请输入密码"));
        callback.sendMessage(callback.statusMessage("请输入密码"));
        pinEditText.setText("");
        keyboardHelper.show();
        uiHandler.sendEmptyMessage(10);
    }

    @Override
    public void searchCard()
    {
        // Only mode 2 starts the search thread; other modes just log.
        if (connectMode == 2)
        {
            (new CardSearchThread(this)).start();
        } else
        {
            Log.w("ZhifutongBlueEmvSwiperService", "invalid logic");
        }
    }

    @Override
    public void signDevTpk(String tpk, String checkValue)
    {
        // The key is passed to a SignInThread in mode 2; other modes only log.
        if (connectMode == 2)
        {
            (new SignInThread(this, tpk)).start();
        } else
        {
            Log.w("ZhifutongBlueEmvSwiperService", "invalid logic");
        }
    }

    Activity activity;
    /**
     * Null until openDevice obtains it; closeDevice stops and releases it when set.
     */
    com.dalledor.zxbbluetooth.api.BluetoothCardReader bluetoothApi;
    private com.dalledor.zxbbluetooth.api.CardReaderListener bluetoothCallback;
    PayCallback callback;
    private String      tradeNo;
    ProgressDialog     firmwareDialog;
    /**
     * Set by requestPin: 0 for the type 0 path, 1 for the chip path.
     */
    int        pinStatus;
    Dialog      pinDialog;
    EditText	pinEditText;
    private String     pinCardNo;
    private String     payCardNumber;
    BluetoothScanDialog searchDialog;
    Handler   uiHandler;
}
