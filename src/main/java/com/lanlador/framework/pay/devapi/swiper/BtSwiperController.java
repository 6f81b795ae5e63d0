/*
 * Drives a Bluetooth card reader through binding or payment. openDevice turns on the adapter,
 * builds the reader, connect dialog and PIN keyboard, then either connects or reads the device
 * serial (ksn) on a worker thread. Worker threads post numbered messages to SwiperHandler: 4 shows
 * the connect dialog, 5 to 7 start DeviceSignInTask, QueryTask2 and CardVerifyTask2, 8 calls
 * goNextPage and 10 shows the PIN keyboard. After a card read, proceedAfterCard asks for a PIN
 * while none is encrypted, then checks the track data by payType and hands off. The helper classes
 * read and write this object's package-private fields directly.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.PasswordKeyboard;

import com.itron.android.lib.Logger;

import java.util.Map;

public class BtSwiperController extends DeviceApi
{

	/**
	 * Passed on as fromAct in the bundle KsnFetchThread builds in binding mode.
	 */
	int fromAct;
	String memo;
	/**
	 * 1 is binding, where KsnFetchThread opens page 5 with the serial; 2 is payment, the only mode
	 * that builds the PIN keyboard, signs in and reads cards.
	 */
	int mode;
	PayApi payApi;
	private SwiperCommListener btListener;
	private PayPreferences helper;
	public boolean connecting;
	BluetoothDeviceDialog progressDialog;
	/**
	 * Chooses the branch after a read: 0, 4 and 5 refuse a card equal to cardNumber, 1 swipes with
	 * code "31" and amount "0", and 3 only reads the card number and returns it to the calling
	 * activity.
	 */
	int payType;
	/**
	 * Holds the masked PAN last passed to requestPin, not a PIN.
	 */
	private String pin;
	/**
	 * Set by closeDevice; ends the Bluetooth enable loop in openDevice and makes openDevice return
	 * before it builds the reader.
	 */
	private boolean stopped;
	private String tradeNo;
	private int isAccountPay;
	Activity activity;
	/**
	 * Card number taken from params; while it is empty, the same-card check in proceedAfterCard is
	 * skipped.
	 */
	private String cardNumber;
	BleCardReader reader;
	Handler handler;
	PayCallback messenger;
	public boolean busy;
	PasswordKeyboard pinDialog;
	/**
	 * Guard so that only one KsnFetchThread reads the serial at a time.
	 */
	public boolean fetchingKsn;
	String price;	
	CardData cardInfo;
	/**
	 * Guard so that only one CardReadThread3 reads a card at a time.
	 */
	public boolean readingCard;
	/**
	 * Serial read from the device; a length of 12, 14 or 16 decides how the PIN is encrypted and
	 * whether sign-in is needed.
	 */
	String ksn;
	/**
	 * PIN as typed on the keyboard; it is set back to empty once the PIN has been encrypted.
	 */
	String inputPin;
	
	/**
	 * Strings start empty so that the length checks in proceedAfterCard and processKsnPin don't
	 * meet null before loadParams runs or a serial is read. The no-argument Handler binds to the
	 * current thread's Looper, so the object must be built on a thread that has one.
	 */
	public BtSwiperController(Activity activity, int mode, PayCallback messenger, Map params)
	{
		stopped = false;
		price = "";
		cardNumber = "";
		memo = "";
		ksn = "";
		fetchingKsn = false;
		busy = false;
		readingCard = false;
		connecting = false;
		handler = new SwiperHandler(this);
		this.activity = activity;
		this.mode = mode;
		this.messenger = messenger;
		payApi = AppEnv.getInstance().payApi;
		if(params != null)
			loadParams(params);
	}
	 
	/**
	 * Encrypts the typed PIN according to the serial length. With 12 or 16 characters it encrypts
	 * here, using the first 16 characters of the card's working key, and continues at once. With
	 * 14 characters the reader does the encryption on a new thread (PinEncryptRunnable), which
	 * continues the flow itself. If the reader is not connected, only a reconnect starts.
	 */
	private void processKsnPin()
	{
		if(!isConnect())          //设备没连接,开始连接
			connectDevice();
		else if(ksn.length() == 16 || ksn.length() == 12)
		{
			cardInfo.setEncPin(CardEncryptor.encryptPin(cardInfo.getMaskedPAN(), inputPin, cardInfo.getEncWorkingKey().substring(0, 16)));
			Log.d("AICBtEmvSwiperService", "16ksn\u5BC6\u7801\u8F93\u5165\u5B8C\u6210");
			inputPin = "";
			proceedAfterCard();
		} else
		if(ksn.length() == 14)
			(new Thread(new PinEncryptRunnable(this))).start();
	}

	/**
	 * Runs after a card read and again after PIN encryption. The first call finds no encrypted PIN
	 * and opens the keyboard; the second checks the tracks. Track 2 is rejected when its length is
	 * at most 0 or exactly 255, or when its data is empty. Track 3 with a null, 0 or 255 length is
	 * set to length "0" and empty data before message 8 passes control to goNextPage.
	 */
	final void proceedAfterCard()
	{
			if(cardInfo.getEncPin() == null)
			{
				requestPin(cardInfo.getMaskedPAN());			
			}
			else
			if(payType == 0)
			{
				// The paying card may not be the same as the collecting card; the activity closes
				// when it is.
				if(cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
				{
					messenger.sendMessage(messenger.toastMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					messenger.sendMessage(messenger.statusMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					activity.finish();
				} else
				if(Integer.parseInt(cardInfo.getTrack2Length()) <= 0 || cardInfo.getEncTrack2().equals("") || Integer.parseInt(cardInfo.getTrack2Length()) == 255)
				{
					messenger.sendMessage(messenger.toastMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
					searchCard();
				} else
				{
					if(cardInfo.getTrack3Length() == null)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					} else
					if(Integer.parseInt(cardInfo.getTrack3Length()) == 255 || Integer.parseInt(cardInfo.getTrack3Length()) == 0)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					}
					handler.sendEmptyMessage(8);
				}
			} else
			if(payType == 1)
			{
				if(Integer.parseInt(cardInfo.getTrack2Length()) <= 0 || cardInfo.getEncTrack2().equals("") || Integer.parseInt(cardInfo.getTrack2Length()) == 255)
				{
					messenger.sendMessage(messenger.toastMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
					searchCard();
				} else
				{
					if(cardInfo.getTrack3Length() == null)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					} else
					if(Integer.parseInt(cardInfo.getTrack3Length()) == 255 || Integer.parseInt(cardInfo.getTrack3Length()) == 0)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					}
					handler.sendEmptyMessage(8);
				}
			} else
			if(payType == 3)
			{
				// payType 3 returns the card to the caller with result code 273 (0x111), the same
				// code CardReadThread3 uses.
				Intent intent = activity.getIntent();
				intent.putExtra("cardinfo", cardInfo);
				activity.setResult(273, intent);
				activity.finish();
			} else
			if(payType == 4)
			{
				if(cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
				{
					messenger.sendMessage(messenger.toastMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					messenger.sendMessage(messenger.statusMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					activity.finish();
				} else
				if(Integer.parseInt(cardInfo.getTrack2Length()) <= 0 || cardInfo.getEncTrack2().equals("") || Integer.parseInt(cardInfo.getTrack2Length()) == 255)
				{
					messenger.sendMessage(messenger.toastMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
					searchCard();
				} else
				{
					if(cardInfo.getTrack3Length() == null)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					} else
					if(Integer.parseInt(cardInfo.getTrack3Length()) == 255 || Integer.parseInt(cardInfo.getTrack3Length()) == 0)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					}
					// payType 4 goes straight to message 8 only when the card has field 55 data;
					// without it, message 7 runs CardVerifyTask2 on the masked PAN first.
					if(!"".equals(cardInfo.getValue55()) && cardInfo.getValue55() != null)
					{
						handler.sendEmptyMessage(8);
					} else
					{
						handler.sendEmptyMessage(7);
					}
				} 
			} else if(payType == 5)
			{
				if(cardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(cardNumber))
				{
					messenger.sendMessage(messenger.toastMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					messenger.sendMessage(messenger.statusMessage("\u652F\u4ED8\u94F6\u884C\u5361\u4E0D\u80FD\u4E0E\u6536\u6B3E\u94F6\u884C\u5361\u76F8\u540C"));
					activity.finish();
				} else
				if(Integer.parseInt(cardInfo.getTrack2Length()) <= 0 || cardInfo.getEncTrack2().equals("") || Integer.parseInt(cardInfo.getTrack2Length()) == 255)
				{
					searchCard();
					messenger.sendMessage(messenger.toastMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
					messenger.sendMessage(messenger.statusMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
				} else
				{
					if(cardInfo.getTrack3Length() == null)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					} else
					if(Integer.parseInt(cardInfo.getTrack3Length()) == 255 || Integer.parseInt(cardInfo.getTrack3Length()) == 0)
					{
						cardInfo.setTrack3Length("0");
						cardInfo.setEncTrack3("");
					}
					handler.sendEmptyMessage(8);
				}
			}
	}
    
    /**
     * payTypes 0 and 4 open page 0x25 (37) with the card, price and trade number, then close this
     * activity. payType 5 opens page 85 with the same data plus goAct 37. payType 1 posts message
     * 6, which runs QueryTask2.
     */
    final void goNextPage()
    {
		if(payType == 0 || payType == 4)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);
			bundle.putString("trade_no", tradeNo);
			UiEnv.getInstance().openPage(0x25, bundle);
			activity.finish();
		} else
		if(payType == 1)
			handler.sendEmptyMessage(6);
		else if(payType == 5)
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
    
    /**
     * 开启蓝牙设备
     */
    @Override
	public void openDevice()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(mBluetoothAdapter == null)
		{
			messenger.sendMessage(messenger.toastMessage("\u672C\u673A\u6CA1\u6709\u627E\u5230\u84DD\u7259\u786C\u4EF6\u6216\u9A71\u52A8"));
            activity.finish();
		} else
		{
			// Tries to turn on the adapter up to 3 times, one second apart, and stops early once
			// it is on or stopped is set. For example, an adapter that comes on after 1.5 s is
			// found enabled at the third check (i = 2).
			for(int i = 0; !mBluetoothAdapter.isEnabled() && i < 3 && !stopped; i++)
			{
				messenger.sendMessage(messenger.toastMessage("\u6B63\u5728\u6253\u5F00\u84DD\u7259\u8BBE\u5907,\u8BF7\u7A0D\u5019..."));
				Log.i("AICBtEmvSwiperService", (new StringBuilder()).append("wait enable bluetooth device,").append(i).toString());
				mBluetoothAdapter.enable();
				try
				{
					Thread.sleep(1000L);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			if(stopped)
				return;
			if(!mBluetoothAdapter.isEnabled())
			{
				messenger.sendMessage(messenger.toastMessage("\u6253\u5F00\u84DD\u7259\u8BBE\u5907\u5931\u8D25"));
                activity.finish();
			} else
			{
				// The reader, dialog and preferences are built only once Bluetooth is on;
				// isConnect and the dialog shown by connectDevice need them, so they must come
				// before the connect check below.
				Logger.getInstance(activity.getApplication().getClass()).setDebug(true);
				btListener = new SwiperCommListener(this);
				reader = BleCardReader.getInstance(activity.getApplication(), btListener);
				progressDialog = new BluetoothDeviceDialog(activity, reader, handler);
				progressDialog.setOnCancelListener(new DialogCancelListener(this));
				helper = new PayPreferences(activity);
				if(!isConnect())
					connectDevice();
				else if(mode == 1)
				{
					reader.disconnect();
					try
					{
						Thread.sleep(1000L);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
					getKsn();
				} else
				{
					getKsn();
				}

				// The PIN keyboard exists only in payment mode; requestPin and enterPin use it, so
				// they depend on mode 2.
				if(mode == 2)
				{
					pinDialog = (new PinInputDialogListener(this, activity)).build(); 
				}
			}
		}
    }

	/**
	 * Acts only on button id 99, which PinInputDialogListener sends when entry is complete. A
	 * non-blank 6-character password closes the keyboard and starts encryption; anything else
	 * shows a toast and clears the keyboard so the user can try again.
	 */
	@Override
	public void enterPin(int buttonId)
	{
		if(buttonId == 99)
			if(!pinDialog.getPassword().trim().equals("") && pinDialog.getPassword().length() == 6)
			{
				messenger.sendMessage(messenger.statusMessage("\u6B63\u5728\u5904\u7406,\u8BF7\u7A0D\u5019..."));
				pinDialog.dismiss();
				processKsnPin();
			} else
			{
				messenger.sendMessage(messenger.toastMessage("\u8BF7\u6B63\u786E\u8F93\u5165\u5BC6\u7801"));
				pinDialog.clear();
			}
	}

	/**
	 * Only mode 2 starts SignInThread2 with the key; the date argument is not used here.
	 */
	@Override
	public void signDevTpk(String tpk, String date)
	{
		if(mode == 2)
		{
			(new SignInThread2(this, tpk)).start();
		} else
		{
			Log.w("AICBtEmvSwiperService", "invalid logic");
		}
	}
    
     /*解析所传参数*/
    public void loadParams(Map params)
	{
		if(params.containsKey("fromAct"))
			fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		if(params.containsKey("trade_no"))
			tradeNo = String.valueOf(params.get("trade_no"));
		if(params.containsKey("type"))
			payType = Integer.parseInt(String.valueOf(params.get("type")));
		if(params.containsKey("price"))
			price = String.valueOf(params.get("price"));
		if(params.containsKey("isAccountpay"))
			isAccountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
		if(params.containsKey("cardnumber"))
			cardNumber = String.valueOf(params.get("cardnumber"));
		if(params.containsKey("memo"))
			memo = String.valueOf(params.get("memo"));
	}

    /**
     * Stores the masked PAN, shows the prompts, clears any earlier entry and posts message 10 so
     * that the keyboard is shown on the handler's thread.
     */
    public void requestPin(String maskdPan)
	{
		pin = maskdPan;
		messenger.sendMessage(messenger.toastMessage("\u8BF7\u8F93\u5165\u5BC6\u7801"));
		messenger.sendMessage(messenger.statusMessage("\u8BF7\u8F93\u5165\u5BC6\u7801"));
		pinDialog.clear();
		handler.sendEmptyMessage(10);
	}

    /*判断设备是否连接*/
	@Override
	public boolean isConnect()
	{
		// Throws NullPointerException before openDevice has built the reader or after closeDevice
		// has cleared it.
		return reader.isConnected();
	}

	@Override
	public void connectDevice() {
		// Only posts the status, state 1 and message 4; connecting is left to the dialog shown for
		// message 4, which openDevice gave the reader and handler.
		messenger.sendMessage(messenger.statusMessage("\u6B63\u5728\u641C\u7D22\u84DD\u7259..."));
		messenger.sendMessage(messenger.stateMessage(1));
		handler.sendEmptyMessage(4);
	}

	@Override
    public void getKsn()
	{
		(new KsnFetchThread(this)).start();
	}

	@Override
	public void searchCard()
	{
		// cardInfo is cleared first so that a failed read leaves no earlier card behind; only mode
		// 2 starts a read.
		cardInfo = null;
		if(mode == 2)
		{
			(new CardReadThread3(this)).start();
		} else
		{
			Log.w("AICBtEmvSwiperService", "invalid logic");
		}
	}

	@Override
	public void closeDevice()
	{
		// stopped is set first so that a running openDevice loop exits. A busy reader is reset
		// before its reference is dropped, and each dialog is dismissed and set to null, so a
		// second call does nothing.
		stopped = true;
		if(reader != null)
		{
			reader.stopSearchDevices();
			if(reader.busy)
				reader.resetCommunication();
			reader = null;
		}
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(pinDialog != null)
		{
			pinDialog.dismiss();
			pinDialog = null;
		}
	}

}
