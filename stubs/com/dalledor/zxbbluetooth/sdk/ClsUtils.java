/*
 * Stand-in for the ZXB Bluetooth reader SDK's listener base (com.dalledor.zxbbluetooth.sdk.ClsUtils),
 * which is not in the tree: the callbacks that the reader API and BaseCardReader raise. Each has an
 * empty default, so a listener overrides only those it handles.
 */
package com.dalledor.zxbbluetooth.sdk;

import android.bluetooth.BluetoothDevice;

public interface ClsUtils {

    /** Link state of the reader: 0 none, 1 connecting, 2 connected. */
    default void onConnectStateChanged(BluetoothDevice device, int state) {}

    /** Negative error code: -1 timeout, -3 connect failed, -4 not connected, -7 bad data, -8 bad length, -10 check error. */
    default void onError(int code) {}

    default void setDeviceInfo(String hardwareVersion, String softwareVersion, String terminalSn, int battery) {}

    default void onCheckCode(String checkCode) {}

    default void onReadCard(String status) {}

    default void onRandomAndCardNo(String random, String cardNoCipher) {}

    default void onReadTrackData(String mainAccount, String random, String track2, String track3, String expireDate, String serviceCode) {}

    default void onReadQpbocData(String result, String terminalTime, String random, String cardNo, String cardSn, String expireDate, String track2, String field55) {}

    default void onReadPin(String random, String pinCipher) {}

    default void onUpdateWorkKey() {}

    default void onReadMac(String random, String mac) {}

    default void onSetDiversifyFactor() {}

    default void onUpgradeProgress(int progress) {}

    default void onUpgradeResult(boolean success, String code) {}

    default void onCloseReader() {}

    default void onWriteTerminalNo() {}

    default void onWriteMasterKey() {}

    default void onUpgradeMode() {}

    default void onBluetoothTest() {}
}
