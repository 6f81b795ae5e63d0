/*
 * Drives a card reader on the audio jack through a bind flow or a card payment flow, reporting
 * progress through PayCallback status, toast and state messages. openDevice prepares the SDK
 * instance, the PIN dialog and the headset receiver. connectDevice opens the device, and its
 * success leads through getKsn to a serial check and then to searchCard. checkCardData validates
 * the read card by payType and posts message 8, so that LandiReaderHandler calls
 * dispatchCardResult on its looper thread. The worker threads and listeners share this object's
 * package-private fields, and closeDevice releases the dialog, the receiver and the device.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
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
import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.lang.reflect.Method;
import java.util.Map;

public class LandiCardReader extends DeviceApi {
	BasicReaderListeners.CardType cardType;
	/**
	 * Must be set before checkCardData, enterPin or dispatchCardResult run, since all of them read
	 * it without a null check.
	 */
	CardData cardInfo;

	int fromAct;
	private String tradeNo; // 交易号
	int payType;
	private int isAccountPay;
	String price = "";
	private String cardNumber = "";
	String memo = "";

	private HeadsetReceiver headsetReceiver;

	String deviceSN = "";
	LandiMPos landiMPos;
	DeviceInfo deviceInfo;
	Activity activity;
	/**
	 * Re-entry guards for ReadSerialThread and WaitCardThread2: a thread that finds its flag
	 * already set exits without doing anything.
	 */
	public boolean serialBusy = false;
	public boolean signBusy = false;
	public boolean waitingCardBusy = false;
	PayCallback payCallback;

	PayApi payApi;

	int mode = 0; // 1:绑定 2:刷卡
	/**
	 * Uses the no-argument Handler constructor, so messages posted from the worker threads are
	 * handled on the looper of the thread that creates the reader.
	 */
	Handler handler = new LandiReaderHandler(this);

	public LandiCardReader(Activity activity, int mode, PayCallback payCallback, Map args) {
		this.activity = activity;
		this.mode = mode;
		this.payCallback = payCallback;
		this.payApi = AppEnv.getInstance().payApi;

		if (args != null) applyParams(args);
	}

	/**
	 * Always yields 16 characters. A longer input keeps its last 16, so the 19-character
	 * 6222021234567890123 becomes 2021234567890123. An input of 16 or fewer digits is zero-padded
	 * on the left, so 1234567890123 becomes 0001234567890123. In the padding branch Long.valueOf
	 * throws NumberFormatException if the input holds anything but digits.
	 */
	public static String maskCardNumber(final String src) {
		StringBuffer sb = new StringBuffer();
		if (src.length() > 16) {
			for (int i = src.length() - 16; i < src.length(); i++) {
				sb.append(src.charAt(i));
			}
			return sb.toString();
		} else {
			return String.format("%016d", Long.valueOf(src));
		}
	}

	/**
	 * Requires cardType and cardInfo to be set. An empty masked PAN restarts the card wait; after
	 * that the checks depend on payType, and a payType outside 0, 1, 3, 4 and 5 does nothing.
	 */
	final void checkCardData() {
		Log.d("LiandiM15Service", "validCardData-cardType:" + cardType.name());

		if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals("")) {
			payCallback.sendMessage(payCallback.toastMessage("刷卡失败,请重新刷卡"));
			payCallback.sendMessage(payCallback.statusMessage("刷卡失败,请重新刷卡"));
			payCallback.sendMessage(payCallback.stateMessage(2));
			searchCard();
			return;
		}
		if (payType == 0) {
			// The receiving card number from applyParams is compared only when one was given;
			// paying with that same card ends the activity.
			if ((cardNumber.length() > 0) && cardInfo.getMaskedPAN().equals(this.cardNumber)) {
				payCallback.sendMessage(payCallback.toastMessage("支付银行卡不能与收款银行卡相同"));
				payCallback.sendMessage(payCallback.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if ((Integer.parseInt(cardInfo.getTrack2Length()) <= 0) || cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				// Track 2 counts as unusable when its length parses to 0 or less or to 255, or
				// when its encrypted data is empty, and the user is asked to swipe again.
				// Integer.parseInt throws on a non-numeric length.
				payCallback.sendMessage(payCallback.toastMessage("刷卡失败,请重新刷卡"));
				payCallback.sendMessage(payCallback.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		} else if (payType == 1) {
			if ((Integer.parseInt(cardInfo.getTrack2Length()) <= 0) || cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				payCallback.sendMessage(payCallback.toastMessage("刷卡失败,请重新刷卡"));
				payCallback.sendMessage(payCallback.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		} else if (payType == 3) {
			// payType 3 only hands the card back: the activity's result carries it as the cardinfo
			// extra with result code 0x0111.
			Intent intent = activity.getIntent();
			intent.putExtra("cardinfo", cardInfo);
			activity.setResult(0x0111, intent);
			activity.finish();
		} else if (payType == 4) {
			if ((cardNumber.length() > 0) && cardInfo.getMaskedPAN().equals(this.cardNumber)) {
				payCallback.sendMessage(payCallback.toastMessage("支付银行卡不能与收款银行卡相同"));
				payCallback.sendMessage(payCallback.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if ((Integer.parseInt(cardInfo.getTrack2Length()) <= 0) || cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				payCallback.sendMessage(payCallback.toastMessage("刷卡失败,请重新刷卡"));
				payCallback.sendMessage(payCallback.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				// When getValue55 is empty or null, the masked PAN goes to VerifyCardTask instead
				// of message 8.
				if ("".equals(cardInfo.getValue55()) || cardInfo.getValue55() == null) {
					new VerifyCardTask(this, activity, "正在加载", "获取数据失败", true).execute(cardInfo.getMaskedPAN());
				} else {
					handler.sendEmptyMessage(8);
				}
			}
		} else if (payType == 5) {
			if ((cardNumber.length() > 0) && cardInfo.getMaskedPAN().equals(this.cardNumber)) {
				payCallback.sendMessage(payCallback.toastMessage("支付银行卡不能与收款银行卡相同"));
				payCallback.sendMessage(payCallback.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if ((Integer.parseInt(cardInfo.getTrack2Length()) <= 0) || cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				payCallback.sendMessage(payCallback.toastMessage("刷卡失败,请重新刷卡"));
				payCallback.sendMessage(payCallback.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		}
	}

	/**
	 * Runs from handler message 8. payType 0 and 4 open page 37 directly, payType 5 opens page 85
	 * with goAct 37, and payType 1 queues message 6 for QueryTask2; other payTypes do nothing. The
	 * price travels under the key pric.
	 */
	final void dispatchCardResult() {
		if ((this.payType == 0) || (this.payType == 4)) {
			Bundle b = new Bundle();
			b.putSerializable("cardinfo", this.cardInfo);
			b.putString("pric", this.price);
			b.putString("trade_no", this.tradeNo);
			UiEnv.getInstance().openPage(37, b);
			activity.finish();
		} else if (this.payType == 1) {
			this.handler.sendEmptyMessage(6);
		} else if (this.payType == 5) {
			Bundle b = new Bundle();
			b.putSerializable("cardinfo", this.cardInfo);
			b.putString("pric", this.price);
			b.putString("trade_no", this.tradeNo);
			b.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, b);
			activity.finish();
		}
	}

	Dialog pinDialog;
	EditText pinEditText;
	ShuffleKeyboardHelper keyboardHelper;

	/**
	 * Keeps the system keyboard from the PIN field by hiding the window's soft input and invoking
	 * setShowSoftInputOnFocus(false) by reflection. A reflection failure is only printed, and the
	 * window setting still applies.
	 */
	private void disableSoftKeyboard() {
		activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		try {
			Class<? extends EditText> cls = pinEditText.getClass();
			Method setShowSoftInputOnFocus;
			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(pinEditText, false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 继承方法，实现初始化设备的逻辑
	 */
	@Override
	public void openDevice() {
		payCallback.sendMessage(payCallback.stateMessage(1));

		landiMPos = LandiMPos.getInstance(activity);

		headsetReceiver = new HeadsetReceiver(this);

		// The PIN dialog exists only in mode 2; back presses and outside taps cannot dismiss it,
		// so its cancel button is the way out.
		if (mode == 2) {
			pinDialog = new Dialog(activity);
			pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);

			pinDialog.setCancelable(false);
			pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(new CancelClickListener2(this));

			pinEditText = (EditText) pinDialog.findViewById(R.id.edPwd_com_lanlador_framework);
			keyboardHelper = new ShuffleKeyboardHelper(activity, pinEditText, (MyKeyboardView) pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework));
			disableSoftKeyboard();
		}

		// The receiver is registered for headset plug broadcasts here and unregistered in
		// closeDevice.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		// 注册BroadcastReceiver
		activity.registerReceiver(headsetReceiver, intentFilter);
		payCallback.sendMessage(payCallback.statusMessage("请插入刷卡器..."));
	}

	@Override
	public void enterPin(int keyCode) {
		if (keyCode != 99) return;

		// The PIN must be exactly six characters and not blank: 12345 is rejected and the field is
		// cleared, while 123456 goes on to be encrypted.
		if (pinEditText.getText().toString().trim().equals("") || (pinEditText.getText().toString().length() != 6)) {
			UiEnv.getInstance().showToast(activity, "请正确输入密码");
			pinEditText.setText("");
		} else {
			EncryptPinData paramEncryptPinData = new EncryptPinData();
			// The card number sent with the PIN is the 16-character form from maskCardNumber; key
			// index 0 is used, and the result goes to EncryptPinListener2.
			paramEncryptPinData.setCardNO(maskCardNumber(cardInfo.getMaskedPAN()));
			paramEncryptPinData.setPinData(pinEditText.getText().toString());

			paramEncryptPinData.setPinKeyIndex((byte) (0x00));
			landiMPos.encryptPin(paramEncryptPinData, new EncryptPinListener2(this));
		}
	}

	@Override
	public void signDevTpk(final String pinKey, final String trackKey) {
		if (mode == 2) {
			new SignInThread2(this, pinKey, trackKey).start();
		} else {
			Log.w("LiandiM15Service", "invalid logic");
		}
	}

	/**
	 * Each key is optional, and an absent key leaves the field unchanged. String.valueOf turns a
	 * null value into the text null, and the Integer.parseInt fields throw NumberFormatException
	 * on non-integer text.
	 */
	public void applyParams(Map m) {
		if (m.containsKey("fromAct")) {
			this.fromAct = Integer.parseInt(String.valueOf(m.get("fromAct")));
		}
		// 交易号
		if (m.containsKey("trade_no")) {
			this.tradeNo = String.valueOf(m.get("trade_no"));
		}
		if (m.containsKey("type")) {
			this.payType = Integer.parseInt(String.valueOf(m.get("type")));
		}
		// 交易金额
		if (m.containsKey("price")) {
			this.price = String.valueOf(m.get("price"));
		}
		if (m.containsKey("isAccountpay")) {
			this.isAccountPay = Integer.parseInt(String.valueOf(m.get("isAccountpay")));
		}
		// 收款银行卡号
		if (m.containsKey("cardnumber")) {
			this.cardNumber = String.valueOf(m.get("cardnumber"));
		}
		// 备注信息
		if (m.containsKey("memo")) {
			this.memo = String.valueOf(m.get("memo"));
		}

		// deviceInfo is assigned only in this method and selects the audio jack channel that
		// OpenDeviceCallback opens.
		deviceInfo = new DeviceInfo();
		deviceInfo.setDevChannel(DeviceCommunicationChannel.AUDIOJACK);

	}

	/**
	 * Needs openDevice to have run first, because landiMPos is assigned only there.
	 */
	@Override
	public boolean isConnect() {
		return landiMPos.isConnected();
	}

	/*
	 * 连接设备
	 */
	@Override
	public void connectDevice() {
		payCallback.sendMessage(payCallback.statusMessage("读取中，请稍候..."));
		payCallback.sendMessage(payCallback.stateMessage(1));
		// OpenDeviceCallback performs the open; its listener calls getKsn on success.
		payCallback.runTask(1, new OpenDeviceCallback(this), null);
	}

	// 获取序列号 一定要在连接设备成功的情况才能获取
	@Override
	public void getKsn() {
		new ReadSerialThread(this).start();
	}

	// 搜索卡，一定要在获取序列号成功的情况才能搜索卡
	@Override
	public void searchCard() {
		if (mode == 2) {
			new WaitCardThread2(this).start();
		} else {
			Log.w("LiandiM15Service", "invalid logic");
		}
	}

	@Override
	public void closeDevice() {

		// The dialog is dismissed and dropped only while it is showing; a hidden dialog keeps its
		// reference.
		if (pinDialog != null && pinDialog.isShowing()) {
			pinDialog.dismiss();
			pinDialog = null;
		}

		// Clearing the field after unregistering keeps a second closeDevice from unregistering
		// again, which Android rejects with IllegalArgumentException.
		if (headsetReceiver != null) {
			activity.unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
		if (landiMPos != null) {
			landiMPos.closeDevice(new CloseDeviceListener3(this));
		}
	}

}
