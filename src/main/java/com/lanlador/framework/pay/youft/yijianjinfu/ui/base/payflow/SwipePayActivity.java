/*
 * Starts a card-swipe payment on whichever reader PayConfig.deviceType selects. If no POS id is
 * set, onCreate sends the user to page 4 and finishes. Otherwise readIntent copies the payment
 * details from the intent, writes the recharge flags into PayConfig, builds the views, and opens
 * the matching DeviceApi with a parameter map and a callback handler. onActivityResult forwards
 * results to the open device, and onDestroy closes it. The screen also offers dial links for two
 * support numbers and a link to page 31.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.adapter.CardSignInController;
import com.lanlador.framework.pay.devapi.bluetooth3.CardReadController;
import com.lanlador.framework.pay.devapi.swiper2.SwiperDeviceService;
import com.lanlador.framework.pay.devapi.swiper2.BbposBlueEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth.BluetoothCardReader;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothSwiperService;
import com.lanlador.framework.pay.devapi.tianyu.BluetoothCardReadService;
import com.lanlador.framework.pay.devapi.swiper.BluetoothCardController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.devapi.swiper.BtSwiperController;
import com.lanlador.framework.pay.devapi.swiper.CSwiperService;
import com.lanlador.framework.pay.devapi.device.BtPayHelper;
import com.lanlador.framework.pay.devapi.device.CardSwipeController;
import com.lanlador.framework.pay.devapi.bluetooth2.LandiCardReader;
import com.lanlador.framework.pay.devapi.swiper2.BbposBtCardService;
import com.lanlador.framework.pay.devapi.swiper2.SwipePresenter;
import com.lanlador.framework.pay.devapi.swiper.SwiperService;
import com.lanlador.framework.pay.devapi.tianyu.BtCardSwiper;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.HashMap;
import java.util.Map;

public class SwipePayActivity extends ExActivity implements View.OnClickListener {
	private String price;
	ImageView shuakaImage;
	private TextView titleView;
	private TextView tel1View;
	private TextView tel2View;
	private String tradeNo;
	/**
	 * The single device opened by this screen. It stays null when onCreate bails out or the device
	 * type matches no branch, which is why onActivityResult and onDestroy check it.
	 */
	DeviceApi payRequest;
	private ImageView backImage;
	TextView buyView;
	/**
	 * Taken from the "type" extra with a default of 0; it also picks the title in initViews.
	 */
	private int payType;
	/**
	 * Copied from the "result" extra and passed to the device as isAccountpay; 0 when the key is
	 * absent.
	 */
	private int accountPay;
	/**
	 * Stays empty unless the intent supplies cardnumber; memo below works the same way.
	 */
	private String cardNumber = "";
	private String memo = "";
	int flowState = -1;
	TextView messageView;
	AnimationDrawable swipeAnimation;

	Bundle savedExtras = null;
	
	/**
	 * Order matters here. Every field read in this method must be set before initViews, which
	 * chooses the title from payType, and before the device branches, which copy the fields into
	 * their parameter maps.
	 */
	private void readIntent(){
		// This local bundle is the one read throughout; the savedExtras field is not assigned.
		Bundle savedExtras = getIntent().getExtras();
		if (savedExtras.containsKey("pric")) {
			price = savedExtras.getString("pric");
		}
		payType = savedExtras.getInt("type", 0);
		if (savedExtras.containsKey("trade_no")) {
			tradeNo = savedExtras.getString("trade_no");
		}
		if (savedExtras.containsKey("result")) {
			accountPay = savedExtras.getInt("result");
		}
		if (savedExtras.containsKey("cardnumber")) {
			cardNumber = savedExtras.getString("cardnumber");
		}
		if (savedExtras.containsKey("memo")) {
			memo = savedExtras.getString("memo");
		}
		// PayConfig fields are static state shared with the device layer. Each launch overwrites
		// them: rechargeType falls back to TYPE_NONE and unStayRepayBill to false when the extras
		// lack those keys, so flags from an earlier payment do not carry over.
		if (savedExtras.containsKey("FLAG_TYPE_BILL")) {
			PayConfig.rechargeType = (RechargeType) savedExtras
					.getSerializable("FLAG_TYPE_BILL");
		}else{
			PayConfig.rechargeType = RechargeType.TYPE_NONE;
		}
		// Only the presence of this key counts; its value is never read.
		if (savedExtras.containsKey("FLAG_UN_STAY_REPAY_BILL")) {
			PayConfig.unStayRepayBill = true;
		}else{
			PayConfig.unStayRepayBill = false;
		}
		
		initViews();
		// Each branch builds the same six-entry map (price, type, trade_no, isAccountpay,
		// cardnumber, memo). It then constructs the device class for that type with the constant 2
		// and a type-specific handler bound to this activity, and calls openDevice at once. A type
		// with no branch opens nothing.
		if (11 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new CSwiperService(this, 2, new SwiperFlowHandler(this,
					this),params);
			payRequest.openDevice();
		} else if(12 == PayConfig.deviceType || 13 == PayConfig.deviceType){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new SwiperDeviceService(this, 2, new SwiperFlowHandlerForSwiperDeviceService(this,
					this),params);
			payRequest.openDevice();
		}else if (32 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothPosService(this, 2, new SkbSwiperCallback(
					this, this),params);
			payRequest.openDevice();
		} else if (22 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothCardController(this, 2,
					new DfbSwipeHandler(this, this),params);
			payRequest.openDevice();
		} else if (14 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new SwipePresenter(this, 2, new EmvSwipeHandler(this,
					this),params);
			payRequest.openDevice();
		} else if (16 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new SwiperService(this, 2,
					new EmvSwipeHandlerForSwiperService(this, this),params);
			payRequest.openDevice();
		} else if(114 == PayConfig.deviceType){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BtSwiperController(this, 2,
					new BtEmvSwipeHandler(this, this),params);
			payRequest.openDevice();
		} else if (25 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BbposBtCardService(this, 2,
					new DfbSwipeHandlerForBbposBtCardService(this, this),params);
			payRequest.openDevice();
		} else if (21 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BtPayHelper(this, 2,
					new BtPaySwipeHandler(this, this),params);
			payRequest.openDevice();
		} else if (26 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothCardReadService(this, 2,
					new DfbFlowHandler(this, this),params);
			payRequest.openDevice();
		} else if (27 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new CardSignInController(this, 2,
					new BtemvFlowHandler(this, this),params);
			payRequest.openDevice();
		} else if(15 == PayConfig.deviceType){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new CardSwipeController(this, 2,
					new SwiperFlowHandlerForCardSwipeController(this, this),params);
			payRequest.openDevice();
		}else if(17 == PayConfig.deviceType){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			// Type 17 and type 113 further down both use BbposBlueEmvSwiper but pass different
			// handlers, so the device class alone does not fix the callback flow.
			payRequest = new BbposBlueEmvSwiper(this, 2,
					new BtemvAltFlowHandler(this, this),params);
			payRequest.openDevice();
		}else if (115 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BtCardSwiper(this, 2,
					new BtemvFlowHandlerForBtCardSwiper(this, this),params);
			payRequest.openDevice();
		}else if(113 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BbposBlueEmvSwiper(this,2,new
					BtemvThirdFlowHandler(this,this),params);
			payRequest.openDevice();
		}else if(19 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new CardReadController(this,2,new
					EmvFlowHandler(this,this),params);
			payRequest.openDevice();
		}else if(18 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new LandiCardReader(this,2,new
					EmvFlowHandlerForLandiCardReader(this,this),params);
			payRequest.openDevice();
		}else if(110 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothEmvSwiper(this,2,new
					EmvFlowHandlerForBluetoothEmvSwiper(this,this),params);
			payRequest.openDevice();
		}else if (24 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothSwiperService(this,2,new
					EmvSwiperCallback(this,this),params);
			payRequest.openDevice();
		}else if (111 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			// Fully qualified because the simple name BluetoothCardReader is already imported from
			// the bluetooth package, and type 112 below uses that import.
			payRequest = new com.lanlador.framework.pay.devapi.bluetooth4.BluetoothCardReader(this,2,new
					EmvSwiperCallbackForDalledorReader(this,this),params);
			payRequest.openDevice();
		}else if (112 == PayConfig.deviceType) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("price", price);
			params.put("type", payType);
			params.put("trade_no", tradeNo);
			params.put("isAccountpay", accountPay);
			params.put("cardnumber", cardNumber);
			params.put("memo", memo);
			payRequest = new BluetoothCardReader(this,2,new
					DfbPwdFlowHandler(this,this),params);
			payRequest.openDevice();
		}

	}

	/**
	 * Runs from readIntent after payType is known. Types 1, 2 and 3 all get the same get-number
	 * title, and any value other than 0 to 3 keeps the layout's title.
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		tel1View = (TextView) findViewById(R.id.tv_tel1);
		tel1View.setOnClickListener(this);
		tel2View = (TextView) findViewById(R.id.tv_tel2);
		tel2View.setOnClickListener(this);
		buyView = (TextView) findViewById(R.id.tv_buy);
		buyView.setOnClickListener(this);
		// The buy link has both this touch listener and the click listener above, and the click
		// opens page 31.
		buyView.setOnTouchListener(new BuyTouchListener(this));
		messageView = (TextView) findViewById(R.id.tv_message);
		shuakaImage = (ImageView) findViewById(R.id.img_shuaka);
		if (payType == 0) {
			titleView.setText(getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
		}else if(payType==1){
			titleView.setText(getResources().getString(R.string.cswpiergetnumber_com_lanlador_framework_pay));
		}else if (payType==2||payType==3){
			titleView.setText(getResources().getString(R.string.cswpiergetnumber_com_lanlador_framework_pay));
		}
		
		initListeners();
		
	}
	
	/**
	 * Assigns the inherited handler field a SwipeMessageHandler bound to this activity.
	 */
	private void initListeners(){
		handler = new SwipeMessageHandler(this);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes every result on to the open device unchanged; nothing is forwarded when no device
		// was opened.
		if(payRequest != null){
			payRequest.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		}else if (v.getId() == R.id.tv_tel1) {
			// Dashes are stripped so the tel: URI carries none. ACTION_DIAL only opens the dialer
			// with the number filled in and does not place the call.
			String num = getResources().getString(R.string.demand_tel1)
					.replaceAll("-", "");
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + num));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (v.getId() == R.id.tv_tel2) {
			String num = getResources().getString(R.string.demand_tel2)
					.replaceAll("-", "");
			// After dash removal the second number also loses its last character before dialing.
			// An empty string here would make substring throw.
			num = num.substring(0, num.length() - 1);
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + num));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (v.getId() == R.id.tv_buy) {
			UiEnv.getInstance().openPage(31, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swipe_pay_com_lanlador_framework_pay);
		// Without a POS id the user is sent to page 4 and this screen closes. readIntent is
		// skipped, so no device is opened and payRequest stays null.
		if(AppEnv.getInstance().user.getPosId() == null || AppEnv.getInstance().user.getPosId().length() == 0){
			UiEnv.getInstance().openPage(4, null);
			finish();
		}else{
			readIntent();
		}
	}

	@Override
	public void onDestroy() {
		// Closing the device before super.onDestroy releases the reader whenever the screen goes
		// away, including through the back key.
		if(payRequest != null){
			payRequest.closeDevice();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = true;

		// Back finishes the screen and returns true to consume the event; all other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}

		return isKeyDown;
	}
}
