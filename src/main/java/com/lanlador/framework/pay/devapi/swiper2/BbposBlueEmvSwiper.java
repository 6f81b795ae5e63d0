/*
 * Drives a Bluetooth card reader through WisePadController to read a bank card, collect a PIN and
 * pass the card data on to the next payment step. The constructor stores the activity, callback
 * and payment parameters. openDevice then switches Bluetooth on, creates the reader controller,
 * its listener and the read dialog, and either prompts for a connection or reads device info. Card
 * reads arrive in parseCardData, which builds a CardData from track data (type 0) or EMV data
 * (type 1), asks for a phone PIN where needed, and either signals uiHandler or returns the card to
 * the caller, depending on transactionType. enterPin checks a six-digit PIN and either sends it to
 * the reader or feeds it back into parseCardData; closeDevice sets the cancelled flag and releases
 * the dialogs and controller.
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
import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.PasswordKeyboard;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class BbposBlueEmvSwiper extends DeviceApi
{
    private String tradeNo;
    private int accountPay;
    /**
     * Set by closeDevice and checked by openDevice, so a close during the Bluetooth wait stops
     * startup before the controller is created.
     */
    private boolean cancelled = false;
    WisePadController padController;
    Activity activity;
    int serviceType;
    int transactionType;
    PayCallback messageHandler;
    CardReadDialog cardReadDialog;
    PasswordKeyboard pinDialog;
    PayApi payApi;
    Handler uiHandler;
    int fromAct;
    /**
     * Null means no card has been read in the current cycle; searchCard resets it, and
     * parseCardData uses null versus non-null to tell a fresh track read from the return trip
     * after PIN entry.
     */
    CardData cardInfo;
    String price = "";
    /**
     * Receiving card number; when empty, the same-card check in parseCardData is skipped.
     */
    private String cardNumber = "";
    private String memo = "";
    /**
     * Copied into every new CardData as its KSN.
     */
    String keySerial = "";
    public boolean readingInfo = false;
    public boolean checkingCard = false;
    public boolean busy = false;
    // 1: the PIN is handed back to the reader, 0: the PIN is encrypted on the phone
    int pinMode = 0;
    private BbposEventListener padCallback;
    /**
     * With a null param, the field defaults stay in place: transactionType 0 and an empty price,
     * card number and memo.
     */
    public BbposBlueEmvSwiper(Activity activity, int serviceType, PayCallback messageHandler, Map param)
    {
        this.uiHandler= new CardReaderHandler(this);
        this.activity = activity;
        this.serviceType = serviceType;
        this.messageHandler = messageHandler;
        this.payApi = AppEnv.getInstance().payApi;
        if (param != null)
        {
            this.applyParams(param);
        }
    }
    /**
     * Types 0 and 4 open page 37 with the card, price and trade number, then finish. Type 1 only
     * posts message 6 to uiHandler. Type 5 opens page 85 with goAct 37 so that page can continue
     * to 37. Any other type does nothing.
     */
    final void returnToPayment()
    {    	
        if (this.transactionType == 0 || this.transactionType == 4)
        {
            Bundle data = new Bundle();
            data.putSerializable("cardinfo", this.cardInfo);
            data.putString("pric", this.price);
            data.putString("trade_no", this.tradeNo);
            UiEnv.getInstance().openPage(37, data);
            this.activity.finish();
        }
        else if (transactionType == 1)
        {
        	 this.uiHandler.sendEmptyMessage(6);
        }
        else if (transactionType == 5)
        {
            Bundle data = new Bundle();
            data.putSerializable("cardinfo", this.cardInfo);
            data.putString("pric", this.price);
            data.putString("trade_no", this.tradeNo);
            data.putInt("goAct", 37);
            UiEnv.getInstance().openPage(85, data);
            this.activity.finish();
        }
    }

    /**
     * Called once per reader result, and for type 0 a second time from enterPin carrying the PIN
     * under "epb". The first pass fills cardInfo; later passes validate it and pick the next step
     * from transactionType.
     */
    void parseCardData(int cardType, Map paramMap)
    {

        Log.d("BbposBlueEmvSwiperService", "parseICData-cardType:" + cardType);
        if (cardType == 0)
        {
            // On a first read cardInfo is null; on the PIN return trip it is already set, so only
            // the encrypted PIN is added.
            if (this.cardInfo == null)
            {
                this.cardInfo = new CardData();
                this.cardInfo.setMemo(this.memo);
                // Type 3 needs only the masked PAN. Without one, the card search restarts and
                // nothing further is done.
                if (this.transactionType == 3)
                {
                	if (paramMap.get("PAN") == null)
                	{
                		searchCard();
                		return;
                	}
                	this.cardInfo.setMaskedPAN((String)paramMap.get("PAN"));
                }
                else
                {
	                this.cardInfo.setKsn(this.keySerial);
	                // The working key falls back to randomNumber when encWorkingKey is missing or
	                // empty.
	                if ((paramMap.containsKey("encWorkingKey")) && (!"".equals((String)paramMap.get("encWorkingKey"))))
	                	this.cardInfo.setEncWorkingKey((String)paramMap.get("encWorkingKey"));
	                else
	                	this.cardInfo.setEncWorkingKey((String)paramMap.get("randomNumber"));
	                this.cardInfo.setEncTrack2((String)paramMap.get("encTrack2"));
	                this.cardInfo.setEncTrack3((String)paramMap.get("encTrack3"));
	                this.cardInfo.setTrack2Length((String)paramMap.get("track2Length"));
	                this.cardInfo.setTrack3Length((String)paramMap.get("track3Length"));
	                this.cardInfo.setMaskedPAN((String)paramMap.get("PAN"));
	                this.cardInfo.setExpiryDate((String)paramMap.get("expiryDate"));
	                // When a PAN was read, the flow pauses here for phone PIN entry and resumes
	                // when enterPin calls back with the PIN. The validation below then runs on
	                // that second pass.
	                if (this.cardInfo.getMaskedPAN() != null && !"".equals(this.cardInfo.getMaskedPAN())) {
	                  this.padCallback.onRequestPinEntry(WisePadController.PinEntrySource.PHONE);
	                  return;
	                }
                }
            }
            else
            {
                // The PIN block is built from the masked PAN, the entered PIN and the first 16
                // characters of the working key. The key must therefore be at least 16 characters
                // long, or substring throws.
                this.cardInfo.setEncPin(CardEncryptor.encryptPin(this.cardInfo.getMaskedPAN(), (String)paramMap.get("epb"), this.cardInfo.getEncWorkingKey().substring(0, 16)));
                this.cardInfo.setEncWorkingKey(this.cardInfo.getEncWorkingKey());
            }
        }
        else if (cardType == 1)
        {
        	
            // EMV reads always replace cardInfo, since no PIN return trip goes through this
            // branch.
            this.cardInfo = new CardData();
            this.cardInfo.setMemo(this.memo);
            this.cardInfo.setKsn(this.keySerial);
            if ((paramMap.containsKey("encWorkingKey")) && (!"".equals((String)paramMap.get("encWorkingKey"))))
            	this.cardInfo.setEncWorkingKey((String)paramMap.get("encWorkingKey"));
            else
            	this.cardInfo.setEncWorkingKey((String)paramMap.get("encTrack2EqRandomNumber"));
            this.cardInfo.setEncTrack2((String)paramMap.get("encTrack2Eq"));
            this.cardInfo.setEncTrack3("");
            if (this.cardInfo.getEncTrack2() != null)
            {
                // The length is the character count of the encrypted string, so a 48-character
                // encTrack2Eq gives "48".
                this.cardInfo.setTrack2Length(String.valueOf(this.cardInfo.getEncTrack2().length()));
            }
            else
            {
                this.cardInfo.setTrack2Length("0");
            }
            this.cardInfo.setTrack3Length("0");
            this.cardInfo.setMaskedPAN((String)paramMap.get("maskedPAN"));
            this.cardInfo.setExpiryDate("");
            this.cardInfo.setValue14((String)paramMap.get("5F24"));
            // The 5F34 value gets a leading zero, so "1" becomes "01"; when the tag is absent, an
            // empty string is stored.
            this.cardInfo.setValue23(paramMap.get("5F34") == null ? "" : "0" + (String)paramMap.get("5F34"));
            this.cardInfo.setValue55((String)paramMap.get("encOnlineMessage"));
        }
        else
        {
            // Any card type other than 0 or 1 shows an error toast and closes the activity.
            messageHandler.sendMessage(this.messageHandler.toastMessage("错误的银行卡类型"));
            Log.w("BbposBlueEmvSwiperService", "invaild logic");
            this.activity.finish();
            return;
        }
        // An empty PAN means the read failed: the search restarts and the callback gets a retry
        // toast, a status message and state 2.
        if (this.cardInfo.getMaskedPAN() == null || this.cardInfo.getMaskedPAN().equals(""))
        {
            searchCard();
            this.messageHandler.sendMessage(this.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
            this.messageHandler.sendMessage(this.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
            this.messageHandler.sendMessage(this.messageHandler.stateMessage(2));
            return;
        }
        // Types 0, 4 and 5 refuse a paying card equal to the receiving card and close the
        // activity. Otherwise, a track-2 length of 0 or 255 or an empty track restarts the search.
        // A length that is not numeric makes Integer.parseInt throw NumberFormatException.
        if (this.transactionType == 0)
        {
            if ((this.cardNumber.length() > 0) && (this.cardInfo.getMaskedPAN().equals(this.cardNumber)))
            {
                messageHandler.sendMessage(this.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
                messageHandler.sendMessage(this.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
                this.activity.finish();
            }
            else if ((Integer.parseInt(this.cardInfo.getTrack2Length()) <= 0) || (this.cardInfo.getEncTrack2().equals("")) || (Integer.parseInt(this.cardInfo.getTrack2Length()) == 255))
            {
                searchCard();
                this.messageHandler.sendMessage(this.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
                this.messageHandler.sendMessage(this.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
            }
            else
            {
                // Message 8 hands a valid card on to uiHandler for the next step.
                this.uiHandler.sendEmptyMessage(8);
            }
        }
        else if (this.transactionType == 1)
        {
            if ((Integer.parseInt(this.cardInfo.getTrack2Length()) <= 0) || (this.cardInfo.getEncTrack2().equals("")) || (Integer.parseInt(this.cardInfo.getTrack2Length()) == 255))
            {
                searchCard();
                this.messageHandler.sendMessage(this.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
                this.messageHandler.sendMessage(this.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
            }
            else
            {
                this.uiHandler.sendEmptyMessage(8);
            }
        }
        else if (this.transactionType == 3)
        {
        	 // The card goes back to the launching activity with result code 273, attached to its
        	 // own intent.
        	 Intent intent = activity.getIntent();
             intent.putExtra("cardinfo", this.cardInfo);
             activity.setResult(273, intent);
             activity.finish();
        }
        else if (this.transactionType == 4)
        {
            if ((this.cardNumber.length() > 0) && (this.cardInfo.getMaskedPAN().equals(this.cardNumber)))
            {
                messageHandler.sendMessage(this.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
                messageHandler.sendMessage(this.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
                this.activity.finish();
            }
            else if ((Integer.parseInt(this.cardInfo.getTrack2Length()) <= 0) || (this.cardInfo.getEncTrack2().equals("")) || (Integer.parseInt(this.cardInfo.getTrack2Length()) == 255))
            {
                searchCard();
                this.messageHandler.sendMessage(this.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
                this.messageHandler.sendMessage(this.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
            }
            else
            {
                // Type 4 posts message 8 when encOnlineMessage data is present and message 7 when
                // it is not.
                if ((!"".equals(this.cardInfo.getValue55())) && (this.cardInfo.getValue55() != null))
                    this.uiHandler.sendEmptyMessage(8);
                else
                    this.uiHandler.sendEmptyMessage(7);
            }
        }
        else if (this.transactionType == 5)
        {
            if ((this.cardNumber.length() > 0) && (this.cardInfo.getMaskedPAN().equals(this.cardNumber)))
            {
                messageHandler.sendMessage(this.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
                messageHandler.sendMessage(this.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
                this.activity.finish();
            }
            else if ((Integer.parseInt(this.cardInfo.getTrack2Length()) <= 0) || (this.cardInfo.getEncTrack2().equals("")) || (Integer.parseInt(this.cardInfo.getTrack2Length()) == 255))
            {
                searchCard();
                this.messageHandler.sendMessage(this.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
                this.messageHandler.sendMessage(this.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
            }
            else
            {
                this.uiHandler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Runs on the calling thread and blocks it during the Bluetooth and reconnect sleeps.
     */
    @Override
    public void openDevice()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(mBluetoothAdapter == null )
    	{
    		 messageHandler.sendMessage(messageHandler.toastMessage("本机没有找到蓝牙硬件或驱动"));
    		 activity.finish();
    		 return;
    	}
    	if(!mBluetoothAdapter.isEnabled())
    	{
    		int retryCount =0;
    		// Makes at most three enable attempts one second apart, so the wait lasts about three
    		// seconds before failing.
    		while(!mBluetoothAdapter.isEnabled()&&retryCount<3 && !cancelled)
    		{
    			messageHandler.sendMessage(messageHandler.toastMessage("正在打开蓝牙设备,请稍候..."));
    			Log.d("BbposBlueEmvSwiperService", "wait enable bluetooth device,"+retryCount);
    			mBluetoothAdapter.enable();
    			retryCount++;
    			try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    	}
    	if(cancelled)
    		return;
    	if(!mBluetoothAdapter.isEnabled())
    	{
    		messageHandler.sendMessage(messageHandler.toastMessage("打开蓝牙设备失败"));
    		 activity.finish();
    		 return;
    	}
    	// The controller must exist before isConnect is called, because isConnect queries it
    	// directly.
    	padCallback = new BbposEventListener(this);
        this.padController = WisePadController.getInstance(activity.getApplication(), padCallback);
        this.cardReadDialog = new CardReadDialog(this.activity, padController, this.uiHandler);
        this.cardReadDialog.setOnCancelListener(new CardReaderCancelListener(this));
    	if(!this.isConnect())
    	{
    		connectDevice();
    	}
    	else
    	{
    		// With serviceType 1, an existing connection is stopped and the reader reconnected
    		// after one second. Other service types go straight to reading device info.
    		if(this.serviceType == 1)
    		{
    			padController.stopBTv2();
    			try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    			connectDevice();
    		}
    		else
    		{
    			this.getKsn();
    		}
    	}
    	// Only serviceType 2 builds the PIN dialog that enterPin reads from.
    	if(this.serviceType==2)
    	{
    		 this.pinDialog = new SwiperDialog(this, this.activity).build();
    	}
    }

    // 99: the confirm key of the PIN keypad
    @Override
    public void enterPin(int type)
    {
        if (type == 99)
        {

            // The PIN must be exactly six characters; otherwise the dialog is cleared for another
            // attempt.
            if ((this.pinDialog.getPassword().equals("")) || (this.pinDialog.getPassword().length() != 6))
            {
                UiEnv.getInstance().showToast(this.activity, "请正确输入密码");
                this.pinDialog.clear();
            }
            else
            {

                messageHandler.sendMessage(this.messageHandler.statusMessage("正在处理,请稍候..."));
                this.pinDialog.dismiss();
                // Mode 1 sends the entered PIN to the reader. Mode 0 wraps it with the current
                // working key and re-enters parseCardData as type 0, whose non-null cardInfo
                // branch encrypts it.
                if(this.pinMode == 1)
                {
                	padController.sendPinEntryResult(this.pinDialog.getPassword());
                }
                else if(this.pinMode == 0)
                {
                	Map paramMap = new HashMap();
                	paramMap.put("epb", this.pinDialog.getPassword());
                	paramMap.put("encWorkingKey", this.cardInfo.getEncWorkingKey());
                	parseCardData(0,paramMap);
                }
                else
                {
                	 messageHandler.sendMessage(this.messageHandler.toastMessage("错误的银行卡类型"));
                     Log.w("BbposBlueEmvSwiperService", "invaild logic");
                     this.activity.finish();                	 
                }
            }
        }
    }


    /**
     * Every key is optional. Values are converted with String.valueOf before parsing, so "type"
     * may arrive as the Integer 4 or the String "4". A value that is not numeric throws
     * NumberFormatException.
     */
    public void applyParams(Map param)
    {
        if (param.containsKey("fromAct"))
        {
            this.fromAct = Integer.parseInt(String.valueOf(param.get("fromAct")));
            Log.d("Activity..", new StringBuilder(String.valueOf(this.fromAct)).toString());
        }
        if (param.containsKey("trade_no"))
        {
            this.tradeNo = String.valueOf(param.get("trade_no"));
        }
        if (param.containsKey("type"))
        {
            this.transactionType = Integer.parseInt(String.valueOf(param.get("type")));
        }
        if (param.containsKey("price"))
        {
            this.price = String.valueOf(param.get("price"));
        }
        if (param.containsKey("isAccountpay"))
        {
            this.accountPay = Integer.parseInt(String.valueOf(param.get("isAccountpay")));
        }
        if (param.containsKey("cardnumber"))
        {
            this.cardNumber = String.valueOf(param.get("cardnumber"));
        }
        if (param.containsKey("memo"))
        {
            this.memo = String.valueOf(param.get("memo"));
        }


        // Rebuilt on each call. It tells checkCard to start EMV processing and accept either a
        // swipe or an inserted card.
        emvOptions = new Hashtable();
        emvOptions.put("emvOption", WisePadController.EmvOption.START);
        emvOptions.put("checkCardMode", WisePadController.CheckCardMode.SWIPE_OR_INSERT);
    }



	Hashtable emvOptions;

	/**
	 * Only valid after openDevice has created padController.
	 */
	@Override
	public boolean isConnect() {
		return padController.isDevicePresent();
	}

	/**
	 * Does not connect by itself: it asks the user to turn on Bluetooth and pick the reader,
	 * reports state 1, and posts message 4 so uiHandler can take the next step.
	 */
	@Override
	public void connectDevice() {
		messageHandler.sendMessage(messageHandler.statusMessage("请打开系统蓝牙设备,并选择蓝牙手刷"));
		messageHandler.sendMessage(messageHandler
                .stateMessage(1));
		uiHandler.sendEmptyMessage(4);
	}

	/**
	 * The device info is not returned here. readingInfo blocks a second request only while
	 * getDeviceInfo is running, because finally clears the flag afterwards.
	 */
	@Override
	public void getKsn() 
	{
		try
		{
			if (!readingInfo){
				readingInfo = true;
                messageHandler.sendMessage(messageHandler.statusMessage("读取中，请稍候..."));
                padController.getDeviceInfo();
			}
		}
		catch(Exception e)
		{
			readingInfo = false;
			e.printStackTrace();
		}
		finally{
			readingInfo = false;
		}
	}

	/**
	 * Clearing cardInfo makes the next type 0 result start a fresh read instead of being taken as
	 * a PIN return trip.
	 */
	@Override
    public void searchCard()
    {
        cardInfo = null;
        // Only serviceType 2 starts a card check, using the emvOptions built in applyParams.
        if(serviceType == 2)
        {
            try
            {
                if (!checkingCard)
                {
                    checkingCard = true;
                    padController.checkCard(emvOptions);
                    checkingCard = false;
                }
            }
            catch (Exception e)
            {
                checkingCard = false;
                e.printStackTrace();
            }
            finally
            {
                checkingCard = false;
            }
        }
        else
        {
        	Log.w("BbposBlueEmvSwiperService", "invaild logic");
        }
    }
	/**
	 * Setting cancelled also stops a pending openDevice wait. After the controller is released,
	 * openDevice must run again before isConnect or searchCard can be used.
	 */
	@Override
	public void closeDevice()
	{
		if(pinDialog!=null&&pinDialog.isShowing())
    	{
    		pinDialog.dismiss();
    		pinDialog = null;
    	}
		cancelled = true;
		if(padController!=null)
		{
			padController.cancelCheckCard();
	        padController.stopScanBTv2();
	        padController = null;
		}
		if(cardReadDialog!=null)
		{
			cardReadDialog.dismiss();
			cardReadDialog = null;
		}
	}
}
