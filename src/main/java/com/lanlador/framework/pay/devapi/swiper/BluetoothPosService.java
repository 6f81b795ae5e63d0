/*
 * Drives a Bluetooth card reader through one payment session. The constructor stores the activity,
 * mode and callback and reads trade fields from an optional map. openDevice switches Bluetooth on,
 * builds the reader, its dialog and preferences, then either shows the connection prompt or starts
 * a KSN read. Later steps pass through the MessageHandler and end in goToResultPage, which picks a
 * page by payType. closeDevice sets cancelled, which stops the enable loop, and releases the
 * reader and dialog. printBill runs only in mode 3, and signDevTpk and searchCard only in mode 2;
 * other modes just log a warning.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CardData;

import java.util.Map;

/**
 * 蓝牙MPOS设备接口实现
 */
public class BluetoothPosService extends DeviceApi{

	PayCallback callback;
	BleCardReader connection;
	PayPreferences dataStore;
	BluetoothDeviceDialog progressDialog;
	public boolean readerOpened = false;
	public boolean loading = false;
	public boolean payDone = false;
	public boolean printing = false;

	CardData cardInfo;

	private String tradeNo;

	//交易类型
	int payType;
	//金额
	String price = "";
	//账户，消费使用的账户
	String cardNumber = "";
	//备注
	String memo = "";
	private int isAccountPay = 0;

	//从哪个activity启动
	int fromAct;

	//标识退出整个流程
	boolean cancelled = false;

	//摁压密码
	String pin = "";

	//设备序列号(PSAM卡号)
	String ksn;

	/**
	 * Must run on a thread with a Looper, because the handler field is built during construction
	 * through MessageHandler's implicit no-argument Handler constructor. A null map leaves every
	 * trade field at its default of empty strings and zeros.
	 */
	public BluetoothPosService(Activity activity, int mode, PayCallback callback, Map params){
		this.activity = activity;
		this.mode = mode;
		this.callback = callback;
		payService = AppEnv.getInstance().payApi;
		if(params != null){
			parseParams(params);
		}
	}

	Activity activity;
	int mode;
	private SwiperListener connectListener;

	Handler handler = new MessageHandler(this);

	PayApi payService;

	/**
	 * Only keys that are present are read, and each value is first turned into text with
	 * String.valueOf, so a key mapped to null becomes "null". Numeric keys then go through
	 * Integer.parseInt, which throws NumberFormatException on text such as "5.0". Example:
	 * {"type": 5, "price": "12.00"} sets payType to 5 and price to "12.00".
	 */
	public void parseParams(Map params){
		if(params.containsKey("fromAct")){
			fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		}
		if(params.containsKey("trade_no")){
			tradeNo = String.valueOf(params.get("trade_no"));
		}
		if (params.containsKey("type")) {
			payType = Integer.parseInt(String.valueOf(params.get("type")));
		}
		if (params.containsKey("price")) {
			price = String.valueOf(params.get("price"));
		}
		if (params.containsKey("isAccountpay")) {
			isAccountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
		}
		if (params.containsKey("cardnumber")) {
			cardNumber = String.valueOf(params.get("cardnumber"));
		}
		if (params.containsKey("memo")) {
			memo = String.valueOf(params.get("memo"));
		}
	}

	/*
	 * 根据交易类型进入下一步流程
	 */
	final void goToResultPage(){
			// payType 0 and 4 open a result page directly, and the tens digit of
			// PayConfig.functionCode picks it. For example, 31 / 10 = 3 gives page 38, and 21 / 10
			// = 2 gives page 37. A payType other than 0, 1, 4 or 5 does nothing.
			if (payType == 0 || payType == 4) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", cardInfo);
				bundle.putString("pric", price);
				bundle.putString("trade_no", tradeNo);
				if (PayConfig.functionCode / 10 == 3) {
					UiEnv.getInstance().openPage(38,
							bundle);
				} else
					UiEnv.getInstance().openPage(37,
							bundle);
				activity.finish();
			} else if (payType == 1) {
				// Message 6 starts a QueryTask on the handler's thread.
				handler.sendEmptyMessage(6);
			} else if (payType == 5) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", cardInfo);
				bundle.putString("pric", price);
				bundle.putString("trade_no", tradeNo);
				if (PayConfig.functionCode / 10 == 3) {
					// payType 5 opens page 85 and passes it, under goAct, the page that payType 0
					// and 4 would open.
					bundle.putInt("goAct", 38);
				} else {
					bundle.putInt("goAct", 37);
				}
				UiEnv.getInstance().openPage(85,bundle);
				activity.finish();
			}
	}

	@Override
	public void openDevice(){
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null){
			callback.sendMessage(callback.toastMessage("本机没有找到蓝牙硬件或驱动"));
			activity.finish();
		}else{
			int count = 0;
			// Tries enable up to three times and sleeps 1 s after each try, so the calling thread
			// blocks for about 3 s at most. It stops early once Bluetooth is on or closeDevice has
			// set cancelled.
			while(!adapter.isEnabled() && (count < 3) && !cancelled){ //max wait 3 seconds
				callback.sendMessage(callback.toastMessage("正在打开蓝牙设备,请稍候..."));
				Log.i("AICBtSkbService","wait enable bluetooth device," + count);
				adapter.enable();
				count ++;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// If cancelled during the wait, nothing more is built and the activity stays open.
			if(!cancelled){
				if(!adapter.isEnabled()){
					callback.sendMessage(callback.toastMessage("打开蓝牙设备失败"));
					activity.finish();
				}else{
					connectListener = new SwiperListener(this);
					BleCardReader bleCardReader = BleCardReader.getInstance(activity.getApplication(),
					connectListener);
					connection = bleCardReader;
					// The dialog's views need the UI thread, so it is built there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog = new BluetoothDeviceDialog(activity, bleCardReader, handler);
							progressDialog.setOnCancelListener(new CancelListener(BluetoothPosService.this));
						}
					});
					dataStore = new PayPreferences(activity);
					// The reader, dialog and listeners are created before the connection check,
					// because isConnect and connectDevice use them. Off the UI thread the dialog is
					// built there before connectDevice's message 4 shows it.
					if(!isConnect()){
						connectDevice();
					}else{
						if(mode == 1){
							// In mode 1 an existing connection is dropped and given 1 s before the
							// KSN read.
							connection.disconnect();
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

	@Override
	public void printBill(PrintBill bill){
		if(mode == 3){
			TicketPrintThread thread = new TicketPrintThread(this, bill);
			thread.start();
		}else{
			Log.w("AICBtSkbService", "invalid logic");
		}
	}
	
	@Override
	public void signDevTpk(String tpkNumber, String deviceCode){
		if(mode == 2){
			DeviceSignInThread thread = new DeviceSignInThread(this, tpkNumber);
			thread.start();
		}else{
			Log.w("AICBtSkbService", "invalid logic");
		}
	}

	@Override
	public boolean isConnect() {
		// Requires connection, which openDevice sets; once closeDevice has cleared it, this call
		// throws NullPointerException.
		return connection.isConnected();
	}

	@Override
	public void connectDevice(){
		callback.sendMessage(callback.statusMessage("请打开系统蓝牙设备,并选择蓝牙POS"));
		callback.sendMessage(callback.stateMessage(1));
		handler.sendEmptyMessage(4);
	}

	@Override
	public void getKsn(){
		KsnPollThread thread = new KsnPollThread(this);
		thread.start();
	}

	@Override
	public void searchCard(){
		if(mode == 2){
			CardReadThread thread = new CardReadThread(this);
			thread.start();
		}else{
			Log.w("AICBtSkbService", "invalid logic");
		}
	}

	@Override
	public void closeDevice(){
		// cancelled is set first so that an openDevice loop still running will exit. Nulling the
		// fields makes a second call skip both releases.
		cancelled = true;
		if(connection != null){
			connection.stopSearchDevices();
			if(connection.busy){
				connection.resetCommunication();
			}
			connection = null;
		}
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
