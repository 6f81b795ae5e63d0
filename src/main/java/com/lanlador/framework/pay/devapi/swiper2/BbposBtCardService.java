/*
 * Drives one card-read session on a Bluetooth card reader and sends the result on according to
 * tradeType. The constructor loads the request parameters. openDevice switches Bluetooth on,
 * creates the WisePadController with a listener and a progress dialog, then shows the dialog
 * through handler message 4 or reads device info. Reader data reaches parseCardData (MaskedPanTask
 * calls it with swipe data), which builds a CardData over one or two calls, checks it, and posts
 * message 7 or 8 to ServiceHandler. Message 8 runs returnResult. closeDevice sets cancelled, which
 * ends openDevice's Bluetooth wait early.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bbpos.wisepad.WisePadController;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;

import java.util.Hashtable;
import java.util.Map;

//传送参数：	fromAct    	跳转activity
//			type:		3:[返回数据]
//			price:		价钱
//			cardnumber:	支付银行卡不能与此卡相同
public class BbposBtCardService extends DeviceApi {
	/**
	 * tradeType comes from the "type" parameter and picks the branch in parseCardData and
	 * returnResult; parseCardData handles 0, 1, 3, 4 and 5, and any other value builds the card
	 * and then takes no further step.
	 */
	int tradeType,fromAct;
	private int accountPay;
	WisePadController wisePad;
	private BbposBtListener wisePadListener;
	/**
	 * Only closeDevice sets this; openDevice checks it on each pass of its Bluetooth wait and
	 * again after the loop, so a close during that wait stops the open.
	 */
	private boolean cancelled = false;
	/**
	 * Null means no card has been read yet. searchCard resets it, so the next cardType 0 parse is
	 * treated as a first call; a non-null value on a cardType 0 call means the second call, the
	 * one that carries the PIN block.
	 */
	CardData cardInfo;
	private String tradeNo;
	String price = "";
	/**
	 * The paying card must not equal this number in tradeTypes 0, 4 and 5; the empty default skips
	 * that check.
	 */
	private String cardNumber = "";
	private String memo = "";
	String ksn = "";
	/**
	 * Built only in loadParams, so it stays null when the constructor receives null params.
	 */
	Hashtable cardOptions;

	PayCallback uiCallback;
	PayApi paymentApi;
	Activity activity;
	int connectMode;
	/**
	 * Each flag is set and cleared around one synchronous reader call, so it only blocks re-entry
	 * during that call.
	 */
	public boolean readingDeviceInfo = false;
	public boolean checkingCard = false;
	public boolean detecting = false;
	int retryCount = 0;
	CardReadDialog progressDialog;
	/**
	 * Handler's no-argument constructor binds to the constructing thread's Looper, so the service
	 * must be built on a Looper thread such as the UI thread.
	 */
	Handler handler = new ServiceHandler(this);

	public BbposBtCardService(Activity activity, int connectMode,
			PayCallback uiMessageHandler, Map params) {
		this.activity = activity;
		this.connectMode = connectMode;
		this.uiCallback = uiMessageHandler;
		this.paymentApi = AppEnv.getInstance().payApi;

		if (params != null) {
			loadParams(params);
		}
	}

	/*
	 * 解析银行卡信息
	 */
	void parseCardData(int cardType, Map t) {
		// cardType 0 is the swipe path and runs twice: the first call stores track data and starts
		// PIN entry, and the second adds the PIN block and a second key part. cardType 1 is the
		// chip path and is filled in one call. Any other type toasts an error and finishes the
		// activity.
		Log.d("BbposBtDfbService", "parseICData-cardType:" + cardType);

		if (cardType == 0) {
			if (cardInfo == null) {
				// 第一次 走这里
				cardInfo = new CardData();
				cardInfo.setMemo(memo);
				// tradeType 3 keeps only the memo and PAN, skipping track data and PIN entry.
				if (tradeType == 3) {
					cardInfo.setMaskedPAN((String) t.get("PAN"));
				} else {
					cardInfo.setKsn(ksn);
					// When encWorkingKey is absent or empty, randomNumber is stored in the key
					// field in its place.
					if (!t.containsKey("encWorkingKey")
							|| "".equals(t.get("encWorkingKey"))) {
						cardInfo.setEncWorkingKey((String) t
								.get("randomNumber"));
					} else {
						cardInfo.setEncWorkingKey((String) t
								.get("encWorkingKey"));
					}
					cardInfo.setEncTrack2((String) t.get("encTrack2"));
					cardInfo.setEncTrack3((String) t.get("encTrack3"));
					cardInfo.setTrack2Length((String) t.get("track2Length"));
					cardInfo.setTrack3Length((String) t.get("track3Length"));
					cardInfo.setMaskedPAN((String) t.get("PAN"));
					cardInfo.setExpiryDate((String) t.get("expiryDate"));
					if (cardInfo.getMaskedPAN() != null
							&& !"".equals(cardInfo.getMaskedPAN())) {
						// 获取密码
						wisePad.startPinEntry(cardOptions);
						// Returning here defers the checks below to the second call, after the PIN
						// arrives; without a PAN the code falls through and the check at the end
						// restarts the search.
						return;
					}
				}
			} else {
				// 第二次
				cardInfo.setEncPin((String) t.get("epb")); // 密码
				if (!t.containsKey("encWorkingKey")
						|| "".equals(t.get("encWorkingKey"))) {
					// The second key part is appended after a bar, e.g. "K1" then "K2" gives
					// "K1|K2".
					cardInfo.setEncWorkingKey(cardInfo.getEncWorkingKey()
							+ "|" + (String) t.get("randomNumber"));
				} else {
					cardInfo.setEncWorkingKey(cardInfo.getEncWorkingKey()
							+ "|" + (String) t.get("encWorkingKey"));
				}
			}
		} else if (cardType == 1) {
			// The chip path always starts a fresh CardData, replacing any earlier record.
			cardInfo = new CardData();
			cardInfo.setMemo(memo);
			cardInfo.setKsn(ksn);
			if (!t.containsKey("encWorkingKey")
					|| "".equals(t.get("encWorkingKey"))) {
				cardInfo.setEncWorkingKey((String) t
						.get("encTrack2EqRandomNumber"));
			} else {
				cardInfo.setEncWorkingKey((String) t.get("encWorkingKey"));
			}
			cardInfo.setEncTrack2((String) t.get("encTrack2Eq"));
			cardInfo.setEncTrack3("");
			if (cardInfo.getEncTrack2() != null) {
				// The length is the length of the encrypted string, e.g. a 48-character value
				// gives "48".
				cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2()
						.length()));
			} else {
				// A length of 0 makes the track check below fail, so the search restarts.
				cardInfo.setTrack2Length("0");
			}
			cardInfo.setTrack3Length("0");
			cardInfo.setMaskedPAN((String) t.get("maskedPAN"));
			cardInfo.setExpiryDate("");
			cardInfo.setValue14((String) t.get("5F24"));
			// A present value gets a leading "0", e.g. "01" becomes "001"; a missing one becomes
			// "".
			cardInfo.setValue23(t.get("5F34") == null ? "" : "0"
					+ (String) t.get("5F34"));
			cardInfo.setValue55((String) t.get("encOnlineMessage"));
		} else {
			uiCallback.sendMessage(uiCallback.toastMessage("错误的银行卡类型"));
			Log.w("BbposBtDfbService", "invaild logic");
			activity.finish();
			return;
		}
		// Every path that reaches here checks the card before moving on; without a PAN the read is
		// retried.
		if (cardInfo.getMaskedPAN() != null
				&& !cardInfo.getMaskedPAN().equals("")) {
			// 验证是否是一个卡
			if (tradeType == 0) {
				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					uiCallback.sendMessage(uiCallback
							.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("支付银行卡不能与收款银行卡相同"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")
						&& Integer.parseInt(cardInfo.getTrack2Length()) != 255) {// 255都为错误
					// Reached only when the track2 length is above 0 and not 255 and encTrack2 is
					// non-empty; message 8 runs returnResult on the handler's thread.
					this.handler.sendEmptyMessage(8);
				} else {
					// searchCard clears cardInfo and, in connectMode 2 only, asks the reader to
					// check for a card again.
					searchCard();
					uiCallback.sendMessage(uiCallback
							.toastMessage("刷卡失败,请重新刷卡"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if (tradeType == 1) {
				if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")
						&& Integer.parseInt(cardInfo.getTrack2Length()) != 255) {// 255都为错误
					this.handler.sendEmptyMessage(8);
				} else {
					searchCard();
					uiCallback.sendMessage(uiCallback
							.toastMessage("刷卡失败,请重新刷卡"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if (tradeType == 3) {
				// tradeType 3 hands the card back to the calling activity as a result, with no
				// track check.
				Intent in = activity.getIntent();
				in.putExtra("cardinfo", cardInfo);
				activity.setResult(273, in);
				activity.finish();
			} else if (tradeType == 4) {
				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					uiCallback.sendMessage(uiCallback
							.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("支付银行卡不能与收款银行卡相同"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")
						&& Integer.parseInt(cardInfo.getTrack2Length()) != 255) {// 255都为错误
					// 无IC数据时先验证卡号
					if ("".equals(cardInfo.getValue55())
							|| cardInfo.getValue55() == null) {
						// With no value55 the card number is first checked with the server
						// (message 7), which posts 8 itself on success; otherwise message 8 goes
						// straight to returnResult.
						this.handler.sendEmptyMessage(7);
					} else {
						this.handler.sendEmptyMessage(8);
					}
				} else {
					searchCard();
					uiCallback.sendMessage(uiCallback
							.toastMessage("刷卡失败,请重新刷卡"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if (tradeType == 5) {
				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					uiCallback.sendMessage(uiCallback
							.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("支付银行卡不能与收款银行卡相同"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")
						&& Integer.parseInt(cardInfo.getTrack2Length()) != 255) {// 255都为错误
					this.handler.sendEmptyMessage(8);
				} else {
					searchCard();
					uiCallback.sendMessage(uiCallback
							.toastMessage("刷卡失败,请重新刷卡"));
					uiCallback.sendMessage(uiCallback
							.statusMessage("刷卡失败,请重新刷卡"));
				}
			}
		} else {
			searchCard();
			uiCallback.sendMessage(uiCallback.toastMessage("刷卡失败,请重新刷卡"));
			uiCallback.sendMessage(uiCallback.statusMessage("刷卡失败,请重新刷卡"));
			uiCallback.sendMessage(uiCallback.stateMessage(2));
		}
	}

	/*
	 * 处理跳转事件
	 */
	final void returnResult() {
		// Types 0 and 4 open page 37 with the card, price and trade number; type 5 opens page 85
		// with the same data plus goAct 37; type 1 posts message 6 for a balance query; any other
		// type does nothing.
		if (tradeType == 0 || tradeType == 4) {
			Bundle bun = new Bundle();
			bun.putSerializable("cardinfo", cardInfo);
			bun.putString("pric", price);
			bun.putString("trade_no", tradeNo);
			UiEnv.getInstance().openPage(37, bun);
			activity.finish();
		} else if (tradeType == 1) {
			handler.sendEmptyMessage(6);
		} else if (tradeType == 5) {
			Bundle bun = new Bundle();
			bun.putSerializable("cardinfo", cardInfo);
			bun.putString("pric", price);
			bun.putString("trade_no", tradeNo);
			bun.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, bun);
			activity.finish();
		}
	}

	@Override
	public void openDevice() {
		// A null default adapter means the device has no Bluetooth, so the session ends.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			uiCallback.sendMessage(uiCallback.toastMessage("本机没有找到蓝牙硬件或驱动"));
			activity.finish();
			return;
		}
		int times = 0;
		// Tries to enable Bluetooth up to three times, sleeping one second after each try, so the
		// calling thread can block for about three seconds; with times at 0, 1 and 2 it enables,
		// and at 3 it breaks.
		while (!adapter.isEnabled()) {
			if (times >= 3) {
				break;
			}
			if (cancelled) {
				return;
			}
			uiCallback.sendMessage(uiCallback.toastMessage("正在打开蓝牙设备,请稍候..."));
			Log.d("BbposBtDfbService", "wait enable bluetooth device," + times);
			adapter.enable();
			times++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (cancelled) {
			return;
		}

		if (!adapter.isEnabled()) {
			uiCallback.sendMessage(uiCallback.toastMessage("打开蓝牙设备失败"));
			activity.finish();
			return;
		}

		wisePadListener = new BbposBtListener(this);
		// The controller must exist before the dialog, because CardReadDialog is given wisePad and
		// handler.
		wisePad = WisePadController.getInstance(activity.getApplication(),
				wisePadListener);
		progressDialog = new CardReadDialog(activity, wisePad, handler);
		progressDialog.setOnCancelListener(new ScanCancelListener(this));
		// When no device is present it connects; when one is present, connectMode 1 stops
		// Bluetooth, waits one second and reconnects, and any other mode reads device info
		// directly.
		if (!isConnect()) {
			connectDevice();
		} else {
			if (connectMode == 1) {
				wisePad.stopBTv2();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				connectDevice();
			} else {
				getKsn();
			}
		}
	}

	/*
	 * 加载携带参数
	 */
	public void loadParams(Map t) {
		// Each key is optional. Numeric values go through String.valueOf and then parseInt, so
		// they must be digit strings or a NumberFormatException is thrown.
		if (t.containsKey("fromAct")) {
			fromAct = Integer.parseInt(String.valueOf((t.get("fromAct"))));
		}
		if (t.containsKey("trade_no")) {
			tradeNo = String.valueOf((t.get("trade_no")));
		}
		if (t.containsKey("type")) {
			tradeType = Integer.parseInt(String.valueOf((t.get("type"))));
		}
		if (t.containsKey("price")) {
			price = String.valueOf(t.get("price"));
		}
		if (t.containsKey("isAccountpay")) {
			accountPay = Integer
					.parseInt(String.valueOf(t.get("isAccountpay")));
		}
		if (t.containsKey("cardnumber")) {
			cardNumber = String.valueOf(t.get("cardnumber"));
		}
		if (t.containsKey("memo")) {
			memo = String.valueOf(t.get("memo"));
		}

		// Rebuilt on each call; startPinEntry in parseCardData and checkCard in searchCard both
		// use these options.
		cardOptions = new Hashtable<String, Object>();
		cardOptions.put("emvOption", WisePadController.EmvOption.START);
		cardOptions.put("checkCardMode",
				WisePadController.CheckCardMode.SWIPE_OR_INSERT);
	}

	@Override
	public boolean isConnect() {
		// wisePad is set only in openDevice, so this must not be called before it.
		return this.wisePad.isDevicePresent();
	}

	@Override
	public void connectDevice() {
		uiCallback.sendMessage(uiCallback.statusMessage("正在搜索蓝牙..."));
		uiCallback.sendMessage(uiCallback.stateMessage(1));
		// The search itself is not started here; message 4 only shows progressDialog when one
		// exists.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void getKsn() {
		try {
			if (!readingDeviceInfo) {
				readingDeviceInfo = true;
				uiCallback
						.sendMessage(uiCallback.statusMessage("读取中，请稍候..."));
				wisePad.getDeviceInfo();
				readingDeviceInfo = false;
			}
		} catch (Exception e) {
			readingDeviceInfo = false;
			e.printStackTrace();
		} finally {
			// The finally block clears the flag even when getDeviceInfo throws.
			readingDeviceInfo = false;
		}

	}

	@Override
	public void searchCard() {
		// Clearing cardInfo makes the next cardType 0 parse start a new record.
		cardInfo = null;
		if (this.connectMode == 2) {
			try {
				if (!checkingCard) {
					checkingCard = true;
					wisePad.checkCard(cardOptions);
					checkingCard = false;
				}
			} catch (Exception e) {
				checkingCard = false;
				e.printStackTrace();
			} finally {
				checkingCard = false;
			}

		} else {
			Log.w("BbposBtDfbService", "invaild logic");
		}
	}

	@Override
	public void closeDevice() {
		// cancelled is set first, so an openDevice call still waiting for Bluetooth returns
		// instead of creating a controller.
		cancelled = true;
		if (wisePad != null) {
			wisePad.cancelCheckCard();
			wisePad.stopScanBTv2();
			wisePad = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
