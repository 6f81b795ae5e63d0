/*
 * Drives a Bluetooth card reader through one session of a payment page. openDevice turns the
 * adapter on and builds the reader, wait dialog and listener, then either asks for a connection or
 * starts reading the device serial into ksn. The work runs on background threads (KsnReadThread3,
 * SignInThread, CardReadThread2). These threads report through messageSender and post numbered
 * codes to handler, which starts the network tasks or returnResult. applyParams must fill payType,
 * price and the other request fields before those threads read them, and closeDevice sets
 * cancelled to stop pending loops.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CardData;

import java.util.Map;

public class BluetoothCardController extends DeviceApi {
  /**
   * Comes from the "type" parameter and defaults to 0. It picks the reader call in CardReadThread2
   * and the next page in returnResult.
   */
  int payType;
  Activity activity;
  /**
   * In mode 1 the serial read is passed on to another page. In mode 2 the serial is checked
   * against the user's device, followed by sign-in and card reading. searchCard and signDevTpk
   * only act in mode 2.
   */
  int mode;
  private int isAccountPay;

  PayApi payApi;

  int fromAct;
  private String tradeNo;

  BleCardReader bluetoothApi;
  /**
   * Only closeDevice sets this. openDevice and CardReadThread2 check it to stop waiting or
   * searching.
   */
  boolean cancelled = false;

  CardData cardInfo;

  /**
   * An empty string means the parameter was absent; for example, an empty cardNumber skips the
   * same-card check in CardReadThread2.
   */
  String price = "";
  String cardNumber = "";
  String memo = "";

  String ksn = "";

  PayPreferences publicKeyStore;

  /**
   * KsnReadThread3, SignInThread and CardReadThread2 each set their own flag while they run. A
   * second thread of the same kind that finds the flag set returns at once.
   */
  public boolean ksnReading = false;
  public boolean signInRunning = false;
  public boolean cardReading = false;
  public boolean started = false;
  PayCallback messageSender;
  /**
   * Built during construction, so its messages run on the looper of the constructing thread even
   * when worker threads post codes 4 to 8.
   */
  Handler handler = new ControllerHandler(this);

  BluetoothDeviceDialog waitDialog;
  private DeviceCommListener commListener;

  /**
   * A null params map keeps the defaults: payType 0, an empty price, cardNumber and memo, and no
   * trade number.
   */
  public BluetoothCardController(Activity activity, int mode, PayCallback messageSender, Map params) {
    this.activity = activity;
    this.mode = mode;
    this.messageSender = messageSender;
    this.payApi = AppEnv.getInstance().payApi;
    if (params != null) {
      applyParams(params);
    }
  }

  @Override
  public void openDevice() {
    int i;
    BluetoothAdapter bluetoothAdapter;
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      messageSender.sendMessage(messageSender.toastMessage("本机没有找到蓝牙硬件或驱动"));
      activity.finish();
      return;
    }
    // Calls enable() up to three times, one second apart, and blocks the calling thread for up to
    // about three seconds. If the adapter reports enabled after the second call, the loop exits
    // with i at 2.
    i = 0;

    while (!bluetoothAdapter.isEnabled() && i < 3 && !cancelled) {
      messageSender.sendMessage(messageSender.toastMessage("正在打开蓝牙设备,请稍候..."));
      Log.i("AICBtSkbService", "wait enable bluetooth device," + i);
      bluetoothAdapter.enable();
      i++;
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    // If closeDevice ran during the wait, returning here avoids building reader objects after the
    // close.
    if (cancelled) {
      return;
    }

    if (!bluetoothAdapter.isEnabled()) {
      messageSender.sendMessage(messageSender.toastMessage("打开蓝牙设备失败"));
      activity.finish();
      return;
    } else {
      // bluetoothApi must be set before isConnect, which reads it.
      commListener = new DeviceCommListener(this);
      bluetoothApi = BleCardReader.getInstance(activity.getApplication(), commListener);
      waitDialog = new BluetoothDeviceDialog(activity, bluetoothApi, handler);
      waitDialog.setOnCancelListener(new CancelDialogListener(this));
      this.publicKeyStore = new PayPreferences(activity);
      // When not connected, connectDevice shows the search dialog. The serial read starts later
      // from handler code 2.
      if (!isConnect()) {
        connectDevice();
        return;
      }
      // In mode 1 an existing connection is dropped and one second is allowed to pass before
      // getKsn.
      if (mode == 1) {
        bluetoothApi.disconnect();
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      getKsn();
    }
  }

  /**
   * payType 0 or 4 opens page 37 with the card info, price and trade number. payType 1 posts code
   * 6 to run the balance query. payType 5 opens page 85 with goAct 37. Any other value does
   * nothing.
   */
  void returnResult() {

    if (0 == payType || payType == 4) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cardinfo", cardInfo);
      bundle.putString("pric", this.price);
      bundle.putString("trade_no", tradeNo);
      UiEnv.getInstance().openPage(37, bundle);
      activity.finish();
      return;
    }
    if (payType == 1) {
      handler.sendEmptyMessage(6);
      return;
    }
    if (payType == 5) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cardinfo", cardInfo);
      bundle.putString("pric", this.price);
      bundle.putString("trade_no", tradeNo);
      bundle.putInt("goAct", 37);
      UiEnv.getInstance().openPage(85, bundle);
      activity.finish();
    }
  }

  @Override
  public boolean isConnect() {
    // Requires openDevice to have set bluetoothApi; closeDevice sets it back to null.
    return bluetoothApi.isConnected();
  }

  @Override
  public void connectDevice() {
    messageSender.sendMessage(messageSender.statusMessage("正在搜索蓝牙..."));
    messageSender.sendMessage(messageSender.stateMessage(1));
    // The dialog is shown through handler code 4, so worker threads can call this method and the
    // dialog still opens on the handler's thread.
    handler.sendEmptyMessage(4);
  }

  @Override
  public void getKsn() {
    // Each call starts a new thread. While one read is running, ksnReading makes any extra thread
    // return at once.
    new KsnReadThread3(this).start();
  }

  @Override
  public void searchCard() {
    if (mode == 2) {
      new CardReadThread2(this).start();
    } else {
      Log.w("AICBtSkbService", "invalid logic");
    }
  }

  @Override
  public void signDevTpk(String payload, String tpk) {
    if (mode == 2) {
      new SignInThread(this, payload).start();
    } else {
      Log.w("AICBtSkbService", "invalid logic");

    }
  }

  /**
   * Each key is optional, and values are turned into text with String.valueOf. The numeric keys go
   * through Integer.parseInt, which throws NumberFormatException on non-numeric text; for example,
   * "type" set to "1" gives payType 1.
   */
  public void applyParams(Map params) {
    if (params.containsKey("fromAct"))
      this.fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));

    if (params.containsKey("trade_no"))
      this.tradeNo = String.valueOf(params.get("trade_no"));

    if (params.containsKey("type"))
      payType = Integer.parseInt(String.valueOf(params.get("type")));

    if (params.containsKey("price"))
      this.price = String.valueOf(params.get("price"));

    if (params.containsKey("isAccountpay"))
      this.isAccountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));

    if (params.containsKey("cardnumber")) {
      this.cardNumber = String.valueOf(params.get("cardnumber"));
    }
    if (params.containsKey("memo")) {
      this.memo = String.valueOf(params.get("memo"));
    }
  }

  @Override
  public void closeDevice() {
    // cancelled is set first so that the loops in openDevice and CardReadThread2 stop at their
    // next check. Communication is reset only while the reader reports busy.
    cancelled = true;
    if (bluetoothApi != null) {
      bluetoothApi.stopSearchDevices();
      if (bluetoothApi.busy) {
        bluetoothApi.resetCommunication();
      }
      bluetoothApi = null;
    }
    if (waitDialog != null) {
      waitDialog.dismiss();
      waitDialog = null;
    }
  }
}
