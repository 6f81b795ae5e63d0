/*
 * Drives a Bluetooth card reader through a single card read for a payment. openDevice turns
 * Bluetooth on and then either shows a device search dialog or reads the reader's KSN; searchCard
 * starts a card-wait thread, and validateCardData checks the read card against the configured
 * type. After that check it either retries the read or goes on through completeTransaction. UI
 * work goes through the SwiperMessageHandler held in handler, which reads notifier, searchDialog,
 * pinDialog and cardInfo directly. The helper threads, tasks and listeners are all constructed
 * with this object, and openDevice must run before isConnect, which reads landiMPos.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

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
import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.lang.reflect.Method;
import java.util.Map;

public class BluetoothEmvSwiper extends DeviceApi {

	Activity activity;
	int mode;
	PayCallback notifier;
	PayApi payApi;
	CardData cardInfo;
	LandiMPos landiMPos;
	
	int fromAct;
	int type;
	private int isAccountPay;
	private String cardNumber = "";
	private String tradeNo;
	String memo = "";
	String extraText = "";
	String price = "";
	private DeviceInfo deviceInfo;
	BasicReaderListeners.CardType cardType; 
	
	ShuffleKeyboardHelper pinInputHelper;
	EditText pinEditText;
	
	BluetoothScanDialog searchDialog;
	Dialog pinDialog;
	/**
	 * Set only by closeDevice; openDevice checks it to stop waiting for Bluetooth and to skip
	 * device setup after a close.
	 */
	private boolean cancelled=false;
	
	public boolean serialBusy = false;
	public boolean signBusy = false;
	public boolean cardReading = false;
	public boolean searchStarted = false;
	
	/**
	 * Built with the default Handler constructor, so it binds to the looper of the thread that
	 * constructs this object, and messages posted from worker threads run there.
	 */
	Handler handler = new SwiperMessageHandler(this);
	
	/**
	 * Message codes dispatched by SwiperMessageHandler; it ignores any other value.
	 */
	public static final int MESSAGE_UDPATE_UI_TEXT = 1;
	public static final int MESSAGE_CONNECTED = 2;
	public static final int MESSAGE_CONNECT_FAIL = 3;
	public static final int MESSAGE_SHOW_BLUETOOTH_SEARCH_DIALOG = 4;
	public static final int MESSAGE_SIGNIN_TO_SERVER = 5;
	public static final int MESSAGE_QUERY_TO_SERVER = 6;
	public static final int MESSAGE_CARD_VERIFY = 7;
	public static final int COMPLETE_TRANSACTION = 8;
	public static final int SHOW_PIN_DIALOG = 9;
	
	/**
	 * With null args, applyParams is skipped: type stays 0, cardNumber and price stay empty, and
	 * deviceInfo stays null.
	 */
	public BluetoothEmvSwiper(Activity activity, int mode, PayCallback notifier,Map args){
		this.activity = activity;
		this.mode = mode;
		this.notifier = notifier;
		payApi = AppEnv.getInstance().payApi;
		if(null != args) {
			this.applyParams(args);
		}
	}
	
	// Keeps the last 16 digits of a longer number, or left-pads a shorter one with zeros.
	public static String padCardNumber(String pan) {
        // Example: a 19-digit number keeps its last 16 digits, and "1234" becomes
        // "0000000000001234" through %016d. Inputs of 16 characters or fewer must parse as a long,
        // or Long.valueOf throws.
        StringBuffer buff = new StringBuffer();
        if(pan.length()>16) {
        	for(int i=pan.length()-16;i<pan.length();i++){
        		buff.append(pan.charAt(i));
        	}
        	return buff.toString();
        }
        String result = String.format("%016d", Long.valueOf(pan));
        return result;
    }
	
	/**
	 * Hides the window's soft keyboard and, by reflection, stops it from appearing when
	 * pinEditText gains focus, leaving input to the keyboard view driven by pinInputHelper.
	 * pinEditText must already be set; any failure of the reflective call is printed and ignored.
	 */
	private void disableSoftKeyboard() {  
        this.activity.getWindow().setSoftInputMode(  
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );  
        try {  
            Class<EditText> cls = (Class<EditText>) pinEditText.getClass();  
            Method setSoftInputShownOnFocus;  

            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",  
                    boolean.class);  
            setSoftInputShownOnFocus.setAccessible(true);  
            setSoftInputShownOnFocus.invoke(pinEditText, false);  
        }  
        catch (SecurityException e) {  
            e.printStackTrace();  
        }  
        catch (NoSuchMethodException e) {  
            e.printStackTrace();  
        }  
        catch (Exception e) {  
            e.printStackTrace();  
        }  
    } 
	
	final void validateCardData(){
		// cardType must be non-null here, or name() throws.
		Log.d("LiandiBlueEmvSwiperService", "validCardData-cardType:"+cardType.name());
		// An empty masked PAN counts as a failed read: the user is told, state 2 is reported, and
		// searchCard restarts the wait.
		if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals("")) {
			notifier.sendMessage(notifier.statusMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
			notifier.sendMessage(notifier.toastMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
			notifier.sendMessage(notifier.stateMessage(2));
			 searchCard();
		} else {
			// Types 0, 4 and 5 finish the activity when cardNumber is non-empty and equals the
			// read PAN. Types 0, 1, 4 and 5 also need a track 2 length that parses above zero and
			// is not 255, plus non-empty encrypted track 2; otherwise the read is retried.
			if (this.type == 0)
			{

				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					notifier.sendMessage(notifier.statusMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					notifier.sendMessage(notifier.toastMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")&&Integer.parseInt(cardInfo.getTrack2Length())!=255)
						{
					handler.sendEmptyMessage(COMPLETE_TRANSACTION);
				}else {
					notifier.sendMessage(notifier.statusMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					notifier.sendMessage(notifier.toastMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					searchCard();
				}

			} else if (this.type == 1)
			{
				if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")&&Integer.parseInt(cardInfo.getTrack2Length())!=255)
						{
					handler.sendEmptyMessage(COMPLETE_TRANSACTION);
				}else {
					notifier.sendMessage(notifier.statusMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					notifier.sendMessage(notifier.toastMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					searchCard();
				}
			} else if (this.type == 3)
			{
				// Type 3 skips all checks and hands cardInfo back to the caller as the activity
				// result, with code 273 under "cardinfo".
				Intent resultIntent = this.activity.getIntent();
				resultIntent.putExtra("cardinfo", cardInfo);
				this.activity.setResult(273, resultIntent);
				this.activity.finish();
			} else if (this.type == 4)
			{
				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					notifier.sendMessage(notifier.statusMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					notifier.sendMessage(notifier.toastMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")&&Integer.parseInt(cardInfo.getTrack2Length())!=255) {
					// Type 4 completes only when getValue55 returns a non-empty value; otherwise
					// MESSAGE_CARD_VERIFY first runs CardVerifyTask on the masked PAN. Any type
					// not listed here does nothing after a valid read.
					if(!"".equals(cardInfo.getValue55())&&cardInfo.getValue55()!=null)
						handler.sendEmptyMessage(COMPLETE_TRANSACTION);
					else 
						handler.sendEmptyMessage(MESSAGE_CARD_VERIFY);	
						
				}else {
					notifier.sendMessage(notifier.statusMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					notifier.sendMessage(notifier.toastMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					searchCard();
				}
			} else if (this.type == 5)
			{
				if (cardNumber.length() > 0
						&& cardInfo.getMaskedPAN().equals(cardNumber)) {
					notifier.sendMessage(notifier.statusMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					notifier.sendMessage(notifier.toastMessage("\u652f\u4ed8\u94f6\u884c\u5361\u4e0d\u80fd\u4e0e\u6536\u6b3e\u94f6\u884c\u5361\u76f8\u540c"));
					activity.finish();
				} else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0
						&& !cardInfo.getEncTrack2().equals("")&&Integer.parseInt(cardInfo.getTrack2Length())!=255) {
					handler.sendEmptyMessage(COMPLETE_TRANSACTION);
				}else {
					notifier.sendMessage(notifier.statusMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					notifier.sendMessage(notifier.toastMessage("\u5237\u5361\u5931\u8d25,\u8bf7\u91cd\u65b0\u5237\u5361"));
					searchCard();
				}
			}
		}
		
	}
	
	/**
	 * Reached through COMPLETE_TRANSACTION on the handler's thread. Types 0 and 4 pass cardInfo,
	 * price under "pric" and tradeNo to page 37; type 5 passes the same plus goAct 37 to page 85.
	 * Both of those finish the activity. Type 1 posts MESSAGE_QUERY_TO_SERVER instead, and any
	 * other type does nothing.
	 */
	final void completeTransaction(){
		if (this.type == 0 || this.type == 4)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);
			bundle.putString("trade_no", tradeNo);
			UiEnv.getInstance().openPage(37, bundle);
			activity.finish();
		} else if (this.type == 1)
		{
			handler.sendEmptyMessage(MESSAGE_QUERY_TO_SERVER);
		} else if (this.type == 5)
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

	// Turns Bluetooth on, then connects the reader or reads its KSN; in mode 2 also builds the PIN dialog.
	@Override
	public void openDevice() {
		//校验蓝牙设备
		BluetoothAdapter adapter = BluetoothAdapter
				.getDefaultAdapter();
		// Without a default adapter there is no Bluetooth to use, so the activity is finished.
		if (adapter == null) {
			notifier.sendMessage(notifier.statusMessage("\u672c\u673a\u6ca1\u6709\u627e\u5230\u84dd\u7259\u786c\u4ef6\u6216\u9a71\u52a8"));
			activity.finish();
		} else {
			// Calls enable at most three times, sleeping one second after each, so this blocks the
			// calling thread for up to about three seconds. closeDevice can end the loop early
			// through cancelled.
			int time = 0;
			while (!adapter.isEnabled() && time < 3 && !cancelled) {
				notifier.sendMessage(notifier.statusMessage("\u6b63\u5728\u6253\u5f00\u84dd\u7259\u8bbe\u5907,\u8bf7\u7a0d\u5019..."));
				Log.d("LiandiBlueEmvSwiperService", "wait enable bluetooth device,"+time);
				adapter.enable();
				time+=1;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (!cancelled) {
				if (!adapter.isEnabled()) 
				{
					notifier.sendMessage(notifier.statusMessage("\u6253\u5f00\u84dd\u7259\u8bbe\u5907\u5931\u8d25"));
					activity.finish();
				}else {
					// landiMPos is first assigned here, and isConnect on the next lines depends on
					// it.
					landiMPos = LandiMPos.getInstance(activity);
					searchDialog = new BluetoothScanDialog(activity, landiMPos, handler);
					searchDialog.setOnCancelListener(new CancelListener(this));
					
					// When not connected, the search dialog is shown, and a later
					// MESSAGE_CONNECTED reads the KSN. When connected in mode 1, the device is
					// closed and given one second before getKsn runs.
					if(!isConnect()){
						this.connectDevice();
					}else {
						if (mode == 1) {
							landiMPos.closeDevice(new CloseDeviceListener(this));
							
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
							
						}
						this.getKsn();
					}
				
				// Only mode 2 builds this non-cancelable PIN dialog; SHOW_PIN_DIALOG shows it
				// later, and its cancel button goes to CancelClickListener.
				if (mode == 2) {
					pinDialog = new Dialog(this.activity);
					pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
					pinDialog.setCancelable(false);
					pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(
							new CancelClickListener(this));
					
					this.pinEditText = (EditText)pinDialog.findViewById(R.id.edPwd_com_lanlador_framework);
					this.pinInputHelper = new ShuffleKeyboardHelper(this.activity, pinEditText,
							(MyKeyboardView) pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework));
					disableSoftKeyboard();
				}

				}

			}
		}
		
	}


	@Override
	public void enterPin(int keycode) {
		// The PIN must be exactly six characters, or the field is cleared. cardInfo must already
		// hold the read card, whose masked PAN is padded to 16 digits and encrypted with key index
		// 0; EncryptPinListener gets the result. Other keycodes are ignored.
		if(keycode == 99){//ENTER
			if (pinEditText.getText().toString().trim().equals("") || pinEditText.getText().toString().length() != 6) {
				UiEnv.getInstance().showToast(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u5bc6\u7801");
				pinEditText.setText("");
			} else {

				//-----landi------
				EncryptPinData encryptPinData = new EncryptPinData();
				encryptPinData.setCardNO(padCardNumber(cardInfo.getMaskedPAN()));
				encryptPinData.setPinData(pinEditText.getText().toString());
				encryptPinData.setPinKeyIndex((byte)0);
				landiMPos.encryptPin(encryptPinData, new EncryptPinListener(this));
			}
		}
	}

	@Override
	public void signDevTpk(String keyDate,String checkValue) {
		// The key is loaded on a PinKeyLoadThread in mode 2 only; other modes just log.
		if (mode == 2) {
			PinKeyLoadThread thread = new PinKeyLoadThread(this, keyDate);
			thread.start();
		} else {
			Log.w("LiandiBlueEmvSwiperService", "invalid logic");
		}
	}

	/**
	 * Each key is optional. Numbers are parsed from String.valueOf of the value, so a non-numeric
	 * fromAct, type or isAccountpay throws NumberFormatException. A missing cardnumber leaves
	 * cardNumber empty, which turns off the same-card check in validateCardData.
	 */
	public void applyParams(Map<String,Object> agrs) {
		if(agrs.containsKey("fromAct"))
			fromAct = Integer.parseInt(String.valueOf(agrs.get("fromAct")));
		if(agrs.containsKey("trade_no"))
			this.tradeNo = String.valueOf(agrs.get("trade_no"));
		if(agrs.containsKey("type"))
			type = Integer.parseInt(String.valueOf(agrs.get("type")));
		if(agrs.containsKey("price"))
			price = String.valueOf(agrs.get("price"));
		if(agrs.containsKey("isAccountpay"))
			isAccountPay = Integer.parseInt(String.valueOf(agrs.get("isAccountpay")));
		if(agrs.containsKey("cardnumber"))
			cardNumber = String.valueOf(agrs.get("cardnumber"));
		if(agrs.containsKey("memo")) 
			memo = String.valueOf(agrs.get("memo"));
		
		// deviceInfo is rebuilt for the Bluetooth channel on every call, whatever the map holds.
		deviceInfo = new DeviceInfo();
		deviceInfo.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
	}

	@Override
	public boolean isConnect() {
		return landiMPos.isConnected();
	}

	@Override
	public void connectDevice() {
		// Does not connect directly: it reports state 1 and posts a message so the search dialog
		// shows on the handler's thread. The handler answers MESSAGE_CONNECTED with getKsn and
		// MESSAGE_CONNECT_FAIL by calling this again.
		notifier.sendMessage(notifier.toastMessage("\u6b63\u5728\u641c\u7d22\u84dd\u7259..."));
		notifier.sendMessage(notifier.stateMessage(1));
		handler.sendEmptyMessage(BluetoothEmvSwiper.MESSAGE_SHOW_BLUETOOTH_SEARCH_DIALOG);
		
	}

	@Override
	public void getKsn() {
		// The KSN is read on a DeviceInfoThread, not on the caller's thread.
		new DeviceInfoThread(this).start();
	}

	@Override
	public void searchCard() {
		// Card waiting runs on a WaitCardThread in mode 2 only; validateCardData calls this again
		// to retry a failed read.
		if(this.mode == 2){
			new WaitCardThread(this).start();
		}else {
			Log.w("LiandiBlueEmvSwiperService", "invalid logic");
		}
		
	}

	@Override
	public void closeDevice() {
		// Set first so that a Bluetooth wait still running in openDevice stops. Dialogs are
		// dismissed only while showing, then dropped, and the reader's search and trade are
		// cancelled when landiMPos exists.
		cancelled = true;
		if (pinDialog != null && pinDialog.isShowing()) {
			pinDialog.dismiss();
			pinDialog = null;
		}
		if (landiMPos != null) {
			landiMPos.stopSearchDev();
			landiMPos.cancleTrade();
		}
		if (searchDialog != null && searchDialog.isShowing()) {
			searchDialog.dismiss();
			searchDialog = null;
		}
	}
	
}
