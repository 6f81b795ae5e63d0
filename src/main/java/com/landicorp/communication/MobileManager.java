/*
 * Wraps Android telephony and connectivity services: it reads SIM, operator, cell and signal data
 * from the TelephonyManager, switches airplane mode and mobile data, and blocks the calling thread
 * until a requested state appears. Within this class, signalStrength and serviceState are written
 * only by MobileStateListener, so registerServiceState must run before those readings can change.
 * Signal callbacks pass through parseSignalStrength into the static signalStrength, and service
 * callbacks go into serviceState. getIconLevel and the airplane-mode and SIM wait loops then read
 * those fields. Every wait polls with a short sleep until it succeeds or TIMEOUT_MS passes.
 */
package com.landicorp.communication;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.landicorp.log.LandiLog;
import com.landicorp.platform.PlatformCheck;
import com.landicorp.service.ServiceClient;
import com.landicorp.system.SystemInfo;
import com.landicorp.util.ThreadUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class MobileManager {
    private static final String TAG = "landi_tag_andcomlib_Mobile";

    /**
     * 120000 ms, the limit shared by the five polling loops below. Once it passes, each loop gives
     * up and returns false, or 0 for waitForDataStateElapsed.
     */
    private static final int TIMEOUT_MS = 2 * 60 * 1000; //最大等待时间为2分钟 ;

    /**
     * Static, so one value is shared by every MobileManager. It holds the dBm figure from
     * parseSignalStrength. It stays 0 until the first signal callback, and is set to 0 while the
     * network generation is UNKNOWN.
     */
    public static int signalStrength = 0;
    /**
     * Starts at ServiceState.STATE_OUT_OF_SERVICE. Until a service callback reports
     * STATE_IN_SERVICE, waitForSimRegistered keeps polling.
     */
    public int serviceState = ServiceState.STATE_OUT_OF_SERVICE;

    /**
     * Null until registerServiceState creates and registers it, which happens once per instance.
     */
    MobileStateListener stateListener = null;
    int sdkVersion;

    public MobileManager(Context context) {
        // SystemInfo reports the SDK level as a string, and a non-numeric value makes parseInt
        // throw, so the constructor fails. The level later decides between Settings.System (below
        // 17) and Settings.Global for airplane mode.
        sdkVersion = Integer.parseInt(SystemInfo.getSdkVersion());
        this.context = context;
        // Must come after context is assigned, because obtainTelephonyManager reads it.
        telephony = obtainTelephonyManager();
    }

    /**
     * Turns a SignalStrength callback into a single dBm number, choosing the reading by the
     * current network generation. Any other generation leaves 0. GSM readings arrive as ASU and go
     * through convertAsuToDbm: for example, ASU 20 gives 20*2-113 = -73 dBm. The CDMA and EVDO 3G
     * readings are used as dBm directly.
     */
    private int parseSignalStrength(SignalStrength signalStrength) {
        int dbm = 0;

        NetworkGeneration simType = getNetworkGeneration();
        if (simType == NetworkGeneration.GSM_OR_WCDMA) {
            if (signalStrength.isGsm()) {
                dbm = signalStrength.getGsmSignalStrength();
            } else {
                dbm = signalStrength.getCdmaDbm();
            }
            LandiLog.log(TAG, "dbm = " + dbm);
            dbm = convertAsuToDbm(dbm);
        } else if (simType == NetworkGeneration.CDMA) {
            dbm = signalStrength.getCdmaDbm();

        } else if (simType == NetworkGeneration.EVDO) {
            //DO&2G信号
            if (signalStrength.isGsm()) {
                int asu = signalStrength.getGsmSignalStrength();
                dbm = convertAsuToDbm(asu);
                LandiLog.log(TAG, "EVDO 2G aus：" + asu);

            } else {//DO&3G信号
                dbm = signalStrength.getEvdoDbm();

                LandiLog.log(TAG, "EVDO 3G strength:" + dbm);
            }
        }
        LandiLog.log(TAG, "getSignalStrength = " + dbm);

        return dbm;
    }

    private void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    TelephonyManager telephony;
    Context context;

    /**
     * Returns early, with no write and no broadcast, when the mode already matches. Otherwise it
     * writes the global flag as 1 or 0 and then broadcasts ACTION_AIRPLANE_MODE_CHANGED carrying
     * the new state in the "state" extra.
     */
    private void setAirplaneModeGlobal(boolean enable) {

        if (this.isAirplaneModeOn() == enable) {
            return;
        }
        // 4.2之后版本飞行模式全局
        //需要在platform 或 system 签名下
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Linear mapping: ASU 0 gives -113 dBm and ASU 31 gives -51 dBm.
     */
    private int convertAsuToDbm(int asu) {
        int dbm = (asu * 2) - 113;
        return dbm;
    }

    /**
     * 4.2之前版本飞行模式
     */
    private void setAirplaneModeLegacy(boolean enable) {
        // The legacy setting is compared and written as the strings "1" or "0", so the check below
        // is textual.
        String mode = Integer.toString(enable ? 1 : 0);
        ContentResolver cr = context.getContentResolver();

        String aire = Settings.System.getString(cr, Settings.System.AIRPLANE_MODE_ON);
        LandiLog.log(TAG, "aire value:" + aire);
        if (!aire.equals(mode)) {
            LandiLog.log(TAG, "setAirPhone " + enable);
            Settings.System.putString(cr, Settings.System.AIRPLANE_MODE_ON, mode);
        } else {
            LandiLog.log(TAG, "the air state is " + enable + ".");
            return;
        }
        // Reached only after a change has been written. It sends the same broadcast as the global
        // path.
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Reverses convertAsuToDbm to recover ASU from the stored dBm, then buckets the result. A
     * stored -73 gives (-73+113)/2 = 20, which is level 4. A stored -101 gives 6, which is level
     * 2. The unknown ASU 99 is stored as 85, maps back to 99, and gives level 0.
     */
    private int getGsmLevel(int asu) {
        int iconLevel = 0;
        int dbm = (asu + 113) / 2;
        if (dbm <= 2 || dbm == 99)
            iconLevel = 0;
        else if (dbm >= 12)
            iconLevel = 4;
        else if (dbm >= 8)
            iconLevel = 3;
        else if (dbm >= 5)
            iconLevel = 2;
        else
            iconLevel = 1;
        return iconLevel;
    }

    /**
     * 数据链接打开与关闭
     */
    private void switchMobileData(boolean enable) {
        // The ConnectivityManager setMobileDataEnabled method is reached by reflection. Any
        // failure, such as a missing method or a rejected call, is only printed, so callers see
        // the outcome only by reading isMobileDataEnabled afterwards.
        ConnectivityManager mConnMgr = null;
        mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class ownerClass = mConnMgr.getClass();
        Class[] argsClass = new Class[1];
        argsClass[0] = boolean.class;
        Method method = null;
        try {
            LandiLog.log(TAG, "set mobile " + (enable ? "Enable" : "Disable"));
            method = ownerClass.getMethod("setMobileDataEnabled", argsClass);
            method.invoke(mConnMgr, enable);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 根据信号强度数据转换为显示图标等级
     */
    private int getCdmaLevel(int asu) {
        // Buckets a CDMA dBm value: -70 gives 4, -80 gives 3, -90 gives 2, -97 gives 1, and
        // anything below -100 gives 0.
        int iconLevel = 4;
        if (asu >= -75)
            iconLevel = 4;
        else if (asu >= -85)
            iconLevel = 3;
        else if (asu >= -95)
            iconLevel = 2;
        else if (asu >= -100)
            iconLevel = 1;
        else
            iconLevel = 0;
        return iconLevel;
    }

    /**
     * Same pattern with EVDO thresholds: -70 gives 3, -80 gives 2, -100 gives 1, and anything
     * below -105 gives 0.
     */
    private int getEvdoLevel(int asu) {

        int level = 4;
        if (asu >= -65)
            level = 4;
        else if (asu >= -75)
            level = 3;
        else if (asu >= -90)
            level = 2;
        else if (asu >= -105)
            level = 1;
        else
            level = 0;

        return level;

    }

    /**
     * 初始化与手机管理者相关的
     */
    private TelephonyManager obtainTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Coarse grouping of TelephonyManager network types that decides how signal readings are
     * parsed and bucketed. UNKNOWN covers every type getNetworkGeneration does not list, and it
     * yields 0 both as the parsed dBm and as the icon level.
     */
    public enum NetworkGeneration {
        /**
         * GSM或WCDMA
         */
        GSM_OR_WCDMA,
        CDMA,
        EVDO,
        UNKNOWN
    }

    /**
     * 设置飞行模式
     */
    public void setAirplaneMode(boolean enable) {
        LandiLog.log(TAG, "versionLev = " + sdkVersion);
        // 4.2之后版本飞行模式全局
        if (sdkVersion < 17) {
            setAirplaneModeLegacy(enable);
        } else {
            LandiLog.log(TAG, "isSystemPermission:" + PlatformCheck.isSystemPermission());
            // Without system permission, the Global write is handed to ServiceClient and no result
            // comes back. A caller that needs confirmation can follow this with
            // waitForAirplaneModeOn.
            if (PlatformCheck.isSystemPermission()) {
                setAirplaneModeGlobal(enable);
            } else {
                ServiceClient.getInstance(context).setAirplaneMode(enable);
            }
        }
    }

    /**
     * 判断飞行模式是否开启
     */
    public boolean isAirplaneModeOn() {
        if (sdkVersion < 17) {
            String aire = Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
            return aire.equals("1");
        } else {
            // Mirrors the SDK split in setAirplaneMode. This read defaults to 0, meaning off, when
            // the setting is missing.
            int val = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
            if (val == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 等待Data的链接状态
     */
    public boolean waitForDataState(int dataState) {
        // Polls getDataState every 100 ms, logging on each poll, and blocks the caller throughout.
        // It returns true on the first match with the given TelephonyManager data-state constant
        // and false after TIMEOUT_MS.
        long end = 0;
        boolean ready = false;
        long start = System.currentTimeMillis();
        do {
            end = System.currentTimeMillis();
            if (end - start > TIMEOUT_MS) {
                break;
            }
            if (getDataState() == dataState) {
                ready = true;
                break;
            }
            ThreadUtil.sleep(100);
        } while (true);

        return ready;
    }

    /**
     * Same loop as waitForDataState, but it returns how many ms the match took. 0 signals a
     * timeout, although a match on the very first poll can also give 0.
     */
    public long waitForDataStateElapsed(int dataState) {
        long end = 0;
        boolean ready = false;
        long start = System.currentTimeMillis();
        do {
            end = System.currentTimeMillis();
            if (end - start > TIMEOUT_MS) {
                break;
            }
            if (getDataState() == dataState) {
                ready = true;
                break;
            }
            ThreadUtil.sleep(100);
        } while (true);

        if (ready) {
            return end - start;
        } else {
            return 0;
        }
    }

    /**
     * 判断数据链路是否开启
     */
    public boolean isMobileDataEnabled() {

        // Reads getMobileDataEnabled through reflection. On any failure the initial false is
        // returned, so false can mean either off or unreadable.
        ConnectivityManager mConnMgr = null;
        mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class ownerClass = mConnMgr.getClass();
        Method method = null;
        Boolean isOpen = false;
        try {
            method = ownerClass.getMethod("getMobileDataEnabled");
            isOpen = (Boolean) method.invoke(mConnMgr);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isOpen;
    }


    /**
     * 设置数据连接开关
     */
    public boolean setMobileDataEnabled(boolean enable) {
        // Switches only when the current state differs, then polls every 500 ms until the reading
        // equals enable. It returns true on a match and false after TIMEOUT_MS. If the reflective
        // read fails it always reports false, so disabling appears to succeed at once while
        // enabling waits the full two minutes.
        boolean result = true;
        if (isMobileDataEnabled() == !enable) {
            switchMobileData(enable);
        }

        long start = System.currentTimeMillis();
        do {
            if ((System.currentTimeMillis() - start) >= TIMEOUT_MS) {
                result = false;
                break;
            }
            if (enable == isMobileDataEnabled()) {
                break;
            }
            ThreadUtil.sleep(500);
        } while (true);
        LandiLog.log(TAG, "set mobile " + (enable ? "Enable:" : "Disable:") + result);
        return result;
    }


    public int getDataState() {
        // Returns a TelephonyManager DATA_* constant. This is the value both data-state wait loops
        // compare against.
        int state = telephony.getDataState();
        LandiLog.log(TAG, "getMobileDataState = " + state);
        return state;

    }

    /**
     * 获取信号强度
     */
    public int getSignalStrength() {
        // Returns 0 until registerServiceState has run and a signal callback has arrived.
        return signalStrength;
    }

    /**
     * 获得服务状态
     */
    public int getServiceState() {
        return serviceState;
    }

    /**
     * 等待飞行模式打开
     */
    public boolean waitForAirplaneModeOn() {
        // Treats STATE_POWER_OFF as meaning airplane mode is on. This depends on
        // registerServiceState having been called; otherwise serviceState never changes and the
        // loop runs for the full two minutes. A thread named "main" gets false immediately,
        // because the loop would block it.
        boolean result = false;
        long start = System.currentTimeMillis();
        if ("main".equals(Thread.currentThread().getName())) {
            LandiLog.log(TAG, "can not excuse this cmd in main thread,you need to new a children thread");
            return result;
        } else {
            while (true) {
                if ((System.currentTimeMillis() - start) > TIMEOUT_MS) {
                    break;
                }
                if (serviceState == ServiceState.STATE_POWER_OFF) {
                    result = true;
                    break;
                }
                ThreadUtil.sleep(100);
            }
        }
        LandiLog.log(TAG, "飞行模式打开：" + result);
        return result;
    }

    /**
     * 等待SIM注册
     */
    public boolean waitForSimRegistered() {
        // Same structure as waitForAirplaneModeOn, waiting for STATE_IN_SERVICE instead. It also
        // needs the listener registered, and it returns false at once on a thread named "main".
        boolean result = false;
        long start = System.currentTimeMillis();
        if ("main".equals(Thread.currentThread().getName())) {
            LandiLog.log(TAG, "can not excuse this cmd in main thread,you need to new a children thread");
        } else {
            while (true) {
                if ((System.currentTimeMillis() - start) > TIMEOUT_MS) {
                    break;
                }
                if (serviceState == ServiceState.STATE_IN_SERVICE) {
                    result = true;
                    break;
                }
                ThreadUtil.sleep(100);
            }
        }
        LandiLog.log(TAG, "SIM注册：" + result);
        return result;
    }


    /**
     * Maps the current network type to a NetworkGeneration. Unlisted types, including LTE, stay
     * UNKNOWN. It is called on every signal callback and in every getIconLevel, so it reflects the
     * network at the moment of the call, not when the stored reading was taken.
     */
    public NetworkGeneration getNetworkGeneration() {
        NetworkGeneration simType = NetworkGeneration.UNKNOWN;
        int networkType = telephony.getNetworkType();
        LandiLog.log(TAG, "getNetworkType :"
                + networkType);
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                simType = NetworkGeneration.GSM_OR_WCDMA;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                simType = NetworkGeneration.CDMA;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                simType = NetworkGeneration.EVDO;
                break;
        }
        LandiLog.log(TAG, "SimType:"
                + simType);
        return simType;
    }


    /**
     * 获取图标等级
     */
    public int getIconLevel() {
        // Combines the stored dBm with the current generation to pick a level from 0 to 4, and
        // UNKNOWN leaves 0. Example on CDMA: a stored -88 dBm fails the -85 threshold but passes
        // -95, giving level 2.
        int iconLevel = 0;
        int signalStrength = getSignalStrength();
        NetworkGeneration simType = getNetworkGeneration();
        LandiLog.log(TAG, "SimType = " + simType + " ;signalStrength = " + signalStrength);
        if (simType == NetworkGeneration.GSM_OR_WCDMA) {
            iconLevel = getGsmLevel(signalStrength);
        } else if (simType == NetworkGeneration.CDMA) {
            iconLevel = getCdmaLevel(signalStrength);
        } else if (simType == NetworkGeneration.EVDO) {
            iconLevel = getEvdoLevel(signalStrength);
        }

        LandiLog.log(TAG, "iconLevel = " + iconLevel);

        return iconLevel;

    }

    /**
     * 注册ServiceListener
     */
    public void registerServiceState() {
        LandiLog.log(TAG, "registerServiceState");
        int type = telephony.getPhoneType();
        // The null check keeps repeated calls from registering duplicate listeners. The mask asks
        // for the two callbacks that MobileStateListener acts on: signal strengths and service
        // state.
        if (stateListener == null) {
            stateListener = new MobileStateListener(this);
            telephony.listen(stateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    public String getPhoneNumber() {
        // This getter and the others down to getPhoneType pass TelephonyManager results through
        // unchanged.
        return telephony.getLine1Number();
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return telephony.getDeviceId();
    }

    public String getSimCountryIso() {
        return telephony.getSimCountryIso();
    }

    /**
     * 获取sim卡号
     */
    public String getSimSerialNumber() {
        return telephony.getSimSerialNumber();
    }

    /**
     * 获取sim卡的状态
     */
    public int getSimState() {
        return telephony.getSimState();
    }

    /**
     * 获取softwareVersion
     */
    public String getDeviceSoftwareVersion() {
        return telephony.getDeviceSoftwareVersion();
    }

    /**
     * 获取网络类型
     */
    public int getNetworkType() {
        return telephony.getNetworkType();
    }

    /**
     * 获取简单的网络运营商信息
     */
    public String getNetworkOperator() {
        return telephony.getNetworkOperator();
    }

    /**
     * 获取详细的网络运营信息
     */
    public String getNetworkOperatorName() {
        String networkType = telephony.getNetworkOperatorName();
        LandiLog.log(TAG, "networkType:" + networkType);
        return networkType;
    }

    /**
     * 获取电话类型
     */

    public int getPhoneType() {
        return telephony.getPhoneType();
    }

    public void readGsmCellLocation() {
        CellLocation loc = telephony.getCellLocation();
        if (loc instanceof GsmCellLocation) {
            GsmCellLocation cellLoc = (GsmCellLocation) loc;
            cellLoc.getLac();
            cellLoc.getCid();
        }
    }


    /**
     * 基站位置区域码
     */
    public int getLac() {
        // Returns -1 when the cell location is not a GsmCellLocation, which covers both a null
        // location and a CDMA location. getCid2 follows the same rule.
        int lac = -1;
        CellLocation loc = telephony.getCellLocation();
        if (loc instanceof GsmCellLocation) {
            GsmCellLocation cellLoc = (GsmCellLocation) loc;
            lac = cellLoc.getLac();
            LandiLog.log(TAG, "lac:" + lac);
            LandiLog.log(TAG, "小区信号:" + cellLoc.toString());
        }
        return lac;
    }

    /**
     * 基站信号码
     */
    public int getCid2() {
        int cid = -1;
        CellLocation loc = telephony.getCellLocation();
        if (loc instanceof GsmCellLocation) {
            GsmCellLocation cellLoc = (GsmCellLocation) loc;
            cid = cellLoc.getCid();
            LandiLog.log(TAG, "cid:" + cid);
        }
        return cid;
    }

    /**
     * 获取邻区基站信息。
     * 信息列表中的每一项都包括一个基基站的 CID 和信号强度。
     */
    public List getNeighboringCellInfo() {
        LandiLog.log(TAG, "getNeighboringCellInfo");

        // The list is returned exactly as received. The loop below only builds a log line from it.
        List neighboringCellInfoList = telephony.getNeighboringCellInfo(); //调用API 获取基站信息

        StringBuffer sb = new StringBuffer("总数 : " + neighboringCellInfoList.size() + "\n");

        Iterator<NeighboringCellInfo> it = neighboringCellInfoList.iterator();

        while (it.hasNext()) {
            NeighboringCellInfo cell = it.next();
            sb.append(" LAC : " + cell.getLac()); //取出当前基站信息

            sb.append(" CID : " + cell.getCid());

            // Converts each neighbour's RSSI to dBm with the same formula as convertAsuToDbm: for
            // example, RSSI 10 gives -93.
            sb.append(" BSSS : " + (-113 + 2 * cell.getRssi()) + "\n");

        }

        LandiLog.log(TAG, " 获取邻区基站信息:" + sb.toString());
        return neighboringCellInfoList;

    }

    /**
     * 用来监听网络的
     */
    class MobileStateListener extends PhoneStateListener {
        /**
         * Back-reference that gives the callbacks access to the manager's private parser and
         * setter.
         */
        final MobileManager manager;

        MobileStateListener(MobileManager manager) {
            this.manager = manager;


        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Writes the static field, so when several managers are registered, the latest
            // callback from any of them sets the value.
            MobileManager.signalStrength = manager.parseSignalStrength(signalStrength);
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // The wait loops look for two of these states: STATE_IN_SERVICE for SIM registration
            // and STATE_POWER_OFF for airplane mode.
            int currentServerState = serviceState.getState();
            manager.setServiceState(currentServerState);
            LandiLog.log(TAG, "currentServerState:" + manager.getServiceState());
        }

    }

}
