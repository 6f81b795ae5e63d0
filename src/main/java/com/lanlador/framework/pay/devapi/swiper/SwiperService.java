/*
 * Implements DeviceApi for a CSwiper reader. The constructor stores the activity, mode and handler
 * and reads the trade parameters. openDevice creates the reader with a SwiperStateListener. getKsn
 * and searchCard start worker threads that read and update the package-private fields here. Mode
 * chooses the flow: searchCard starts an EMV thread only in mode 2, and KsnReadThread binds in
 * mode 1 or verifies in mode 2. closeDevice sets stopped, which the KSN thread polls, and releases
 * the reader.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CardData;
import com.itron.android.lib.Logger;
import com.itron.cswiper4.CSwiper;

import java.util.Map;

public class SwiperService extends DeviceApi {

    /**
     * Created in openDevice and handed to the reader; null until then.
     */
    private SwiperStateListener callback;
    int mode;
    /**
     * Stays null until openDevice, so isConnect reports false and KsnReadThread skips polling
     * before that.
     */
    CSwiper swiper;
    PayApi payApi;
    PayCallback handler;
    Activity activity;
    int fromAct;
    String tradeNo;
    int payType;
    String price="";
    String cardNumber="";
    String memo="";
    int isAccountPay;
    CardData cardInfo;
    PayPreferences dataStore;

    /**
     * An empty value means not yet read; KsnReadThread loops until it is non-empty.
     */
    String ksn = "";
    boolean ksnReading = false;

    boolean busy = false;
    /**
     * Set by closeDevice and never reset in this class, so a closed service cannot start a fresh
     * KSN read.
     */
    boolean stopped = false;

    public SwiperService(Activity activity, int mode, PayCallback handler, Map params) {
        this.activity = activity;
        this.mode = mode;
        this.handler = handler;
        // The pay API comes from the AppEnv singleton at construction time.
        this.payApi = AppEnv.getInstance().payApi;
        if(params!=null){
            parseParams(params);
        }

    }

    @Override
    public void openDevice() {

        handler.sendMessage(handler.stateMessage(1));

        callback = new SwiperStateListener(this);

        swiper = CSwiper.GetInstance(activity, callback);

        // Library debug logging is switched on every time the device is opened.
        Logger.getInstance(SwiperService.class).setDebug(true);

        handler.sendMessage(handler.statusMessage("请插入刷卡器..."));

        dataStore = new PayPreferences(activity);
    }

    /**
     * <p> 读取传入的交易参数
     * @param p
     */

    public void parseParams(Map p){
        // Every key is optional, and absent keys keep the field defaults of 0 or "". Values pass
        // through String.valueOf, so Integer 4 and "4" both parse, a null value becomes "null",
        // and a non-numeric number throws NumberFormatException out of the constructor. E.g.
        // {"type": 4, "price": "12.00"} gives payType 4 and price "12.00".
        if (p.containsKey("fromAct")) {
            this.fromAct = Integer.parseInt(String.valueOf(p.get("fromAct")));
        }
        if (p.containsKey("trade_no")) {
            this.tradeNo = String.valueOf(p.get("trade_no"));
        }
        if (p.containsKey("type")) {
            this.payType = Integer.parseInt(String.valueOf(p.get("type")));
        }
        if (p.containsKey("price")) {
            this.price = String.valueOf(p.get("price"));
        }
        if (p.containsKey("isAccountpay")) {
            this.isAccountPay = Integer.parseInt(String.valueOf(p.get("isAccountpay")));
        }
        if (p.containsKey("cardnumber")) {
            this.cardNumber =  String.valueOf(p.get("cardnumber"));
        }
        if (p.containsKey("memo")) {
            this.memo =  String.valueOf(p.get("memo"));
        }

    }
    @Override
    public boolean isConnect() {
        return swiper != null ? swiper.isDevicePresent() : false;
    }

    @Override
    public void getKsn() {
        new KsnReadThread(this).start();
    }

    @Override
    public void searchCard() {
        if (mode == 2) {
            // Any mode other than 2 only logs a warning and starts no search.
            new EmvStartThread(this).start();
        } else {
            Log.w("AICEmvSwiperService", "invaild logic");
        }
    }

    @Override
    public void closeDevice() {
        // stopped is set before the reader is released; the KSN loop checks both stopped and a
        // null swiper, so it ends on its next pass.
        stopped = true;
        if (swiper != null) {
            swiper.deleteCSwiper();
            swiper = null;
        }
    }

}
