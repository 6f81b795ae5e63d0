/*
 * Drives a Bluetooth card reader through one session. openDevice switches the adapter on and
 * builds the payment manager and scan dialog, then either asks for a connection or reads the
 * device serial. Worker threads and dialogs report back through SwiperHandler, whose numbered
 * messages move the flow on: connecting, serial checks, key loading, card search, PIN entry and
 * result. handleCardResult checks a read card against payType and the values from loadParams, then
 * retries the search, passes the card on, or finishes the activity. closeDevice sets the shared
 * cancelled flag and tears down the dialogs and the reader.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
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
import com.cylalix.bluetooth.manage.util.BlueToothReceiver;
import com.cylalix.payment.PaymentManager;

import java.lang.reflect.Method;
import java.util.Map;

public class BtCardSwiper extends DeviceApi
{
	Activity activity;
	Handler handler;
	PairedScanDialog progressDialog;
	Dialog pinDialog;
	EditText pinField;

	ShuffleKeyboardHelper keyboard;

	/**
	 * Copied into the page 5 bundle by SerialReadThread in mode 1.
	 */
	int fromAct;
	// pay info
	private String tradeNo;
	/**
	 * Selects the branch in handleCardResult and finishWithResult; stays 0 when loadParams gets no
	 * type key.
	 */
	int payType;
	private int isAccountPay;
	/**
	 * Set only by closeDevice; openDevice checks it to stop waiting for the adapter and to skip
	 * the remaining setup.
	 */
	private boolean cancelled = false;
	String price = "";
	/**
	 * When non-empty, payTypes 0, 4 and 5 finish the activity if the read card's masked PAN equals
	 * this value.
	 */
	private String cardNumber = "";
	String memo = "";
	/**
	 * Device serial written by SerialReadThread; null after a failed read.
	 */
	String ksn = "";
	/**
	 * Set while a SerialReadThread is reading; a second thread that finds it set returns at once.
	 */
	public boolean reading = false;
	public boolean signBusy = false;
	public boolean connecting = false;
	public boolean closed = false;

	/**
	 * Selects the flow. Mode 1 checks the serial against device prefixes and opens page 5. Mode 2
	 * checks it against the user's bound device and runs key signing, card search and PIN entry.
	 */
	int mode;
	CardData cardInfo;
	/**
	 * Created in openDevice; isConnect and the worker threads dereference it, so openDevice must
	 * run first.
	 */
	PaymentManager swiper;

	private Handler bluetoothHandler;
	private BlueToothReceiver scanner;

	PayCallback messageHub;

	PayApi payApi;

	/**
	 * The handler is created here, so it binds to the Looper of the constructing thread. A null
	 * params map leaves every field at its default.
	 */
	public BtCardSwiper(Activity activity, int mode, PayCallback messageHub, Map params)
	{
		this.activity = activity;

		this.mode = mode;

		this.messageHub = messageHub;

		this.payApi = AppEnv.getInstance().payApi;

		handler = new SwiperHandler(this);

		if (params != null)
		{
			loadParams(params);
		}
	}

	/**
	 * Hides the window's soft input and calls setShowSoftInputOnFocus(false) by reflection, so
	 * focusing pinField does not raise the system keyboard over the shuffled keypad. Any failure
	 * is only printed. pinField must already be assigned.
	 */
	private void disableSoftKeyboard()
	{
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Method setShowSoftInputOnFocus;
		try
		{
			setShowSoftInputOnFocus = pinField.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(pinField, false);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty masked PAN reports failure and restarts the search. Otherwise a card is
	 * usable when its track 2 length parses above 0 and is not 255, and its encrypted track 2 is
	 * non-empty. For example, "37" passes, while "0" or "255" fall back to a new search. A
	 * non-numeric length throws NumberFormatException.
	 */
	private void handleCardResult()
	{
		if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals(""))
		{
			messageHub.sendMessage(messageHub.statusMessage("刷卡失败,请重新刷卡"));
			messageHub.sendMessage(messageHub.toastMessage("刷卡失败,请重新刷卡"));
			messageHub.sendMessage(messageHub.stateMessage(2));
			searchCard();
			return;
		}

		if (payType == 0)
		{
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
			{
				messageHub.sendMessage(messageHub.statusMessage("支付银行卡不能与收款银行卡相同"));
				messageHub.sendMessage(messageHub.toastMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
				return;
			}

			if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
			{
				handler.sendEmptyMessage(8);
			}
			else
			{
				messageHub.sendMessage(messageHub.statusMessage("刷卡失败,请重新刷卡"));
				messageHub.sendMessage(messageHub.toastMessage("刷卡失败,请重新刷卡"));
				searchCard();
			}
		}
		else if (payType == 1)
		{
			if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
			{
				handler.sendEmptyMessage(8);
			}
			else
			{
				messageHub.sendMessage(messageHub.statusMessage("刷卡失败,请重新刷卡"));
				messageHub.sendMessage(messageHub.toastMessage("刷卡失败,请重新刷卡"));
				searchCard();
			}
		}
		else if (payType == 3)
		{
			// hand the card data back to the calling activity
			Intent rt = activity.getIntent();
			rt.putExtra("cardinfo", cardInfo);
			// The result code is 1 << 8 | 0x11, that is 256 + 17 = 273, and the returned intent
			// carries the card under cardinfo.
			activity.setResult(1 << 8 | 0x11, rt);
			activity.finish();
		}
		else if (payType == 4)
		{
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
			{
				messageHub.sendMessage(messageHub.statusMessage("支付银行卡不能与收款银行卡相同"));
				messageHub.sendMessage(messageHub.toastMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
				return;
			}

			if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
			{

				// Cards with a value55 go on as message 8; cards without one go to card
				// verification as message 7, keyed by the masked PAN.
				if (!"".equals(cardInfo.getValue55()) && cardInfo.getValue55() != null)
				{
					handler.sendEmptyMessage(8);
				}
				else
				{
					handler.sendEmptyMessage(7);
				}

			}
			else
			{
				messageHub.sendMessage(messageHub.statusMessage("刷卡失败,请重新刷卡"));
				messageHub.sendMessage(messageHub.toastMessage("刷卡失败,请重新刷卡"));
				searchCard();
			}
		}
		else if (payType == 5)
		{
			if (cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
			{
				messageHub.sendMessage(messageHub.statusMessage("支付银行卡不能与收款银行卡相同"));
				messageHub.sendMessage(messageHub.toastMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
				return;
			}

			if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length()) != 255)
			{
				handler.sendEmptyMessage(8);
			}
			else
			{
				messageHub.sendMessage(messageHub.statusMessage("刷卡失败,请重新刷卡"));
				messageHub.sendMessage(messageHub.toastMessage("刷卡失败,请重新刷卡"));
				searchCard();
			}
		}
	}

	/**
	 * Runs from message 8 once a card is accepted. payTypes 0 and 4 open page 37 with card, price
	 * and trade number. Type 5 opens page 85 with goAct 37, and type 1 queues message 6 for the
	 * query task. Any other type does nothing here.
	 */
	final void finishWithResult()
	{
		if (payType != 0 && payType != 4)
		{
			if (payType == 1)
			{
				handler.sendEmptyMessage(6);
			}
			else if (payType == 5)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", cardInfo);
				bundle.putString("pric", price);
				bundle.putString("trade_no", tradeNo);
				bundle.putInt("goAct", 37);
				UiEnv.getInstance().openPage(85, bundle);
				activity.finish();
			}
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);
			bundle.putString("trade_no", tradeNo);
			UiEnv.getInstance().openPage(37, bundle);
			activity.finish();
		}
	}

	/**
	 * Only key code 99 acts. The PIN must be exactly six characters and not blank, so "12345" or
	 * six spaces are rejected and the field is cleared. A good PIN is encrypted by the reader and
	 * stored on cardInfo. The reader is then released, and the card goes through handleCardResult.
	 */
	@Override
	public void enterPin(int keyCode)
	{
		if (keyCode == 99)
		{
			if (pinField.getText().toString().trim().equals("") || pinField.getText().toString().length() != 6)
			{
				UiEnv.getInstance().showToast(activity, "请正确输入密码");
				pinField.setText("");
			}
			else
			{
				String enpin = swiper.getEncPinBlock(pinField.getText().toString(), new Object[0]);
				if (enpin != null)
				{
					cardInfo.setEncPin(enpin);
					swiper.release();
					handleCardResult();
				}
				else
				{
					UiEnv.getInstance().showToast(activity, "密码处理失败，请重试");
					pinField.setText("");
				}
			}
		}
	}

	/**
	 * Only mode 2 loads the key, on a SignInThread given tpk; other modes only log.
	 */
	@Override
	public void signDevTpk(String tpk, String tpk_check_value)
	{
		if (mode == 2)
		{
			new SignInThread(this, tpk).start();
		}
		else
		{
			Log.w("TyPosBtSwiperService", "invalid logic");
		}
	}

	/**
	 * Every key is optional, and an absent key keeps the field's default. Values pass through
	 * String.valueOf, so a null value becomes the text "null". Numeric keys throw
	 * NumberFormatException on non-numeric text.
	 */
	public void loadParams(Map params)
	{
		if (params.containsKey("fromAct"))
		{
			fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		}


		if (params.containsKey("trade_no"))
		{
			tradeNo = String.valueOf(params.get("trade_no"));
		}

		if (params.containsKey("type"))
		{
			payType = Integer.parseInt(String.valueOf(params.get("type")));
		}

		if (params.containsKey("price"))
		{
			price = String.valueOf(params.get("price"));
		}

		if (params.containsKey("isAccountpay"))
		{
			isAccountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
		}

		if (params.containsKey("cardnumber"))
		{
			cardNumber = String.valueOf(params.get("cardnumber"));
		}

		if (params.containsKey("memo"))
		{
			memo = String.valueOf(params.get("memo"));
		}



	}

	/**
	 * Tries to switch the adapter on up to three times, sleeping one second after each try, so the
	 * call can block about three seconds. Once the adapter is enabled, the reader is created
	 * before isConnect, which uses it. Without a connection the scan dialog is requested; with
	 * one, mode 2 reads the serial. Mode 2 also builds the PIN dialog, which message 9 shows
	 * later.
	 */
	@Override
	public void openDevice()
	{
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

		if (btAdapter == null)
		{
			messageHub.sendMessage(messageHub.statusMessage("本机没有找到蓝牙硬件或驱动"));
			activity.finish();
		}
		else
		{
			int counter = 0;
			while (!btAdapter.isEnabled() && counter < 3 && !cancelled)
			{
				messageHub.sendMessage(messageHub.statusMessage("正在打开蓝牙设备,请稍候..."));
				Log.i("TyPosBtSwiperService", "wait enable bluetooth device," + counter);
				btAdapter.enable();
				counter++;
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if (!cancelled)
			{
				if (!btAdapter.isEnabled())
				{
					messageHub.sendMessage(messageHub.statusMessage("打开蓝牙设备失败"));
					activity.finish();
				}
				else
				{
					scanner = new BlueToothReceiver(bluetoothHandler);

					swiper = new PaymentManager(activity);
					progressDialog = new PairedScanDialog(activity, swiper, handler);
					// Cancelling the scan dialog before it connects reopens it through
					// CancelListener.
					progressDialog.setOnCancelListener(new CancelListener(this));

					if (!isConnect())
					{
						connectDevice();
					}
					else
					{
						if (mode == 1)
						{
							if (isConnect())
							{
								new ConnectThread(this).start();
							}
							connectDevice();
							try
							{
								Thread.sleep(1000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							getKsn();
						}
					}

					if (mode == 2)
					{
						// init pin input dialog
						pinDialog = new Dialog(activity);
						pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
						pinDialog.setCancelable(false);

						pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(new CancelClickListener(this));

						pinField = (EditText) pinDialog.findViewById(R.id.edPwd_com_lanlador_framework);

						keyboard = new ShuffleKeyboardHelper(activity, pinField, (MyKeyboardView) pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework));
						// Runs after pinField is assigned, because it works on that field.
						disableSoftKeyboard();

					}
				}
			}
		}
	}

	/**
	 * Dereferences swiper, so it is only usable after openDevice has created it.
	 */
	@Override
	public boolean isConnect()
	{
		return swiper.isDeviceOpen();
	}

	/**
	 * Message 4 makes SwiperHandler show the scan dialog when it exists.
	 */
	@Override
	public void connectDevice()
	{
		messageHub.sendMessage(messageHub.toastMessage("正在搜索蓝牙..."));
		messageHub.sendMessage(messageHub.stateMessage(1));

		handler.sendEmptyMessage(4);
	}

	@Override
	public void getKsn()
	{
		// The read runs on a SerialReadThread, which picks the next step from the serial it gets.
		new SerialReadThread(this).start();
	}

	@Override
	public void searchCard()
	{
		// Only mode 2 starts a CardSearchThread; other modes only log.
		if (mode == 2)
		{
			new CardSearchThread(this).start();
		}
		else
		{
			Log.w("TyPosBtSwiperService", "invalid logic");
		}
	}

	/**
	 * Setting cancelled first stops a pending wait loop in openDevice. Each part is null-checked,
	 * so this can run before openDevice has finished its setup.
	 */
	@Override
	public void closeDevice()
	{
		cancelled = true;

		if (pinDialog != null && pinDialog.isShowing())
		{
			pinDialog.dismiss();
			pinDialog = null;
		}

		if (swiper != null && isConnect())
		{
			swiper.release();
		}

		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
