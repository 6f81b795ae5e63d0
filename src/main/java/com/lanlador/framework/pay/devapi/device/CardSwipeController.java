/*
 * Drives a card reader over the audio port for one payment screen and decides, from the
 * transaction type, where the read card goes. openDevice connects the driver and, in scene 2,
 * builds a PIN dialog with a shuffled keyboard. Card data returns through dispatchCardData into
 * handleCardData, which fills one CardData across calls and then retries, rejects the card,
 * returns it to the calling activity, starts a card check or posts message 8. SwipeHandler turns
 * messages 6 and 8 into a LoadDataTask run or finishWithResult, and closeDevice drops the driver.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.widget.MyKeyboardView;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Map;

public class CardSwipeController extends DeviceApi {

	com.lanlador.framework.pay.devapi.device.DeviceApi driver ;

	EmvCardCallback transSender ;

	Handler handler ;

	/**
	 * Transaction settings come only from params; with a null map every setting keeps its field
	 * default, so transType stays 0.
	 */
	public CardSwipeController(Activity activity, int scene, PayCallback payCallback, Map<String, Object> params) {
		this.handler = new SwipeHandler(this);
		this.activity = activity;
		this.scene = scene;
		this.uiHandler = payCallback;

		this.payApi = AppEnv.getInstance().payApi;
		if (params != null) {
			parseParams(params);
		}
	}

	Activity activity;

	int scene;

	int fromAct;

	int transType;

	private int isAccountPay;

	String accountNo = "";

	/**
	 * Receiving card number from params. In transaction types 0, 4 and 5 a swiped PAN equal to it
	 * is refused; an empty value disables this check.
	 */
	private String cardNumber = "";

	String price = "";

	private String memo = "";

	private String tradeNo;

	// 共用
	PayCallback uiHandler;

	PayApi payApi;

	private HeadsetReceiver headsetReceiver;

	EditText pinEditText;

	ShuffleKeyboardHelper pinKeyboard;

	Dialog pinDialog;

	public boolean cardBusy = false;

	public boolean isRunning = false;

	public boolean isClosed = false;

	int payFlag;

	/**
	 * Built on the first card-data call and kept between calls, so a later call only adds the
	 * encrypted PIN.
	 */
	CardData cardInfo;

	String payType;

	SimpleDateFormat timeFormat = new SimpleDateFormat("yyMMddHHmmss");

	/**
	 * The first call for a card creates cardInfo. Unless transType is 3, it records the track
	 * fields, reports the PAN through transSender.handleCard and returns without checks. A later
	 * call only stores "epb" as the PIN and then runs the checks below. With transType 3 the
	 * checks run at once, with just the PAN set.
	 */
	private void handleCardData(int cardType, Map<String, String> trackMap) {
		Log.d("NewlandEmvSwiperService", "parseICData-cardType:" + cardType);
		for (String key : trackMap.keySet()) {
			Log.d("NewlandEmvSwiperService", key);
		}

		if (cardType == 0) {
			if (cardInfo == null) {
				cardInfo = new CardData();
				cardInfo.setMemo(memo);
				if (transType != 3) {
					cardInfo.setKsn(accountNo);
					cardInfo.setEncTrack2(trackMap.get("encTrack2"));
					cardInfo.setEncTrack3(trackMap.get("encTrack3"));
					cardInfo.setTrack2Length(trackMap.get("track2Length"));
					cardInfo.setTrack3Length(trackMap.get("track3Length"));
					cardInfo.setMaskedPAN(trackMap.get("PAN"));
					cardInfo.setExpiryDate(trackMap.get("expiryDate"));
					transSender.handleCard(0, cardInfo.getMaskedPAN());
					return;
				}
				cardInfo.setMaskedPAN(trackMap.get("PAN"));
			} else {
				cardInfo.setEncPin(trackMap.get("epb"));
			}
		} else if (cardType == 1) {
			if (cardInfo == null) {
				cardInfo = new CardData();
				cardInfo.setMemo(memo);
				if (transType != 3) {
					cardInfo.setKsn(accountNo);
					cardInfo.setEncTrack2(trackMap.get("encTrack2Eq"));
					cardInfo.setEncTrack3("");
					if (cardInfo.getEncTrack2() != null) {
						// For chip cards the track 2 length is the text length, so a 48-character
						// encTrack2 gives "48". A missing track gives "0", which sends the card
						// back to searching.
						cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2().length()));
					} else {
						cardInfo.setTrack2Length("0");
					}
					cardInfo.setTrack3Length("0");
					cardInfo.setMaskedPAN(trackMap.get("maskedPAN"));
					cardInfo.setExpiryDate("");

					cardInfo.setValue14(trackMap.get("5F24"));
					cardInfo.setValue23(trackMap.get("5F34") == null ? "" : "0" + trackMap.get("5F34"));

					cardInfo.setValue55(trackMap.get("encOnlineMessage"));

					transSender.handleCard(1, cardInfo.getMaskedPAN());
					return;
				}
				cardInfo.setMaskedPAN(trackMap.get("maskedPAN"));
			} else {
				cardInfo.setEncPin(trackMap.get("epb"));
			}
		} else {
			uiHandler.sendMessage(uiHandler.toastMessage("错误的银行卡类型"));
			Log.w("NewlandEmvSwiperService", "invaild logic");
			activity.finish();
			return;
		}

		// An empty PAN restarts the search and also sends state 2. A present PAN is judged by
		// transType, and types other than 0, 1, 3, 4 and 5 do nothing further.
		if ((cardInfo.getMaskedPAN() != null) && (!cardInfo.getMaskedPAN().equals(""))) {
			if (transType == 0) {
				if ((cardNumber.length() > 0) && (cardInfo.getMaskedPAN().equals(this.cardNumber))) {
					uiHandler.sendMessage(uiHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiHandler.sendMessage(uiHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					this.activity.finish();
				} else {
					// A card is accepted only when track2Length parses to a positive number other
					// than 255 and encTrack2 is not empty. For example, "37" with track text
					// passes, while "0" or "255" leads to searchCard and a retry prompt.
					if (((Integer.parseInt(cardInfo.getTrack2Length()) > 0) && (!cardInfo.getEncTrack2().equals(""))) && (Integer.parseInt(cardInfo.getTrack2Length()) != 255)) {
						handler.sendEmptyMessage(8);
					} else {
						searchCard();
						uiHandler.sendMessage(uiHandler.toastMessage("刷卡失败,请重新刷卡"));
						uiHandler.sendMessage(uiHandler.statusMessage("刷卡失败,请重新刷卡"));
					}
				}
			} else if (transType == 1) {
				if ((Integer.parseInt(cardInfo.getTrack2Length()) > 0) && (!cardInfo.getEncTrack2().equals("")) && (Integer.parseInt(cardInfo.getTrack2Length()) != 255)) {
					handler.sendEmptyMessage(8);
				} else {
					searchCard();
					uiHandler.sendMessage(uiHandler.toastMessage("刷卡失败,请重新刷卡"));
					uiHandler.sendMessage(uiHandler.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if (transType == 3) {
				// Type 3 hands the card back to the caller through the activity's result intent
				// with code 273 instead of going on to payment.
				Intent data = this.activity.getIntent();
				data.putExtra("cardinfo", cardInfo);
				this.activity.setResult(273, data);
				this.activity.finish();
			} else if (transType == 4) {
				if ((cardNumber.length() > 0) && (cardInfo.getMaskedPAN().equals(cardNumber))) {
					uiHandler.sendMessage(uiHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiHandler.sendMessage(uiHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					activity.finish();
				} else if ((Integer.parseInt(cardInfo.getTrack2Length()) > 0) && (!cardInfo.getEncTrack2().equals("")) && (Integer.parseInt(cardInfo.getTrack2Length()) != 255)) {
					// A card without value55, such as one from the magnetic path, which never sets
					// it here, is checked through CardVerifyTask first. Chip cards with field 55
					// go straight to message 8.
					if (("".equals(cardInfo.getValue55())) || (cardInfo.getValue55() == null)) {
						CardVerifyTask task = new CardVerifyTask(this, activity, "正在加载", "获取数据失败", true);
						task.execute(new String[] { cardInfo.getMaskedPAN() });
					} else {
						handler.sendEmptyMessage(8);
					}
				} else {
					searchCard();
					uiHandler.sendMessage(uiHandler.toastMessage("刷卡失败,请重新刷卡"));
					uiHandler.sendMessage(uiHandler.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if (transType == 5) {
				if ((cardNumber.length() > 0) && (cardInfo.getMaskedPAN().equals(cardNumber))) {
					uiHandler.sendMessage(uiHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					uiHandler.sendMessage(uiHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					activity.finish();
				} else {
					if (((Integer.parseInt(cardInfo.getTrack2Length()) > 0) && (!cardInfo.getEncTrack2().equals(""))) && (Integer.parseInt(cardInfo.getTrack2Length()) != 255)) {
						handler.sendEmptyMessage(8);
					} else {
						searchCard();
						uiHandler.sendMessage(uiHandler.toastMessage("刷卡失败,请重新刷卡"));
						uiHandler.sendMessage(uiHandler.statusMessage("刷卡失败,请重新刷卡"));
					}
				}
			}
		} else {
			searchCard();
			uiHandler.sendMessage(uiHandler.toastMessage("刷卡失败,请重新刷卡"));
			uiHandler.sendMessage(uiHandler.statusMessage("刷卡失败,请重新刷卡"));
			uiHandler.sendMessage(uiHandler.stateMessage(2));
		}
	}

	/**
	 * Static entry that lets other classes in the package reach the private handleCardData.
	 */
	static void dispatchCardData(CardSwipeController controller, int cardType, Map<String, String> trackMap) {
		controller.handleCardData(cardType, trackMap);
	}

	/**
	 * Reached through message 8. Types 0 and 4 open page 37, and type 5 opens page 85 with goAct
	 * 37, each with the card, price and trade number. Type 1 posts message 6 so SwipeHandler loads
	 * data; other types do nothing.
	 */
	final void finishWithResult() {
		if ((transType == 0) || (transType == 4)) {
			Bundle data = new Bundle();
			data.putSerializable("cardinfo", cardInfo);
			data.putString("pric", this.price);
			data.putString("trade_no", this.tradeNo);
			UiEnv.getInstance().openPage(37, data);
			activity.finish();
		} else if (transType == 1) {
			handler.sendEmptyMessage(6);
		} else if (this.transType == 5) {
			Bundle data = new Bundle();
			data.putSerializable("cardinfo", cardInfo);
			data.putString("pric", this.price);
			data.putString("trade_no", this.tradeNo);
			data.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, data);
			activity.finish();
		}
	}

	/**
	 * Keeps the system keyboard from opening over the PIN field, so input comes from the shuffled
	 * keyboard. setShowSoftInputOnFocus is called by reflection, and any failure is only printed,
	 * leaving the default behaviour.
	 */
	private void disableSoftKeyboard() {
		activity.getWindow().setSoftInputMode(3);
		try {
			Class<?> cls = this.pinEditText.getClass();
			Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(this.pinEditText, new Object[] { Boolean.valueOf(false) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------- Open device ---------------

	@Override
	public void openDevice() {
		uiHandler.sendMessage(uiHandler.stateMessage(1));
		// handleCardData calls transSender.handleCard, so transSender must be set before any card
		// data arrives.
		this.transSender = new EmvCardCallback(this);

		this.driver = DeviceControllerImpl.create("com.newland.me.ME11Driver");
		this.driver.connect(this.activity, "com.newland.me.ME11Driver", new AudioPortV100ConnParams(), new DriverConnectCallback(this));
		this.headsetReceiver = new HeadsetReceiver(this);
		// Only scene 2 builds the PIN dialog and keyboard, so pinEditText and pinDialog stay null
		// in other scenes.
		if (this.scene == 2) {
			pinDialog = new Dialog(this.activity);
			pinDialog.requestWindowFeature(1);
			pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
			pinDialog.setCancelable(false);
			pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(new CancelClickListener(this));
			pinEditText = ((EditText) pinDialog.findViewById(R.id.edPwd_com_lanlador_framework));
			pinKeyboard = new ShuffleKeyboardHelper(this.activity, pinEditText, (MyKeyboardView) pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework));
			disableSoftKeyboard();
		}
		IntentFilter ift = new IntentFilter();
		ift.addAction("android.intent.action.HEADSET_PLUG");
		activity.registerReceiver(headsetReceiver, ift);
		uiHandler.sendMessage(uiHandler.statusMessage("请插入刷卡器..."));
	}

	@Override
	public void enterPin(int keycode) {
		// Only keycode 99 is acted on. A six-character, non-blank entry is confirmed through
		// transSender; anything else is cleared with a prompt. This needs scene 2, where
		// pinEditText is created.
		if (keycode == 99) {
			if ((!pinEditText.getText().toString().trim().equals("")) && (pinEditText.getText().toString().length() == 6)) {
				this.transSender.confirmPin();
			} else {
				UiEnv.getInstance().showToast(activity, "请正确输入密码");
				pinEditText.setText("");
			}
		}
	}

	@Override
	public void signDevTpk(String key, String mackey) {
		// Outside scene 2 the keys are only logged and no PIN thread starts.
		if (scene == 2) {
			new com.lanlador.framework.pay.devapi.device.PinEntryThread(this, key, mackey).start();
		} else {
			Log.w("NewlandEmvSwiperService", "invalid logic");
		}
	}

	/**
	 * Each present value goes through String.valueOf, so a key mapped to null becomes the text
	 * "null" for string fields and throws NumberFormatException for numeric ones. Absent keys keep
	 * the current value.
	 */
	public void parseParams(Map<String, Object> params) {
		if (params.containsKey("fromAct")) {
			this.fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		}
		if (params.containsKey("trade_no")) {
			this.tradeNo = String.valueOf(params.get("trade_no"));
		}
		if (params.containsKey("type")) {
			this.transType = Integer.parseInt(String.valueOf(params.get("type")));
		}

		if (params.containsKey("price")) {
			this.price = String.valueOf(params.get("price"));
		}
		if (params.containsKey("isAccountpay")) {
			this.isAccountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
		}
		if (params.containsKey("cardnumber")) { // 收款银行卡信息
			this.cardNumber = String.valueOf(params.get("cardnumber"));
		}
		if (params.containsKey("memo")) {
			this.memo = String.valueOf(params.get("memo"));
		}
	}

	@Override
	public boolean isConnect() {
		// Valid only between openDevice and closeDevice, since closeDevice sets driver to null.
		return this.driver.isConnected();
	}

	// ---------------connect ready---------------
	@Override
	public void connectDevice() {
		uiHandler.sendMessage(uiHandler.statusMessage("读取中，请稍候..."));
		uiHandler.sendMessage(uiHandler.stateMessage(1));
		uiHandler.runTask(1, new ReadCardTask(this), null);
	}

	@Override
	public void getKsn() {
		new StartSwipeThread(this).start();
	}

	// --------------- search card ready---------------
	@Override
	public void searchCard() {
		// handleCardData calls this to retry; outside scene 2 it only logs, so no new search
		// starts.
		if (this.scene == 2) {
			new CancelPinThread(this).start();
		} else {
			Log.w("NewlandEmvSwiperService", "invalid logic");
		}
	}

	// --------------- close device ready---------------
	@Override
	public void closeDevice() {
		// The null check makes repeated calls harmless; afterwards isConnect needs a new
		// openDevice.
		if (this.driver != null) {
			this.driver.clearScreen();
			this.driver.cancelOperation();
			this.driver = null;
		}
	}

}
