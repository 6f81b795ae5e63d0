/*
 * Runs the device-binding screen. On create it reads PayConfig.deviceType, builds the matching
 * DeviceApi driver with a handler bound to this screen, and opens that driver. It then forwards
 * activity results to the driver and closes it on destroy. The handlers receive this activity and
 * write driver status into messageView and the swipe animation through its package-visible fields.
 * The fromAct extra, which defaults to 0, goes to each driver in a data map and also decides
 * whether back navigation opens page 8.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothEmvSwiper;
import com.lanlador.framework.pay.devapi.bluetooth2.BluetoothSwiperService;
import com.lanlador.framework.pay.devapi.bluetooth2.LandiCardReader;
import com.lanlador.framework.pay.devapi.bluetooth4.BluetoothCardReader;
import com.lanlador.framework.pay.devapi.adapter.CardSignInController;
import com.lanlador.framework.pay.devapi.bluetooth3.CardReadController;
import com.lanlador.framework.pay.devapi.device.BtPayHelper;
import com.lanlador.framework.pay.devapi.device.CardSwipeController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothCardController;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.devapi.swiper.BtSwiperController;
import com.lanlador.framework.pay.devapi.swiper.CSwiperService;
import com.lanlador.framework.pay.devapi.swiper.SwiperService;
import com.lanlador.framework.pay.devapi.swiper2.BbposBlueEmvSwiper;
import com.lanlador.framework.pay.devapi.swiper2.BbposBtCardService;
import com.lanlador.framework.pay.devapi.swiper2.SwipePresenter;
import com.lanlador.framework.pay.devapi.swiper2.SwiperDeviceService;
import com.lanlador.framework.pay.devapi.tianyu.BluetoothCardReadService;
import com.lanlador.framework.pay.devapi.tianyu.BtCardSwiper;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that opens the card-reader driver matching PayConfig.deviceType and shows its status
 * while the device is bound. The driver lives in deviceTask and is closed in onDestroy.
 */
public class DeviceActiveActivity extends ExActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    /**
     * Has both a touch listener and this click listener; a click opens page 31.
     */
    TextView buyButton;

    /**
     * Package-visible so handlers such as DeviceActiveCallback can write driver status text into
     * it.
     */
    TextView messageView;
    /**
     * DeviceActiveCallback sets this image and starts the animation when the device reports plug
     * status 1; the animation is kept in swipeAnimation.
     */
    ImageView cardSwipeImage;
    AnimationDrawable swipeAnimation;

    /**
     * Null when deviceType is 0 or matches no branch in onCreate, so every use is guarded by a
     * null check.
     */
    private DeviceApi deviceTask;
    /**
     * Overwritten only when the fromAct extra is present, so it stays 0 otherwise, and 0 is the
     * value that makes back navigation open page 8.
     */
    private int fromAct;

    /**
     * Must run after setContentView because every lookup relies on the layout ids; onCreate skips
     * it when deviceType is 0, leaving these view fields null.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("设备绑定");

        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setOnTouchListener(new DeviceActiveTouchListener(this));
        buyButton.setOnClickListener(this);

        messageView = (TextView) findViewById(R.id.tv_message);

        cardSwipeImage = (ImageView) findViewById(R.id.img_shuaka);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the driver whatever its requestCode, so the driver's own
        // requests get their answers; results that arrive while no driver exists are dropped.
        super.onActivityResult(requestCode, resultCode, data);

        if (deviceTask != null) {
            deviceTask.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The back image finishes first, then opens page 8 only when fromAct is 0 and UiEnv has no
        // activity registered under 8, so no second instance is started.
        if (v.getId() == R.id.img_back) {
            finish();
            if (fromAct == 0
                    && UiEnv.getInstance().getActivity(Integer.valueOf(8)) == null) {
                UiEnv.getInstance().openPage(8, null);
            }
        } else if (v.getId() == R.id.tv_buy) {
            UiEnv.getInstance().openPage(31, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_active_com_lanlador_framework_pay);

        // With no device type chosen, page 29 is opened instead; the early return skips initViews
        // and driver setup, so the view fields and deviceTask stay null.
        if (PayConfig.deviceType == 0) {
            UiEnv.getInstance().openPage(29, null);
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("fromAct")) {
                fromAct = extras.getInt("fromAct");
            }
        }

        initViews();

        // Each branch builds a fresh map holding fromAct, constructs one driver with this
        // activity, the constant 1 and a handler for this screen, and calls openDevice at once.
        // For example, deviceType 25 yields BbposBtCardService with DfbHandler. A type not listed,
        // such as 20, matches nothing, and the screen shows without a driver.
        Map<String, Object> dataMap;

        // Open the driver that matches the selected device type
        if (11 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new CSwiperService(this, 1,
                    new DeviceActiveCallback(this, this), dataMap);
            deviceTask.openDevice();
        } else if (12 == PayConfig.deviceType || 13 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new SwiperDeviceService(this, 1, new DeviceActiveSwiperHandler(this, this),
                    dataMap);
            deviceTask.openDevice();
        } else if (32 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothPosService(this, 1,
                    new DeviceActiveSkbHandler(this, this), dataMap);
            deviceTask.openDevice();
        } else if (22 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothCardController(this, 1,
                    new DeviceActiveDfbHandlerForBluetoothCardController(this, this), dataMap);
            deviceTask.openDevice();
        } else if (14 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new SwipePresenter(this, 1,
                    new DeviceActiveEmvSwiper2Handler(this, this), dataMap);
            deviceTask.openDevice();
        } else if (16 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new SwiperService(this, 1,
                    new DeviceActiveEmvSwiper2HandlerForSwiperService(this, this), dataMap);
            deviceTask.openDevice();
        } else if (114 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BtSwiperController(this, 1, new IcSwiperHandler(this, this),
                    dataMap);
            deviceTask.openDevice();
        } else if (25 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BbposBtCardService(this, 1, new DfbHandler(this, this),
                    dataMap);
            deviceTask.openDevice();
        } else if (26 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothCardReadService(this, 1, new SwiperHandler(
                    this, this), dataMap);
            deviceTask.openDevice();
        } else if (21 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BtPayHelper(this, 1, new DeviceActiveDfbHandler(
                    this, this), dataMap);
            deviceTask.openDevice();
        } else if (27 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new CardSignInController(this, 1,
                    new DeviceActiveDfbHandlerForCardSignInController(this, this), dataMap);
            deviceTask.openDevice();
        } else if (15 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new CardSwipeController(this, 1,
                    new DeviceActiveEmvSwiperHandler(this, this), dataMap);
            deviceTask.openDevice();
        } else if (17 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            // Types 17 and 113 both use BbposBlueEmvSwiper but pass different handler classes, so
            // the driver is the same while status handling may differ.
            deviceTask = new BbposBlueEmvSwiper(this, 1,
                    new DeviceActiveBtEmvSwiperHandler(this, this), dataMap);
            deviceTask.openDevice();
        } else if (115 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BtCardSwiper(this, 1,
                    new DeviceActiveBtEmvSwiperHandlerForBtCardSwiper(this, this), dataMap);
            deviceTask.openDevice();
        } else if (113 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BbposBlueEmvSwiper(this, 1,
                    new DeviceActiveBtEmvSwiperHandlerB(this, this), dataMap);
            deviceTask.openDevice();
        } else if (19 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new CardReadController(this, 1,
                    new DeviceActiveBtEmvSwiperHandlerForCardReadController(this, this), dataMap);
            deviceTask.openDevice();
        } else if (18 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new LandiCardReader(this, 1,
                    new DeviceActiveEmvSwiperHandlerForLandiCardReader(this, this), dataMap);
            deviceTask.openDevice();
        } else if (110 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothEmvSwiper(this, 1,
                    new DeviceActiveEmvSwiperHandlerForBluetoothEmvSwiper(this, this), dataMap);
            deviceTask.openDevice();
        } else if (24 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothSwiperService(this, 1,
                    new DeviceActiveEmvSwiperHandlerForBluetoothSwiperService(this, this), dataMap);
            deviceTask.openDevice();
        } else if (111 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            deviceTask = new BluetoothCardReader(this, 1,
                    new DeviceActiveEmvSwiperHandlerForDalledorReader(this, this), dataMap);
            deviceTask.openDevice();
        } else if (112 == PayConfig.deviceType) {
            dataMap = new HashMap<String, Object>();
            dataMap.put("fromAct", fromAct);
            // Written fully qualified because the short name BluetoothCardReader is already taken
            // by the bluetooth4 import used for type 111.
            deviceTask = new com.lanlador.framework.pay.devapi.bluetooth.BluetoothCardReader(this, 1,
                    new DeviceActiveEmvSwiperHandlerForP27Reader(this, this), dataMap);
            deviceTask.openDevice();
        }
    }

    @Override
    public void onDestroy() {
        // The driver is closed before super.onDestroy runs; the null check covers the deviceType 0
        // path and unmatched types.
        if (deviceTask != null) {
            deviceTask.closeDevice();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // The back key is always consumed. Unlike the back image, it opens page 8 whenever fromAct
        // is 0 without asking UiEnv whether one already exists, and it opens the page before
        // finishing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromAct == 0) {
                UiEnv.getInstance().openPage(8, null);
            }
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
