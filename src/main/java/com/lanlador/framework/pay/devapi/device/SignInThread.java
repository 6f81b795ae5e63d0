/*
 * Loads two working keys into the connected reader on a worker thread, records the serial with
 * DeviceApi.configure and then starts the card search. The signBusy flag keeps runs from
 * overlapping, and any failure becomes a sign-in error message.
 */
package com.lanlador.framework.pay.devapi.device;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.ISOUtils;

class SignInThread extends Thread {
    final BtPayHelper owner;

    /**
     * Each key string needs at least 40 hex characters: 32 for a 16-byte key, then 8 for a 4-byte
     * check value.
     */
    private final String key1Hex;
    private final String key2Hex;

    SignInThread(BtPayHelper owner, String key1Hex, String key2Hex) {
        this.owner = owner;
        this.key1Hex = key1Hex;
        this.key2Hex = key2Hex;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            if (owner.signBusy) {
                return;
            }
            owner.signBusy = true;
            ownsGuard = true;

            if (!owner.isConnect()) {
                owner.connectDevice();
            } else {
                owner.callback.sendMessage(owner.callback.statusMessage("设备签到中,请稍候..."));
                owner.callback.sendMessage(owner.callback.toastMessage("设备签到中,请稍候..."));
                owner.callback.sendMessage(owner.callback.stateMessage(1));
                // A key shorter than 40 characters makes substring throw, which ends in the
                // sign-in error message in the catch.
                byte[] mainkey = ISOUtils.hex2byte(this.key1Hex.substring(0, 32));
                byte[] mainkey_chk_val = ISOUtils.hex2byte(this.key1Hex.substring(32, 40));
                byte[] pinkey = ISOUtils.hex2byte(this.key2Hex.substring(0, 32));
                byte[] pinkey_chk_val = ISOUtils.hex2byte(this.key2Hex.substring(32, 40));
                // key1 goes into the PININPUT slot and key2 into the DATAENCRYPT slot, each with
                // its own check value.
                owner.device.loadWorkingKey(WorkingKeyType.PININPUT, mainkey, mainkey_chk_val);
                owner.device.loadWorkingKey(WorkingKeyType.DATAENCRYPT, pinkey, pinkey_chk_val);
                //save ksn
                DeviceApi.configure(true, owner.ksn);
                // Reached only after both keys have loaded and the serial has been recorded.
                owner.searchCard();
            }
            owner.signBusy = false;
        } catch (Exception e) {
            owner.signBusy = false;
            e.printStackTrace();
            owner.callback.sendMessage(owner.callback.statusMessage("设备签到异常,请重新打开页面再试"));
            owner.callback.sendMessage(owner.callback.toastMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                owner.signBusy = false;
            }
        }
    }
}
