/*
 * Runs the card-swipe payment screen. onCreate sends a user without a token elsewhere, then either
 * starts a PayInfoLoadTask (device types whose tens digit is 2 or 3) or calls startPayFlow at
 * once. startPayFlow copies the intent extras into fields and PayConfig, binds the views, then
 * picks a DeviceApi implementation and a PayCallback subclass by PayConfig.deviceType and opens
 * the device. The callbacks write into messageView, imageView and swipeAnimation, so those views
 * must be bound before the device opens. The device object also receives activity results and is
 * closed in onDestroy.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.tianyu.BluetoothCardReadService;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothSwiperService;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth3.CardReadController;
import com.lanlador.framework.pay.devapi.bluetooth2.LandiCardReader;
import com.lanlador.framework.pay.devapi.swiper2.BbposBlueEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth4.BluetoothCardReader;
import com.lanlador.framework.pay.devapi.swiper.BluetoothCardController;
import com.lanlador.framework.pay.devapi.swiper.BtSwiperController;
import com.lanlador.framework.pay.devapi.device.CardSwipeController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.devapi.swiper.CSwiperService;
import com.lanlador.framework.pay.devapi.swiper2.SwipePresenter;
import com.lanlador.framework.pay.devapi.swiper.SwiperService;
import com.lanlador.framework.pay.devapi.swiper2.BbposBtCardService;
import com.lanlador.framework.pay.devapi.adapter.CardSignInController;
import com.lanlador.framework.pay.devapi.tianyu.BtCardSwiper;
import com.lanlador.framework.pay.devapi.device.BtPayHelper;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.HashMap;
import java.util.Map;

public class SwipePayActivity extends ExActivity implements View.OnClickListener {
    /* 视图组件 */
    private ImageView backButton;
    private TextView titleView;
    private TextView tel1View;
    private TextView tel2View;
    TextView buyButton;
    /**
     * imageView and messageView are written by the callback classes in this package (onPlugStatus
     * and onMessage), so they must be set by initViews before any device is opened.
     */
    ImageView imageView;
    TextView messageView;
    /**
     * Holds the AnimationDrawable a callback started most recently; each plug-status update
     * overwrites it.
     */
    AnimationDrawable swipeAnimation;
    /**
     * Filled from the extras in startPayFlow; price and tradeNo stay null when their keys are
     * absent.
     */
    private String price;
    private int payType;
    private String tradeNo;
    /**
     * Taken from the "result" extra (0 when absent) and passed to the device under the
     * "isAccountpay" key.
     */
    private int accountPayResult;
    /**
     * Defaults to an empty string, so the device map gets "" rather than null when the extra is
     * missing.
     */
    private String cardNumber = "";
    private String memo = "";
    /**
     * In this class these two are assigned only by checkAuthRequired, and only on its false paths;
     * otherwise they keep null and -1.
     */
    Bundle authBundle = null;
    int pendingAction = -1;
    /**
     * Remains null when onCreate leaves early or deviceType matches no branch; onActivityResult
     * and onDestroy check for that.
     */
    DeviceApi payProcess;
    PayApi payHelper;

    /**
     * Needs setContentView to have run, because initViews looks up views by id; the extras bundle
     * is dereferenced without a null check, so the intent must carry extras.
     */
    final void startPayFlow() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("pric")) {
            price = bundle.getString("pric");
        }
        // Defaults to 0, which initViews maps to the pay title string.
        payType = bundle.getInt("type", 0);
        if (bundle.containsKey("trade_no")) {
            tradeNo = bundle.getString("trade_no");
        }
        if (bundle.containsKey("result")) {
            accountPayResult = bundle.getInt("result");
        }
        if (bundle.containsKey("cardnumber")) {
            cardNumber = bundle.getString("cardnumber");
        }

        if (bundle.containsKey("memo")) {
            memo = bundle.getString("memo");
        }

        // rechargeType is static, so it is reset to TYPE_NONE when the key is missing; otherwise a
        // value set by an earlier screen would carry over.
        if (bundle.containsKey("FLAG_TYPE_BILL")) {
            PayConfig.rechargeType = (RechargeType) bundle
                    .getSerializable("FLAG_TYPE_BILL");
        } else {
            PayConfig.rechargeType = RechargeType.TYPE_NONE;
        }

        // Only the key's presence matters; its stored value is never read.
        if (bundle.containsKey("FLAG_UN_STAY_REPAY_BILL")) {
            PayConfig.unStayRepayBill = true;
        } else {
            PayConfig.unStayRepayBill = false;
        }
        // Runs after payType is read, because the title depends on it, and before any device
        // opens, because callbacks write to the views it binds.
        initViews();
        // 按设备类型创建对应的刷卡设备并打开
        if (11 == PayConfig.deviceType) {
            // Every branch builds the same six-entry map from the fields above; if deviceType
            // matches none of them, nothing is created and payProcess stays null.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Each device constructor gets this activity, the constant 2, a callback built with
            // this activity as both arguments, and the map; openDevice is called straight after.
            payProcess = new CSwiperService(this,
                    2, new SwipeStatusHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        } else if (12 == PayConfig.deviceType || 13 == PayConfig.deviceType) {

        	// Types 12 and 13 share this branch and its SwiperAnimHandler; type 21 uses the same
        	// callback with a different device class.
        	Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new SwiperService(this,
                    2, new SwiperAnimHandler(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (32 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Type 32 has tens digit 3, so onCreate goes through PayInfoLoadTask first, and
            // checkAuthRequired labels it with devtype_skb.
            payProcess = new SwiperService(this,
                    2, new SkbSwiperAnimHandler(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (22 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Type 22 has tens digit 2 (22 / 10 = 2), so it is labelled devtype_dfb in
            // checkAuthRequired and loaded through PayInfoLoadTask.
            payProcess = new BluetoothPosService(this,
                    2, new DfbSwiperAnimHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (14 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BluetoothCardController(this,
                    2, new DfbSwiperPwdAnimHandlerForBluetoothCardController(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (16 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new SwipePresenter(this,
                    2, new EmvSwiperAnimHandlerForSwipePresenter(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (114 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Types 114 and 25 both use BtSwiperController and differ only in their callback; 114
            // / 10 is 11, so onCreate calls startPayFlow directly for 114 but goes through
            // PayInfoLoadTask for 25.
            payProcess = new BtSwiperController(this,
                    2, new BtemVSwiperAnimHandlerForBtSwiperController(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (25 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BtSwiperController(this,
                    2, new EmvSwiperAnimHandlerForBtSwiperController(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (21 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BbposBtCardService(this,
                    2, new SwiperAnimHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (26 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // DfbStatusHandler is the one callback here, along with the type-27 one below, that
            // also reacts to plug-status value 4.
            payProcess = new BtPayHelper(this,
                    2, new DfbStatusHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (27 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BluetoothCardReadService(this,
                    2, new DfbPwdStatusHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (15 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Type 15 uses SwipeDevStatusHandler, which shows the same two animations as the
            // type-11 SwipeStatusHandler.
            payProcess = new CardSignInController(this,
                    2, new SwipeDevStatusHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (17 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Types 17 and 113 both use CardSwipeController, each with its own callback.
            payProcess = new CardSwipeController(this,
                    2, new BtemvStatusHandler(this, this),
                    paramsMap);
            payProcess.openDevice();
        }
        else if (115 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BtCardSwiper(this,
                    2, new EmvSwiperAnimHandlerForBtCardSwiper(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (113 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new CardSwipeController(this,
                    2, new BtemVSwiperAnimHandlerForCardSwipeController(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (19 == PayConfig.deviceType) {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Type 19 and the type-18 branch below build the same kind of callback pair; both
            // types have tens digit 1, so startPayFlow runs straight from onCreate.
            payProcess = new BbposBlueEmvSwiper(this,
                    2, new BtemVSwiperAnimHandler(this, this),
                    paramsMap);

            payProcess.openDevice();
        }
        else if (18 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new CardReadController(this,
                    2, new EmvSwiperAnimHandler(this, this),
                    paramsMap);

            payProcess.openDevice();
        }
        else if (110 == PayConfig.deviceType) {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new LandiCardReader(this,
                    2, new EmvSwiperAnimHandlerForLandiCardReader(this, this),
                    paramsMap);

            payProcess.openDevice();
        }
        else if (24 == PayConfig.deviceType) {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            // Type 24 has tens digit 2, so it reaches this point only after PayInfoLoadTask.
            payProcess = new BluetoothEmvSwiper(this,
                    2, new EmvSwiperAnimHandlerForBluetoothEmvSwiper(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (111 == PayConfig.deviceType) {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);
            payProcess = new BluetoothSwiperService(this,
                    2, new EmvSwiperPlugAnimHandler(this, this),
                    paramsMap);
            payProcess.openDevice();

        }
        else if (112 == PayConfig.deviceType) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("price", price);
            paramsMap.put("type", payType);
            paramsMap.put("trade_no", tradeNo);
            paramsMap.put("isAccountpay", accountPayResult);
            paramsMap.put("cardnumber", cardNumber);
            paramsMap.put("memo", memo);

            // Type 112 is the last branch; a type matching none of these branches leaves
            // payProcess null.
            payProcess = new BluetoothCardReader(this,
                    2, new BtemVSwiperAnimHandlerForDalledorReader(this, this),
                    paramsMap);
            payProcess.openDevice();
        }

    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        // The back button, both phone labels and buyButton all route clicks to onClick.
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        tel1View = (TextView) findViewById(R.id.tv_tel1);
        tel1View.setOnClickListener(this);
        tel2View = (TextView) findViewById(R.id.tv_tel2);
        tel2View.setOnClickListener(this);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);
        // buyButton gets a PayTextTouchListener as well as the click listener.
        buyButton.setOnTouchListener(new PayTextTouchListener(this));
        messageView = (TextView) findViewById(R.id.tv_message);

        imageView = (ImageView) findViewById(R.id.img_shuaka);

        // Title choice: 0 gets the pay string, 1, 2 and 3 get the getnumber string, and any other
        // value leaves the layout's own text.
        if (payType == 0) {
            titleView.setText(getResources().getString(
                    R.string.cswpierpay_com_lanlador_framework_pay));
        } else if (payType == 1) {
            titleView.setText(getResources().getString(
                    R.string.cswpiergetnumber_com_lanlador_framework_pay));
        } else if (payType == 2
                || payType == 3) {
            titleView.setText(getResources().getString(
                    R.string.cswpiergetnumber_com_lanlador_framework_pay));
        }

        initTouchListener();

    }

    private void initTouchListener() {
        // Stores a new SwipeMessageHandler bound to this activity in handler; each call to
        // initViews replaces it.
        handler = new SwipeMessageHandler(this);
    }

    /**
     * Returns false and shows a blocking dialog when the user's state is 1, 2 or 3, or when the
     * state is 4 and the merchant status is 1, 2 or 3; every other combination returns true with
     * no side effects.
     */
    final boolean checkAuthRequired() {
        String devName = "";
        // Integer division picks the label: 22 / 10 = 2 gives "[" + devtype_dfb + "]", 32 / 10 = 3
        // gives the devtype_skb label, and 16 / 10 = 1 leaves devName empty.
        if ((PayConfig.deviceType / 10) == 2)
            devName = "[" + getString(R.string.devtype_dfb)
                    + "]";
        else if (PayConfig.deviceType / 10 == 3)
            devName = "[" + getString(R.string.devtype_skb)
                    + "]";

        boolean result = true;
        String msg = "";
        // States 1 and 2 set pendingAction to 13 without touching authBundle, so a bundle from an
        // earlier call is kept.
        if (AppEnv.getInstance().user.getState() == 1
                || AppEnv.getInstance().user.getState() == 2) {
            result = false;
            msg = "使用" + devName + "需要先进行[实名认证]再进行[商户认证]";
            pendingAction = 13;
        } else if (AppEnv.getInstance().user.getState() == 3) {
            // State 3 asks for both authentication steps and stores a TYPE_REAL_IDENTITY bundle
            // with pendingAction 14.
            result = false;
            msg = "使用" + devName + "需要先进行[实名认证]再进行[商户认证]";
            authBundle = new Bundle();
            authBundle.putSerializable("FLAG_AUTH_TYPE",
                    IdentityType.TYPE_REAL_IDENTITY);
            pendingAction = 14;
        } else if (AppEnv.getInstance().user.getState() == 4) {
            // At state 4, merchant status 1 or 2 gives pendingAction 79 with no bundle, status 3
            // gives a TYPE_MERCHANT bundle with 14, and any other status passes.
            if (AppEnv.getInstance().user.getMerchantStatus() == 1
                    || AppEnv.getInstance().user.getMerchantStatus() == 2) {
                result = false;
                msg = "使用" + devName + "需要先进行[商户认证]";

                pendingAction = 79;
            } else if (AppEnv.getInstance().user.getMerchantStatus() == 3) {
                result = false;
                msg = "使用" + devName + "需要先进行[商户认证]";
                authBundle = new Bundle();
                authBundle.putSerializable("FLAG_AUTH_TYPE",
                        IdentityType.TYPE_MERCHANT);
                pendingAction = 14;
            }
        }
        // 需要先进验证功能
        if (!result) {
            // setCancelable(false) means neither the back key nor an outside tap closes the
            // dialog; the only way out is the confirm button with its ConfirmExitClickListener.
            new AlertDialog.Builder(this)
                    .setTitle("认证提示")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm_com_lanlador_framework_pay,
                            new ConfirmExitClickListener(this)).show();
        }
        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the device object, which may be absent when no device branch
        // ran.
        if (payProcess != null)
            payProcess.handleActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.img_back) {
            finish();
        } else if (itemId == R.id.tv_tel1) {
            // Dashes are removed before building the tel: URI, so "12-34" is dialed as "1234".
            String tel1 = getResources().getString(R.string.demand_tel1)
                    .replaceAll("-", "");
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + tel1));
            // FLAG_ACTIVITY_NEW_TASK launches the dialer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (itemId == R.id.tv_tel2) {
            String tel2 = getResources().getString(R.string.demand_tel2)
                    .replaceAll("-", "");
            String temp = tel2.substring(0, tel2.length() - 1);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + temp));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (itemId == R.id.tv_buy) {
            // Opens page 31 through UiEnv; this activity stays open.
            UiEnv.getInstance().openPage(31, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before startPayFlow, since initViews calls findViewById.
        setContentView(R.layout.swipe_pay_com_lanlador_framework_pay);
        // With no token, the activity opens page 4 and finishes; the return keeps startPayFlow
        // from running, so no device is opened.
        if (AppEnv.getInstance().user.getToken() == null
                || AppEnv.getInstance().user.getToken().length() == 0) {
            UiEnv.getInstance().openPage(4, null);
            finish();
            return;
        }

        // Types 21 to 27 and 32 (tens digit 2 or 3) start a PayInfoLoadTask with loading and
        // failure string ids; all other types, such as 11 or 114, open the device here.
        if (PayConfig.deviceType / 10 == 2
                || PayConfig.deviceType / 10 == 3) {
            new PayInfoLoadTask(this, this,
                    R.string.loading_com_lanlador_framework_pay,
                    R.string.load_fail_com_lanlador_framework_pay).execute();
        } else
            startPayFlow();
    }

    @Override
    public void onDestroy() {
        // The device is closed before super.onDestroy; the null check covers the no-token exit and
        // unmatched device types.
        if (payProcess != null) {
            payProcess.closeDevice();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        switch (keyCode) {
            // Back finishes the activity and returns true, consuming the key; other keys go to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                bool = super.onKeyDown(keyCode, event);
                break;
        }
        return bool;
    }
}
