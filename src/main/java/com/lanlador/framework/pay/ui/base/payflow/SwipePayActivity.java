/*
 * Screen that drives a card-reader payment. onCreate first checks for a POS id: without one it
 * opens page 4 and finishes. Otherwise it reads the amount, type, trade number, result, card
 * number and memo extras and resets two process-wide PayConfig flags. It then builds the views and
 * picks one device service by matching PayConfig.deviceType against a fixed list. The chosen
 * service gets the same six-entry map, the constant 2 and a device-specific callback built with
 * this activity, and its device is opened at once. Activity results are forwarded to that service,
 * and onDestroy closes its device.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.swiper2.BbposBlueEmvSwiper;
import com.lanlador.framework.pay.devapi.swiper2.BbposBtCardService;
import com.lanlador.framework.pay.devapi.swiper2.SwipePresenter;
import com.lanlador.framework.pay.devapi.swiper2.SwiperDeviceService;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothSwiperService;
import com.lanlador.framework.pay.devapi.bluetooth2.LandiCardReader;
import com.lanlador.framework.pay.devapi.device.BtPayHelper;
import com.lanlador.framework.pay.devapi.device.CardSwipeController;
import com.lanlador.framework.pay.devapi.adapter.CardSignInController;
import com.lanlador.framework.pay.devapi.bluetooth3.CardReadController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothCardController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.devapi.swiper.BtSwiperController;
import com.lanlador.framework.pay.devapi.swiper.CSwiperService;
import com.lanlador.framework.pay.devapi.swiper.SwiperService;
import com.lanlador.framework.pay.devapi.tianyu.BtCardSwiper;
import com.lanlador.framework.pay.devapi.tianyu.BluetoothCardReadService;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.HashMap;
import java.util.Map;

public class SwipePayActivity extends ExActivity implements View.OnClickListener {

    /**
     * The device service chosen in onCreate. It stays null when the POS id is missing or no device
     * type matches, which is why onActivityResult and onDestroy check it first. SwipeHandler calls
     * enterPin on it.
     */
    DeviceApi payRequest;
    private TextView titleView, tel1View, tel2View;
    /**
     * Package-visible so SwipeMessageHandler can write status text into messageView.
     */
    TextView messageView, buyView;

    /**
     * Read from the "type" extra, defaulting to 0. It picks the title in initViews and is passed
     * to the device service as "type".
     */
    private int payType;
    /**
     * Read from the "result" extra and left at 0 when that key is absent. It reaches the device
     * service under the key "isAccountpay".
     */
    private int payResult;

    private String amount;
    private String tradeNo;
    /**
     * Both start as "", so the map gets "" rather than null when the "cardnumber" or "memo" extra
     * is absent. amount and tradeNo have no such default and stay null.
     */
    private String cardNumber = "";
    private String memo = "";

    private ImageView backButton;
    /**
     * Both are reassigned by SwipeMessageHandler.onPlugStatus whenever the device reports a plug
     * status it recognizes.
     */
    AnimationDrawable animation;
    ImageView swipeImage;

    /**
     * initViews must run after payType has been read, because the title depends on it. Types 1, 2
     * and 3 share one title, and any value other than 0 to 3 keeps the layout's own title.
     */
    private void initViews() {
        backButton = ((ImageView) findViewById(R.id.img_back));
        backButton.setOnClickListener(this);
        titleView = ((TextView) findViewById(R.id.tv_title));
        tel1View = (TextView) findViewById(R.id.tv_tel1);
        tel1View.setOnClickListener(this);
        tel2View = (TextView) findViewById(R.id.tv_tel2);
        tel2View.setOnClickListener(this);
        buyView = ((TextView) findViewById(R.id.tv_buy));
        buyView.setOnClickListener(this);
        // buyView gets both a click listener, which opens page 31, and a separate touch listener.
        buyView.setOnTouchListener(new SwipePayTouchListener(this));
        messageView = ((TextView) findViewById(R.id.tv_message));
        swipeImage = (ImageView) findViewById(R.id.img_shuaka);
        if (payType == 0) {
            titleView.setText(getResources().getString(
                    R.string.cswpierpay_com_lanlador_framework_pay));
        } else if (payType == 1) {
            titleView.setText(getResources().getString(
                    R.string.cswpiergetnumber_com_lanlador_framework_pay));
        } else if (payType == 2 || payType == 3) {
            titleView.setText(getResources().getString(
                    R.string.cswpiergetnumber_com_lanlador_framework_pay));
        }
        createHandler();
    }

    private void createHandler() {
        // The handler is created last in initViews. Any message with what 256 sent to it then
        // reaches payRequest.enterPin.
        this.handler = new SwipeHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to the device service, but only once one has been created.
        if (payRequest != null) {
            payRequest.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_tel1) {
            // Dashes are stripped before the number is put into the dial URI. ACTION_DIAL opens
            // the dialer with the number filled in rather than placing the call.
            String demand = getResources().getString(
                    R.string.demand_tel1).replaceAll("-", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + demand));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_tel2) {
            String demand = getResources().getString(
                    R.string.demand_tel2).replaceAll("-", "");
            // The second number also loses its final character after the dashes are removed. For
            // example, "12-34-5" becomes "12345" and then "1234".
            demand = demand.substring(0, demand.length() - 1);
            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + demand));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);

        } else if (view.getId() == R.id.tv_buy) {
            UiEnv.getInstance().openPage(31, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_pay_com_lanlador_framework_pay);

        // A null or empty POS id ends the screen before any extra is read or any device is opened,
        // so payRequest stays null.
        if (AppEnv.getInstance().user.getPosId() == null
                || AppEnv.getInstance().user.getPosId().length() == 0) {

            UiEnv.getInstance().openPage(4, null);
            finish();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("pric")) {
                amount = bundle.getString("pric");
            }
            // getInt with a default of 0 means a missing "type" extra selects the first title.
            payType = bundle.getInt("type", 0);
            if (bundle.containsKey("trade_no")) {
                tradeNo = bundle.getString("trade_no");
            }

            if (bundle.containsKey("result")) {
                payResult = bundle.getInt("result");
            }
            if (bundle.containsKey("cardnumber")) {
                cardNumber = bundle.getString("cardnumber");
            }
            if (bundle.containsKey("memo")) {
                memo = bundle.getString("memo");
            }

            // These PayConfig fields are static and are set on every open of this screen, so
            // values from an earlier open do not carry over. An absent key gives TYPE_NONE and
            // false.
            if (bundle.containsKey("FLAG_TYPE_BILL")) {
                PayConfig.rechargeType = (RechargeType) bundle
                        .getSerializable("FLAG_TYPE_BILL");
            } else {
                PayConfig.rechargeType = RechargeType.TYPE_NONE;
            }

            if (bundle.containsKey("FLAG_UN_STAY_REPAY_BILL")) {
                // Only whether FLAG_UN_STAY_REPAY_BILL is present matters; its value is never
                // read.
                PayConfig.unStayRepayBill = true;
            } else {
                PayConfig.unStayRepayBill = false;
            }

            // Views are built before any device is opened.
            initViews();

            // Each branch builds a map with the same six keys. The amount read from "pric" is
            // stored as "price", and payType and payResult are boxed into Integer values. Device
            // types are matched exactly, so a type not listed here opens no device.
            if (11 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);

                // Every device service is constructed with the constant 2 and a callback given
                // this activity twice. openDevice is called right after construction.
                payRequest = new CSwiperService(
                        this, 2, new CSwiperSwipeHandler(this,
                        this), map);
                payRequest.openDevice();
            } else if (12 == (PayConfig.deviceType)
                    || 13 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new SwiperDeviceService(this, 2, new SwiperAnimHandler(
                        this, this), map);

                payRequest.openDevice();
            } else if (32 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BluetoothPosService(
                        this, 2, new SwipeMessageHandler(this,
                        this), map);
                payRequest.openDevice();
            } else if (22 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BluetoothCardController(
                        this, 2, new DfbSwipeHandler(this,
                        this), map);
                payRequest.openDevice();
            } else if (14 == (PayConfig.deviceType)) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new SwipePresenter(
                        this, 2, new EmvSwipeHandlerForSwipePresenter(this,
                        this), map);
                payRequest.openDevice();
            } else if (16 == (PayConfig.deviceType)) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new SwiperService(
                        this, 2, new EmvSwipeHandlerForSwiperService(this,
                        this), map);
                payRequest.openDevice();
            } else if (114 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BtSwiperController(
                        this, 2, new BtEmvSwipeHandler(this,
                        this), map);
                payRequest.openDevice();

            } else if (25 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BbposBtCardService(
                        this, 2, new DfbSwipePwdHandlerForBbposBtCardService(this,
                        this), map);
                payRequest.openDevice();
            } else if (26 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BluetoothCardReadService(
                        this, 2, new DfbSwipePwdHandlerForBluetoothCardReadService(this,
                        this), map);
                payRequest.openDevice();
            } else if (21 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);

                payRequest = new BtPayHelper(this, 2, new DfbAnimHandler(
                        this, this), map);
                payRequest.openDevice();
            } else if (27 == (PayConfig.deviceType)) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new CardSignInController(
                        this, 2, new DfbAnimHandlerForCardSignInController(this,
                        this), map);
                payRequest.openDevice();
            } else if (15 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new CardSwipeController(
                        this, 2, new EmvSwiperAnimHandler(
                        this, this), map);
                payRequest.openDevice();
            } else if (17 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BbposBlueEmvSwiper(
                        this, 2, new BteEmvSwiperAnimHandler(
                        this, this), map);
                payRequest.openDevice();
            } else if (115 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BtCardSwiper(this,
                        2, new BteEmvSwiperAnimHandlerForBtCardSwiper(this, this), map);
                payRequest.openDevice();
            } else if (113 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BbposBlueEmvSwiper(
                        this, 2, new BteEmvSwiperAnimHandlerB(
                        this, this), map);
                payRequest.openDevice();
            } else if (19 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);

                payRequest = new CardReadController(
                        this, 2, new BteEmvSwiperAnimHandlerForCardReadController(
                        this, this), map);
                payRequest.openDevice();
            } else if (18 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);

                payRequest = new LandiCardReader(this, 2, new EmvSwiperAnimHandlerForLandiCardReader(
                        this, this), map);
                payRequest.openDevice();

            } else if (110 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new BluetoothEmvSwiper(
                        this, 2, new EmvSwiperAnimHandlerForBluetoothEmvSwiper(
                        this, this), map);
                payRequest.openDevice();
            } else if (24 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);

                payRequest = new BluetoothSwiperService(
                        this, 2, new EmvSwiperAnimHandlerForBluetoothSwiperService(
                        this, this), map);
                payRequest.openDevice();
            } else if (111 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new com.lanlador.framework.pay.devapi.bluetooth4.BluetoothCardReader(
                        this, 2, new EmvSwiperAnimHandlerForDalledorReader(
                        this, this), map);
                payRequest.openDevice();
            } else if (112 == (PayConfig.deviceType)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("price", amount);
                map.put("type", payType);
                map.put("trade_no", tradeNo);
                map.put("isAccountpay", payResult);
                map.put("cardnumber", cardNumber);
                map.put("memo", memo);


                payRequest = new com.lanlador.framework.pay.devapi.bluetooth.BluetoothCardReader(
                        this, 2, new EmvSwiperAnimHandlerForP27Reader(
                        this, this), map);
                payRequest.openDevice();
            }

        }

    }

    @Override
    public void onDestroy() {
        // The device is closed before the base class's onDestroy runs. When no service was
        // created, this step is skipped.
        if (payRequest != null) {
            payRequest.closeDevice();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the base class, and its return value is passed through
        // unchanged.
        boolean flag = true;

        // The back key finishes the screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
