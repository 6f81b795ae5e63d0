/*
 * Drives a Bluetooth card reader through a payment flow. The constructor loads the request extras.
 * openDevice turns Bluetooth on, attaches the listener to the reader controller, and then either
 * starts a scan or fetches the KSN; in flow type 2 it also builds the PIN dialog. Each card read
 * comes into processCardData, which stores the card and calls requestPin. enterPin then encrypts
 * the six-digit entry and passes it back under "epb", after which the card is checked and the
 * handler is told the next step. Steps are chained through handler message codes and helper
 * threads, and closeDevice sets the cancelled flag that openDevice checks.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.zaldalia.p27.lib.swiper.CdcSwiperController;
import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.widget.MyKeyboardView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BluetoothCardReader extends DeviceApi {

	/**
	 * Parsed from the "fromAct" extra.
	 */
	int fromActivity;

	private String tradeNo;

	/**
	 * Parsed from the "type" extra; processCardData and goToNextStep branch on 0, 1, 3, 4 and 5.
	 */
	int payType;

	String price;

	private int accountPay;

	/**
	 * Card number from the extras; when non-empty, a read card with the same masked PAN is
	 * rejected in types 0, 4 and 5.
	 */
	private String cardNumber;

	String memo;

	String serialNo;

	PayApi payApi;

	/**
	 * Stays null until the first read; a non-null value tells processCardData that the next call
	 * carries only the PIN.
	 */
	CardData cardInfo;

	/**
	 * Set by requestPin so that enterPin can call processCardData again with the same card type.
	 */
	private int cardType;

	private String pendingCode;

	int flowType;

	public boolean pinVerified;

	public boolean cardRead;

	public boolean searching;

	public boolean connected;

	/**
	 * Set only by closeDevice; it ends the Bluetooth enable loop and makes openDevice return
	 * before touching the reader.
	 */
	private boolean cancelled;

	private ProgressDialog firmwareDialog;

	CdcSwiperController cardReader;

	ScanDialog connectDialog;

	ShuffleKeyboardHelper keyboardHelper;

	Dialog passwordDialog;

	PayCallback messageHelper;

	Handler handler;

	EditText passwordInput;

	Activity activity;

	private com.zaldalia.p27.lib.swiper.SwiperCallback readerListener;

	/**
	 * String fields start empty so that cardNumber.length() and the bundle values do not fail when
	 * an extra is absent.
	 */
	public BluetoothCardReader(Activity act, int flow, PayCallback callback, Map map) {
		cancelled = false;
		price = "";
		cardNumber = "";
		memo = "";
		serialNo = "";
		pinVerified = false;
		cardRead = false;
		searching = false;
		connected = false;
		readerListener = new SwiperCallback(this);
		handler = new MessageHandler(this);
		activity = act;
		flowType = flow;
		messageHelper = callback;
		payApi = AppEnv.getInstance().payApi;
		if (map != null) {
			loadExtras(map);
		}
		// Style 1 is the horizontal bar, and with a max of 100 the progress reads as a percentage.
		firmwareDialog = new ProgressDialog(act);
		firmwareDialog.setProgressStyle(1);
		firmwareDialog.setTitle("固件升级");
		firmwareDialog.setIndeterminate(false);
		firmwareDialog.setCancelable(false);
		firmwareDialog.setMax(100);
	}

	/**
	 * Type 0 is a magnetic stripe read, type 1 an IC card read. The first call
	 * stores the card data and asks for the PIN; the second call carries the
	 * encrypted PIN block under "epb".
	 */
	private void processCardData(int type, Map map) {
		Log.d("DonglianBlueEmvSwiperService", "parseICData-cardType:" + type);
		// Logs every key the reader returned, one line per key.
		Set set = map.keySet();
		String s;
		for (Iterator iterator = set.iterator(); iterator.hasNext(); Log.d("DonglianBlueEmvSwiperService", s))
			s = (String) iterator.next();

		if (type == 0) {
			if (cardInfo == null) {
				cardInfo = new CardData();
				cardInfo.setMemo(memo);
				// Type 3 keeps only the PAN and skips the PIN, so control goes on to the checks
				// below in the same call.
				if (payType != 3) {
					cardInfo.setKsn(serialNo);
					cardInfo.setEncTrack2((String) map.get("encTrack2"));
					cardInfo.setEncTrack3((String) map.get("encTrack3"));
					cardInfo.setTrack2Length((String) map.get("track2Length"));
					cardInfo.setTrack3Length((String) map.get("track3Length"));
					cardInfo.setMaskedPAN((String) map.get("PAN"));
					cardInfo.setExpiryDate((String) map.get("expiryDate"));
					cardInfo.setEncWorkingKey((String) map.get("randomData"));
					// Returns here; the checks below run only when enterPin calls back with the
					// encrypted PIN.
					requestPin(0, cardInfo.getMaskedPAN());
					return;
				} else {
					cardInfo.setMaskedPAN((String) map.get("PAN"));
				}
			} else {
				// This is the second call: only the PIN is added, then control falls through to
				// the checks.
				cardInfo.setEncPin((String) map.get("epb"));
			}
		} else if (type == 1) {
			if (cardInfo == null) {
				cardInfo = new CardData();
				cardInfo.setMemo(memo);
				if (payType != 3) {
					cardInfo.setKsn(serialNo);
					cardInfo.setEncTrack2((String) map.get("encTrack2Eq"));
					// IC reads have no track 3, and the track 2 length is derived from the
					// encrypted string, so a 38-character value gives "38".
					cardInfo.setEncTrack3("");
					if (cardInfo.getEncTrack2() != null)
						cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2().length()));
					else
						cardInfo.setTrack2Length("0");
					cardInfo.setTrack3Length("0");
					cardInfo.setMaskedPAN((String) map.get("maskedPAN"));
					cardInfo.setExpiryDate("");
					cardInfo.setEncWorkingKey((String) map.get("randomData"));
					cardInfo.setValue14((String) map.get("5F24"));
					// A "0" is prefixed to the 5F34 value, so "01" is stored as "001"; a missing
					// tag gives "".
					cardInfo.setValue23(map.get("5F34") != null ? "0" + (String) map.get("5F34") : "");
					cardInfo.setValue55((String) map.get("encOnlineMessage"));
					requestPin(1, cardInfo.getMaskedPAN());
					return;
				} else {
					cardInfo.setMaskedPAN((String) map.get("maskedPAN"));
				}
			} else {
				cardInfo.setEncPin((String) map.get("epb"));
			}
		} else {
			// Any other card type is reported and the activity is closed.
			messageHelper.sendMessage(messageHelper.toastMessage("错误的银行卡类型"));
			Log.w("DonglianBlueEmvSwiperService", "invaild logic");
			activity.finish();
			return;
		}
		// An empty or missing PAN restarts the card search instead of going on.
		if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals("")) {
			searchCard();
			messageHelper.sendMessage(messageHelper.toastMessage("刷卡失败,请重新刷卡"));
			messageHelper.sendMessage(messageHelper.statusMessage("刷卡失败,请重新刷卡"));
			messageHelper.sendMessage(messageHelper.stateMessage(2));
			return;
		}
		// The track 2 length must be positive and not 255, and the encrypted track must be
		// non-empty; otherwise, for example with "0" or "255", the card is searched again.
		if (payType == 0) {
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageHelper.sendMessage(messageHelper.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageHelper.sendMessage(messageHelper.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
				&& !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
				handler.sendEmptyMessage(8);
			else {
				searchCard();
				messageHelper.sendMessage(messageHelper.toastMessage("刷卡失败,请重新刷卡"));
				messageHelper.sendMessage(messageHelper.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (payType == 1) {
			if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("")
				&& Integer.parseInt(cardInfo.getTrack2Length()) != 255)
				handler.sendEmptyMessage(8);
			else {
				searchCard();
				messageHelper.sendMessage(messageHelper.toastMessage("刷卡失败,请重新刷卡"));
				messageHelper.sendMessage(messageHelper.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (payType == 3) {
			// Type 3 hands the card data back to the calling activity with result code 273 and
			// closes it.
			android.content.Intent intent = activity.getIntent();
			intent.putExtra("cardinfo", cardInfo);
			activity.setResult(273, intent);
			activity.finish();
		} else if (payType == 4) {
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageHelper.sendMessage(messageHelper.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageHelper.sendMessage(messageHelper.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
				&& !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
				handler.sendEmptyMessage(7);
			else {
				searchCard();
				messageHelper.sendMessage(messageHelper.toastMessage("刷卡失败,请重新刷卡"));
				messageHelper.sendMessage(messageHelper.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (payType == 5) {
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageHelper.sendMessage(messageHelper.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageHelper.sendMessage(messageHelper.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
				&& !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
				handler.sendEmptyMessage(8);
			else {
				searchCard();
				messageHelper.sendMessage(messageHelper.toastMessage("刷卡失败,请重新刷卡"));
				messageHelper.sendMessage(messageHelper.statusMessage("刷卡失败,请重新刷卡"));
			}
		}
	}

	// Keeps the system keyboard hidden so the PIN is typed on the custom keyboard.
	private void disableSoftInput() {
		// Mode 3 keeps the soft keyboard always hidden for this window.
		activity.getWindow().setSoftInputMode(3);
		try {
			// The method is looked up by reflection, so where it is absent the call ends in the
			// catch blocks and the system keyboard can still appear on focus.
			Class cls = passwordInput.getClass();
			Method method = cls.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
			method.setAccessible(true);
			method.invoke(passwordInput, new Object[] { Boolean.valueOf(false) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Types 0 and 4 open page 37 with the card, price and trade number, and type 1 sends handler
	 * message 6. Type 5 opens page 85 with "goAct" set to 37; any other type does nothing.
	 */
	final void goToNextStep() {
		if (payType == 0 || payType == 4) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);
			bundle.putString("trade_no", tradeNo);
			UiEnv.getInstance().openPage(37, bundle);
			activity.finish();
		} else if (payType == 1) {
			handler.sendEmptyMessage(6);
		} else if (payType == 5) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);
			bundle.putString("trade_no", tradeNo);
			bundle.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, bundle);
			activity.finish();
		}
	}

	@Override
	public void openDevice() {
		BluetoothAdapter bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothadapter == null) {
			messageHelper.sendMessage(messageHelper.toastMessage("本机没有找到蓝牙硬件或驱动"));
			activity.finish();
			return;
		}
		// Tries up to three times to enable Bluetooth, sleeping one second each time on the
		// calling thread, and stops early once it is enabled or the device is closed.
		for (int i = 0; !bluetoothadapter.isEnabled() && i < 3 && !cancelled; i++) {
			messageHelper.sendMessage(messageHelper.toastMessage("正在打开蓝牙设备,请稍候..."));
			Log.i("DonglianBlueEmvSwiperService", (new StringBuilder("wait enable bluetooth device,")).append(i).toString());
			bluetoothadapter.enable();
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (cancelled)
			return;
		if (!bluetoothadapter.isEnabled()) {
			messageHelper.sendMessage(messageHelper.toastMessage("打开蓝牙设备失败"));
			activity.finish();
			return;
		}
		// The reader controller is only available from here on, so isConnect must not be called
		// before this line.
		cardReader = CdcSwiperController.getInstance(activity.getApplicationContext());
		cardReader.setCallback(readerListener);
		connectDialog = new ScanDialog(activity, cardReader, handler);
		connectDialog.setOnCancelListener(new WaitDialogCancelListener(this));
		// With no ready reader, a scan is started. With a ready reader, flow type 1 first tears
		// down and rebuilds the controller and its dialog, and then the KSN is fetched.
		if (!isConnect()) {
			connectDevice();
		} else {
			if (flowType == 1) {
				cardReader.disconnectDevice();
				cardReader.stopScan();
				cardReader.reset();
				cardReader = null;
				cardReader = CdcSwiperController.getInstance(activity.getApplicationContext());
				cardReader.setCallback(readerListener);
				connectDialog = new ScanDialog(activity, cardReader, handler);
				connectDialog.setOnCancelListener(new BusyDialogCancelListener(this));
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			getKsn();
		}
		// Only flow type 2 builds the PIN dialog and keyboard, and requestPin and enterPin use
		// them without null checks.
		if (flowType == 2) {
			passwordDialog = new Dialog(activity);
			// Feature 1 removes the dialog title.
			passwordDialog.requestWindowFeature(1);
			passwordDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
			passwordDialog.setCancelable(false);
			passwordDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(
				new CloseClickListener(this));
			passwordInput = (EditText) passwordDialog.findViewById(R.id.edPwd_com_lanlador_framework);
			keyboardHelper = new ShuffleKeyboardHelper(activity, passwordInput, (MyKeyboardView) passwordDialog
				.findViewById(R.id.keyboard_view_com_lanlador_framework));
			disableSoftInput();
		}
	}

	@Override
	public void enterPin(int i) {
		// Only code 99 acts, and only on exactly six characters that are not blank after trimming;
		// other input shows a prompt and clears the field.
		if (i == 99)
			if (!passwordInput.getText().toString().trim().equals("")
				&& passwordInput.getText().toString().length() == 6) {
				// A missing connection is only logged; encryption is attempted anyway.
				if (!isConnect())
					Log.d("DonglianBlueEmvSwiperService", "\u65E0\u6CD5\u83B7\u5F97\u8BBE\u5907\u8FDE\u63A5\u65B9\u5F0F!\u5BC6\u7801\u8F93\u5165\u505C\u6B62!");
				String s = cardReader.encryptPin(passwordInput.getText().toString());
				Log.d("DonglianBlueEmvSwiperService", "\u5BC6\u7801\u8F93\u5165\u5B8C\u6210");
				HashMap hashmap = new HashMap();
				hashmap.put("epb", s);
				// Because cardInfo already exists, processCardData stores this "epb" value as the
				// PIN and runs the card checks.
				processCardData(cardType, hashmap);
			} else {
				UiEnv.getInstance().showToast(activity, "请正确输入密码");
				passwordInput.setText("");
			}
	}

	/**
	 * Clears the previous entry and reshuffles the keyboard before handler message 10 shows the
	 * dialog.
	 */
	public void requestPin(int cardtype, String code) {
		cardType = cardtype;
		pendingCode = code;
		messageHelper.sendMessage(messageHelper.toastMessage("请输入密码"));
		messageHelper.sendMessage(messageHelper.statusMessage("请输入密码"));
		passwordInput.setText("");
		keyboardHelper.reset();
		handler.sendEmptyMessage(10);
	}

	@Override
	public void signDevTpk(String tpk, String keySn) {
		// Only flow type 2 starts the signing thread with the given key; other flows just log a
		// warning.
		if (flowType == 2)
			(new DeviceSignThread(this, tpk)).start();
		else
			Log.w("DonglianBlueEmvSwiperService", "invalid logic");
	}

	/**
	 * Only keys that are present overwrite fields. Numbers go through String.valueOf then
	 * parseInt, so Integer and String values both work, but a non-numeric value throws
	 * NumberFormatException.
	 */
	public void loadExtras(Map map) {
		if (map.containsKey("fromAct"))
			fromActivity = Integer.parseInt(String.valueOf(map.get("fromAct")));
		if (map.containsKey("trade_no"))
			tradeNo = String.valueOf(map.get("trade_no"));
		if (map.containsKey("type"))
			payType = Integer.parseInt(String.valueOf(map.get("type")));
		if (map.containsKey("price"))
			price = String.valueOf(map.get("price"));
		if (map.containsKey("isAccountpay"))
			accountPay = Integer.parseInt(String.valueOf(map.get("isAccountpay")));
		if (map.containsKey("cardnumber"))
			cardNumber = String.valueOf(map.get("cardnumber"));
		if (map.containsKey("memo"))
			memo = String.valueOf(map.get("memo"));
	}

	@Override
	public boolean isConnect() {
		return cardReader.isReady();
	}

	@Override
	public void connectDevice() {
		messageHelper.sendMessage(messageHelper.statusMessage("正在搜索蓝牙..."));
		messageHelper.sendMessage(messageHelper.stateMessage(1));
		// Handler message 4 starts the scan after the status and state messages are sent.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void getKsn() {
		(new KsnFetchThread(this)).start();
	}

	@Override
	public void searchCard() {
		// Card reads run on a separate thread, and only in flow type 2.
		if (flowType == 2)
			(new CardReadThread(this)).start();
		else
			Log.w("DonglianBlueEmvSwiperService", "invalid logic");
	}

	@Override
	public void closeDevice() {
		// Setting the flag first stops a pending enable loop. The dialogs are nulled so that a
		// repeated call skips them.
		cancelled = true;
		if (cardReader != null)
			cardReader.closeSwiper();
		if (connectDialog != null) {
			connectDialog.dismiss();
			connectDialog = null;
		}
		if (passwordDialog != null) {
			passwordDialog.dismiss();
			passwordDialog = null;
		}
	}

}
