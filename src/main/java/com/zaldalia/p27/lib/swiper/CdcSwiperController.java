package com.zaldalia.p27.lib.swiper;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.AppConfig;
import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BlueManager;
import unnamed.CSwiperStartTask;
import unnamed.ConnectionStateListener;
import unnamed.PinBlockUtil;
import unnamed.SwiperStateListener;
import unnamed.SwiperHandler;

public class CdcSwiperController  {


    private final int ON = 1;
    private final int OFF = 0;
    private final int UNSET = -1;

    private Context context = null;
    private static CdcSwiperController instance;
    private SwiperCallback callback = null;
    private BlueManager swiper = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private List scannedDevices = new ArrayList();
    private Handler handler = new SwiperHandler(this);

    private Map resultMap = null;
    private Map cardInfoMap = null;

    private boolean busy = false;
    private int parameter = 0;

    private String amount = "";
    private char pinMode = '\u0003';

    private String cardNumber = "";

    private ConnectionStateListener swiperListener = new SwiperStateListener(this);


    public static CdcSwiperController getInstance(Context context){

        if (instance == null) {

            instance = new CdcSwiperController(context);
        }

        return instance;
    }

    public CdcSwiperController(Context context) {

        this.context = context;

        swiper = BlueManager.getInstance(this.context, swiperListener);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    }

    private void collectScannedDevices(){

        scannedDevices.clear();

        List<DeviceInfo> devices = swiper.getFoundDevices();

        for (DeviceInfo info : devices){

            ByteUtils2.logError("CDCSwiperController", "address::" + info.getAddress());

            scannedDevices.add(info);

        }

    }

    public void reset(){

        busy = false;
        scannedDevices.clear();

        resultMap = null;
        cardInfoMap = null;

        parameter = 0;
        amount = "";
        pinMode = '\u0003';

        cardNumber = "";

        swiper.release();

        swiper = null;
        bluetoothAdapter = null;

        context = null;
        instance = null;

    }


    public void setSwiperParameter(int parameterType,Object param){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter setSwiperParameters ......");

        switch (parameterType){

            case 1:

                parameter = Integer.parseInt(String.valueOf(param));

                break;

            default:

                break;
        }


    }


    public void setCallback(SwiperCallback callback) {

        this.callback = callback;

    }

    public void connectDevice(String macAddress,long timeOut){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter connectDevice ......");

        if (! bluetoothAdapter.isEnabled()){

            callback.onError(2003);


        }else {

            timeOut = timeOut * 1000; // ms

            swiper.connectDevice(macAddress,timeOut);

        }

    }


    public void startScan(String[] devicesName,long timeOut){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter startScan ......");

        List<String> nameFilters = null;

        if (bluetoothAdapter != null) {

            if (! bluetoothAdapter.isEnabled()){

                callback.onError(2003);


            }else {

                if (devicesName != null && devicesName.length != 0){

                    nameFilters = new ArrayList<>();

                    for (int i = 0; i < devicesName.length;i ++){

                        nameFilters.add(devicesName[i]);
                    }

                }

                callback.onStart();

                swiper.setNameFilters(nameFilters);

                timeOut = timeOut * 1000; // ms

                swiper.startDiscovery(timeOut);

            }

        }



    }

    public boolean importWorkingKey(String key,String trackKey,String pinKey){

        boolean result = false;

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter importWorkingKey ......");

        if (!swiper.isConnected()){

            callback.onNotReady();

        }else {

            if (busy){

                callback.onError(1007);

            }else {

                int keyLength = 0;
                int trackKeyLength = 0;
                int pinKeyLength = 0;

                byte[] keyBytes = null;
                byte[] trackKeyBytes = null;
                byte[] pinKeyBytes = null;

                if (key != null) {

                    keyLength = key.length() / 2;
                    keyBytes = ByteUtils2.hexToBytes(key);
                }

                if (trackKey != null) {

                    trackKeyLength = trackKey.length() / 2;
                    trackKeyBytes = ByteUtils2.hexToBytes(trackKey);

                }

                if (pinKey != null) {

                    pinKeyLength = pinKey.length() / 2;
                    pinKeyBytes = ByteUtils2.hexToBytes(pinKey);
                }

                if (pinKeyLength == 0 && keyLength == 0 && trackKeyLength == 0){

                    callback.onError(1009);

                }else {


                    byte[] bytes = new byte[keyLength + trackKeyLength + pinKeyLength];


                    if (keyLength != 0) {
                        System.arraycopy(keyBytes, 0, bytes, 0, keyLength);
                    }

                    if (trackKeyLength != 0) {
                        System.arraycopy(trackKeyBytes, 0, bytes, keyLength, trackKeyLength);
                    }

                    if (pinKeyLength != 0) {
                        System.arraycopy(pinKeyBytes, 0, bytes, keyLength + trackKeyLength, pinKeyLength);
                    }

                    busy = true;

                    result = swiper.sendAndVerify(1, bytes, null);

                    busy = false;



                }

            }

        }

        return result;

    }

    public void stopScan(){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter stopScan ......");

        if (swiper != null) {
            swiper.stopDiscovery();
        }

    }

    public void startSwiper(String tamount,long timeOut){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter startSwiper ......");

        if (! swiper.isConnected()){

            callback.onNotReady();

        }else {

            if (busy) {

                callback.onError(1007);

            }else {

                if (tamount == null || "".equals(tamount)) {

                    amount = "0.01";

                }else {

                    amount = tamount;
                }

                busy = true;
                callback.onWaiting();

                // card reading runs on its own thread; results are reported through the callback
                new Thread(new CSwiperStartTask(this,timeOut)).start();

            }

        }

    }

    public void disconnectDevice(){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter disconnectDevice ......");

        if (swiper != null) {

            closeSwiper();

            swiper.disconnectDevice();
        }

    }


    public void closeSwiper(){

        if (swiper != null) {
            swiper.pingDevice();
        }

    }

    public boolean isReady(){

        if (swiper != null) {

            return swiper.isConnected();

        }else {

            return false;
        }


    }

    public void getDeviceInfo(){

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter getDeviceInfo ......");

        if (! swiper.isConnected()){

            callback.onNotReady();

        }else {

            if (busy) {

                callback.onError(1007);

            }else {

                busy = true;
                Map map = swiper.getDeviceInfo();
                busy = false;

                if (map == null) {

                    ByteUtils2.logDebugMessage("CDCSwiperController", "dealOpenDevice...resMap is null");
                    callback.onError(10001);

                }else {

                    String status = (String)map.get("0000");

                    if ("0001".equals(status)) {

                        callback.onError(10001);

                    }else if ("0002".equals(status)){

                        callback.onCancel();

                    }else {

                        Map responseData = new HashMap();

                        responseData.put("TERMINALSN", (String)map.get("01"));
                        responseData.put("KSN", (String)map.get("06"));

                        callback.onDeviceInfo(responseData);

                    }


                }

            }

        }

    }

    public int getBatteryStatus() {
        try {
            ByteUtils2.logDebugMessage("CDCSwiperController", "enter getBatteryStatus ......");
            if (!this.swiper.isConnected()) {
                this.callback.onNotReady();
            } else if (this.busy) {
                this.callback.onError(1007);
                return 1007;
            } else {
                this.busy = true;
                Map map = this.swiper.getBatteryStatus();
                this.busy = false;
                if (map == null) {
                    ByteUtils2.logDebugMessage("CDCSwiperController", "getBatteryStatus...resMap is null");
                    this.callback.onError(10001);
                } else {
                    String status = (String) map.get("0000");
                    if ("0001".equals(status)) {
                        this.callback.onError(10001);
                        return 10001;
                    } else if ("0002".equals(status)) {
                        this.callback.onCancel();
                        return 3037;
                    } else {
                        Map responseData = new HashMap();
                        responseData.put("BATTERY", (String) map.get("01"));
                        int batterystrength = Integer.parseInt(((String) map.get("01")).substring(2, ((String) map.get("01")).length()), 16);
                        if (batterystrength >= 2) {
                            return 1;
                        } else if (1 > batterystrength || batterystrength >= 2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            }
            return 10001;
        } catch (Exception e) {
            this.busy = false;
            ByteUtils2.logError("CDCSwiperController", e.getMessage());
            return 10001;
        }
    }

    public String encryptPin(String pan){

        String result = null;

        ByteUtils2.logDebugMessage("CDCSwiperController", "enter encryptPin ......");


        if (! swiper.isConnected()){

            callback.onNotReady();

        }else {


            if (busy){

                callback.onError(1007);

            }else {

                int pinMode = 0;

                if (this.pinMode == '\u0001'){

                    pinMode = 1;

                } else if (this.pinMode == '\u0002') {

                    pinMode = 0;

                }else {

                    callback.onError(1008);

                    return result;

                }

                String pinStr = PinBlockUtil.buildPinBlock(pan);

                busy = true;

                Map resMap = swiper.getPinBlock(ByteUtils2.hexToBytes(pinStr), pinMode);

                busy = false;

                result = parsePinBlock(resMap);

            }

        }

        return result;

    }


    /**
     *
     * Analytical input pin information
     * */

    private String parsePinBlock(Map data){

        ByteUtils2.logDebugMessage("CDCSwiperController", "dealPinBlock...");

        String status = (String)data.get("0000");

        String pinBlock = null;
        if ("0001".equals(status)) {

            callback.onError(10001);

        }else if ("0002".equals(status)){

            callback.onCancel();

        }else {

            pinBlock = (String)data.get("01");

        }

        return pinBlock;
    }


    private void dealOpenDevice(Map data){

        ByteUtils2.logDebugMessage("CDCSwiperController", "dealOpenDevice...");

        if (resultMap == null) {

            ByteUtils2.logDebugMessage("CDCSwiperController", "dealOpenDevice...resMap is null");
            callback.onError(10001);

        }else {

            String status = (String)data.get("0000");

            if ("0001".equals(status)) {

                callback.onError(10001);

            }else if ("0002".equals(status)){

                callback.onCancel();

            }else {

                String cardType = (String)data.get("01");

                if (cardType != null) {

                    if (cardType.charAt(0) == '\u0002') {

                        if (!busy) {
                            handler.sendEmptyMessage(1025);
                        }

                    }else if (cardType.charAt(0) == '\u0001' && !busy) {

                        handler.sendEmptyMessage(1021);
                    }

                    callback.onCardDetected();
                }

                String deviceData = (String)data.get("02");

                if (deviceData != null) {

                    AppConfig.openDeviceInfo = deviceData;
                }

            }

        }

    }

    /**
     *
     * from card swiping initialization information
     * */

    private Map parseTrackInfo(Map data){


        Map cardInfo = new HashMap();

        ByteUtils2.logDebugMessage("CDCSwiperController", "getTrackInfoTLV...");

        String status = (String)data.get("0000");

        if ("0001".equals(status)) {

            callback.onError(10001);

            return null;

        }else if ("0002".equals(status)){

            callback.onCancel();

            return null;

        }else if("0003".equals(status)){
            callback.onError(1008);

            return null;
        }else if ("0005".equals(status)) {

            callback.onTimeout();

            return null;

        }else {

            String cardStatus = (String)data.get("01");

            if ((null != cardStatus) && !"00".equals(cardStatus)) {

                callback.onError(1002);

                return null;
            }

            String random = (String)data.get("04");

            if (null != random) {

                if (cardNumber == null) {

                    callback.onError(1002);

                    return null;

                }

                cardInfo.put("RANDOM", random);
            }

            String pan = (String)data.get("05");

            if (null != pan) {

                cardNumber = pan.replaceAll("F", "");

                if (cardNumber == null) {

                    callback.onError(1002);

                    return null;
                }

                cardInfo.put("CARDNUMBER", cardNumber);

            }

            String dateExpired = (String)data.get("06");

            if (null != dateExpired) {

                cardInfo.put("EXPIRED", dateExpired);

                String serviceCode = (String)data.get("08");

                if (serviceCode != null) {

                    if (serviceCode == null || "00".equals(serviceCode)
                            || "FF".equals(serviceCode)) {

                        callback.onError(1004);

                        return null;

                    }
                }

                String discretionary = (String)data.get("09");

                if (discretionary != null) {

                    if (discretionary != null && !"00".equals(discretionary)
                            && !"FF".equals(discretionary)) {

                        // discretionary data is read but not used
                    }
                }

                String track2 = (String)data.get("0A");

                if (track2 != null) {

                    if (track2.length() > 0) {

                        cardInfo.put("TRACK2", track2);
                        cardInfo.put("TRACK2LENGTH", String.valueOf(track2.length()));
                    }
                }

                String track3 = (String)data.get("0B");
                if (track3 != null) {

                    if (track3.length() > 0) {

                        cardInfo.put("TRACK3", track3);
                        cardInfo.put("TRACK3LENGTH", String.valueOf(track3.length()));
                    }

                }

                cardInfo.put("NEEDPIN", "01");
                cardInfo.put("ICCARDFLAG", "00");

            }else {

                callback.onError(1002);

                return null;
            }


        }


        return cardInfo;

    }


    private Map parsePBOCTransTLV(Map data){

        ByteUtils2.logDebugMessage("CDCSwiperController", "dealPBOCTransTLV...");

        Map cardInfo = new HashMap();

        String status = (String)data.get("0000");

        if ("0001".equals(status)) {

            callback.onError(10001);

            return null;

        }else if ("0002".equals(status)){

            callback.onCancel();

            return null;

        }else if("0003".equals(status)){
            callback.onError(1008);

            return null;
        }else {

            String track2 = (String)data.get("57");

            if (track2 != null) {

                cardInfo.put("TRACK2LENGTH", String.valueOf(track2.length()));
                cardInfo.put("TRACK2", track2);

            }else {

                callback.onError(1004);

                return null;
            }

            String pan = (String)data.get("5A");

            if (pan != null) {

                cardNumber = pan.replaceAll("F", "");

                if (cardNumber == null || "".equals(cardNumber)){

                    callback.onError(1002);

                    return null;

                }else {
                    cardInfo.put("CARDNUMBER", cardNumber);
                }

            }

            String cardSequenceNumber = (String)data.get("5F34");

            if (cardSequenceNumber != null && !"".equals(cardSequenceNumber)) {

                cardInfo.put("CRDSQN", cardSequenceNumber);

            }else {

                cardInfo.put("CRDSQN", "00");
            }

            String expirationDate = (String)data.get("5F24");


            if (expirationDate != null && !"".equals(expirationDate)) {

                cardInfo.put("EXPIRED", expirationDate);

            }else {

                cardInfo.put("EXPIRED", "00");
            }

            String regionCode = (String)data.get("DF75");

            if (regionCode != null) {


                if ("09".equals(regionCode)){

                    String region_55_Str = (String)data.get("55");
                    ByteUtils2.logDebugMessage("CDCSwiperController", "region_55_Str::" + region_55_Str);
                    cardInfo.put("ICDATA", region_55_Str);
                    cardInfo.put("NEEDPIN", "01");

                }else if("03".equals(regionCode)){

                    String region_55_Str = (String)data.get("55");
                    ByteUtils2.logDebugMessage("CDCSwiperController", "region_55_Str::" + region_55_Str);
                    region_55_Str = new String(ByteUtils2.bytesToChars(ByteUtils2.hexToBytes(region_55_Str)));
                    cardInfo.put("ICDATA", region_55_Str);
                    cardInfo.put("NEEDPIN", "00");

                }else if ("02".equals(regionCode)) {

                    callback.onError(2000);
                    return null;

                }else if ("05".equals(regionCode)) {

                    callback.onError(2001);
                    return null;

                }else {

                    callback.onError(2002);
                    return null;

                }

            }

        }

        return cardInfo;

    }


    // accessors used by the listener, handler and swipe task

    public static void updateScannedDevices(CdcSwiperController controller) {
        controller.collectScannedDevices();
    }

    public static void setPinMode(CdcSwiperController controller, char pinMode) {
        controller.pinMode = pinMode;
    }

    public static void processOpenDevice(CdcSwiperController controller, Map data) {
        controller.dealOpenDevice(data);
    }

    public static void setBusy(CdcSwiperController controller, boolean busy) {
        controller.busy = busy;
    }

    public static Handler getHandler(CdcSwiperController controller) {
        return controller.handler;
    }

    public static void setResultMap(CdcSwiperController controller, Map resultMap) {
        controller.resultMap = resultMap;
    }

    public static SwiperCallback getCallback(CdcSwiperController controller) {
        return controller.callback;
    }

    public static Map readTrackInfo(CdcSwiperController controller, Map data) {
        return controller.parseTrackInfo(data);
    }

    public static List getScannedDevices(CdcSwiperController controller) {
        return controller.scannedDevices;
    }

    public static void setCardInfoMap(CdcSwiperController controller, Map cardInfoMap) {
        controller.cardInfoMap = cardInfoMap;
    }

    public static Map getResultMap(CdcSwiperController controller) {
        return controller.resultMap;
    }

    public static Map readPBOCTransTLV(CdcSwiperController controller, Map data) {
        return controller.parsePBOCTransTLV(data);
    }

    public static BlueManager getSwiper(CdcSwiperController controller) {
        return controller.swiper;
    }

    public static Map getCardInfoMap(CdcSwiperController controller) {
        return controller.cardInfoMap;
    }

    public static int getParameter(CdcSwiperController controller) {
        return controller.parameter;
    }

    public static String getAmount(CdcSwiperController controller) {
        return controller.amount;
    }

    public static char getPinMode(CdcSwiperController controller) {
        return controller.pinMode;
    }

}
