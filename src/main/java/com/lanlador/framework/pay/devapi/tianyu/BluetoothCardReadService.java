/*
 * Drives a Bluetooth card reader through PaymentManager in two modes: mode 1 reads the reader's
 * serial number so it can be bound, and mode 2 reads a card for payment. openDevice turns on the
 * adapter and builds the reader and pairing dialog. It then either shows the dialog through
 * message 4 or starts CardReadThread. Worker threads hand numbered steps to
 * BluetoothMessageHandler, which runs them on the looper of the thread that built this object.
 * handleCardResult checks cardInfo according to payType, and returnResult passes it on.
 * closeDevice sets cancelled and releases the reader and the dialog.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.cylalix.bluetooth.manage.util.BlueToothReceiver;
import com.cylalix.payment.PaymentManager;

import java.util.Map;

public class BluetoothCardReadService extends DeviceApi {
	private BlueToothReceiver btSearcher;
	private Handler uiHandler;

	/**
	 * Set by closeDevice. openDevice checks it to stop retrying the adapter and to skip all setup
	 * after a cancel.
	 */
	private boolean cancelled = false;
	private String tradeNo;

	String price = "";
	private int accountPay;
	private String cardNumber = "";
	String memo = "";
	int payType;
	String ksn = "";

	int mode;
	int fromAct;

	/**
	 * Used by CardReadThread as a guard, so a serial read started while another is running returns
	 * at once.
	 */
	public boolean reading = false;
	public boolean connected = false;
	public boolean paused = false;
	public boolean stopped = false;

	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread. This
	 * object must therefore be created on a thread that has a Looper, and every numbered step runs
	 * there.
	 */
	Handler handler = new BluetoothMessageHandler(this);

	CardData cardInfo;
	Activity activity;
	/**
	 * Stays null until openDevice reaches its adapter-enabled branch; isConnect dereferences it
	 * without a check.
	 */
	PaymentManager reader;

	PairedScanDialog progressDialog;	
	PayCallback messageSender;

	PayApi payApi;

    /**
     * payApi comes from the AppEnv singleton. When params is null the defaults stay in place:
     * payType 0, empty price and cardNumber, and a null tradeNo.
     */
    public BluetoothCardReadService(Activity activity, int mode, PayCallback messageSender, Map params) {
            this.activity = activity;
            this.mode = mode;
            this.messageSender = messageSender;
            this.payApi = AppEnv.getInstance().payApi;

            if (params != null) {
                readParams(params);
            }
    }


	/**
	 * An empty or null masked PAN is reported, sends state 2 and restarts searchCard. For payTypes
	 * 0, 4 and 5, a card equal to cardNumber ends the activity. A bad track 2 retries the read,
	 * and a good read posts message 8, which calls returnResult. Any payType other than 0, 1, 3, 4
	 * or 5 does nothing.
	 */
	final void handleCardResult() {
		if (cardInfo.getMaskedPAN() == null
				|| cardInfo.getMaskedPAN().equals("")) {
			messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
			messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
			messageSender.sendMessage(messageSender.stateMessage(2));
			searchCard();
			return;
		}
		if (payType == 0) {
			if (cardNumber.length() > 0
					&& cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) <= 0
					|| cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				// Reached when the track-2 length is 0 or less, exactly 255, or the encrypted
				// track 2 is empty. For example, length "37" with data passes and "255" retries. A
				// length string that is not a number makes parseInt throw NumberFormatException
				// out of this method.
				messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
				messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		} else if (payType == 1) {
			if (Integer.parseInt(cardInfo.getTrack2Length()) <= 0
					|| cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
				messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		} else if (payType == 3) {
			// For payType 3 the card is sent back to the caller with result code 273, and
			// returnResult is never reached.
			Intent intent = activity.getIntent();
			intent.putExtra("cardinfo", cardInfo);
			activity.setResult(273, intent);
			activity.finish();
		} else if (payType == 4) {
			if (cardNumber.length() > 0
					&& cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) <= 0
					|| cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
				messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				// Message 7 runs CardVerifyTask2 with the masked PAN when field 55 is empty or
				// null. Otherwise message 8 goes straight to returnResult. The "".equals test
				// comes first because it does not fail on null.
				if ("".equals(cardInfo.getValue55())
						|| cardInfo.getValue55() == null) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(8);
				}
			}
		} else if (payType == 5) {
			if (cardNumber.length() > 0
					&& cardInfo.getMaskedPAN().equals(cardNumber)) {
				messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
				messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
				activity.finish();
			} else if (Integer.parseInt(cardInfo.getTrack2Length()) <= 0
					|| cardInfo.getEncTrack2().equals("")
					|| Integer.parseInt(cardInfo.getTrack2Length()) == 255) {
				messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
				messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
				searchCard();
			} else {
				handler.sendEmptyMessage(8);
			}
		}
	}

	/**
	 * payTypes 0 and 4 open page 37 with the card, price and trade number. payType 1 posts message
	 * 6, which starts CardQueryTask. payType 5 opens page 85 and passes 37 as goAct. Any other
	 * payType does nothing.
	 */
	final void returnResult() {
		if (payType == 0 || payType == 4) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);// 消费金额
			bundle.putString("trade_no", tradeNo);// 订单号
			UiEnv.getInstance().openPage(37, bundle);
			activity.finish();

		} else if (payType == 1) {
			handler.sendEmptyMessage(6);
		} else if (payType == 5) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", cardInfo);
			bundle.putString("pric", price);// 消费金额
			bundle.putString("trade_no", tradeNo);// 订单号
			bundle.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, bundle);

			activity.finish();
		}
	}

    @Override
	public void openDevice() {
            BluetoothAdapter bDevice;
            int count;
            bDevice = BluetoothAdapter.getDefaultAdapter();
            if(bDevice == null){
                messageSender.sendMessage(messageSender.toastMessage("本机没有找到蓝牙硬件或驱动"));
                activity.finish();
            } else {
                count = 0;
                // Asks for the adapter to be enabled at most 3 times, 1 second apart, so it gives
                // up after about 3 seconds; a cancel ends the loop early.
                while(! bDevice.isEnabled() && 
                    count < 3 && ! cancelled){
                    messageSender.sendMessage( 
                        messageSender.toastMessage("正在打开蓝牙设备,请稍候..."));

                    Log.i("TyPosBtDfbService","wait enable bluetooth device,"+count);
                    bDevice.enable();
                    count++;
                    try{Thread.sleep(1000);
                    }catch(InterruptedException ie){
                        ie.printStackTrace();
                    }
                }

                // After a cancel nothing is built, and no dialog or read is started.
                if(! cancelled){
                    if(! bDevice.isEnabled()){
                        messageSender.sendMessage(
                            messageSender.toastMessage("打开蓝牙设备失败"));
                        activity.finish();
                    } else {
                        // 打开蓝牙设备
                        btSearcher = new BlueToothReceiver(uiHandler);
                        reader = PaymentManager.getInstance(activity.getApplicationContext());
                        progressDialog = new PairedScanDialog(activity, reader, handler);
                        progressDialog.setOnCancelListener(new DialogCancelListener(this));
                        
                        // When the reader is not open, connectDevice shows the pairing dialog.
                        // When it is open, mode 1 starts ReaderInitThread and then still shows the
                        // dialog, while any other mode goes straight to the serial read.
                        if(!isConnect()) {
                            connectDevice();
                        } else {
                            if (mode == 1) {
                                if (isConnect()) {
                                    new ReaderInitThread(this).start();
                                }

                                connectDevice();
                                try {
                                    // Blocks the thread that called openDevice for 1 second after
                                    // the dialog is requested.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                getKsn();
                            }
                        }
                    }
                }
            }
    }    

    /**
     * Only in mode 2 does this start KeyUpdateTask with tmk; other modes only log a warning.
     */
    @Override
    public void signDevTpk(String tmk, String checkvalue) {
            if (mode == 2) {
                new KeyUpdateTask(this, tmk).start();
            } else {
                Log.w("TyPosBtDfbService", "invalid logic");
            }
    }


    /**
     * Every key is optional, and an absent key keeps the current value. String.valueOf turns a
     * null value that is present into "null". The numeric keys throw NumberFormatException on
     * anything that is not a number, and that exception leaves the constructor.
     */
    public void readParams(Map params){
            if(params.containsKey("fromAct")){
                this.fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
            }

            if(params.containsKey("trade_no")){
                this.tradeNo = String.valueOf(params.get("trade_no"));
            }

            if(params.containsKey("type")){
                this.payType = Integer.parseInt(String.valueOf(params.get("type")));
            }

            if(params.containsKey("price")){
                this.price = String.valueOf(params.get("price"));
            }

            if(params.containsKey("isAccountpay")){
                this.accountPay = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
            }

            if (params.containsKey("cardnumber")) {
                this.cardNumber = String.valueOf(params.get("cardnumber"));
            }

            if (params.containsKey("memo")) {
                this.memo = String.valueOf(params.get("memo"));
            }
    }

	/**
	 * Requires openDevice to have set reader first; before that this throws NullPointerException.
	 */
	@Override
	public boolean isConnect() {
		return reader.isDeviceOpen();
	}

	/**
	 * Does not connect by itself. It posts the searching status and state 1, then message 4, which
	 * shows the pairing dialog.
	 */
	@Override
	public void connectDevice() {
		messageSender.sendMessage(messageSender.statusMessage("正在搜索蓝牙..."));
		messageSender.sendMessage(messageSender.stateMessage(1));
		handler.sendEmptyMessage(4);
	}


	@Override
	public void getKsn() {
		new CardReadThread(this).start();
	}

	/**
	 * A card read starts only in mode 2; other modes just log.
	 */
	@Override
	public void searchCard() {
		if (mode == 2) {
			new CardReadTask(this).start();
		} else {
			Log.w("TyPosBtDfbService", "invalid logic");
		}
	}


	/**
	 * cancelled is set first so a running openDevice loop stops. The reader is released only while
	 * it reports open, and the dialog is dismissed and dropped only while it is showing.
	 */
	@Override
	public void closeDevice() {
		cancelled = true;
			
		if(reader!=null && isConnect())
			reader.release();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}	
}
