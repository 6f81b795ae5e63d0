/*
 * Loads the PIN key into a connected reader on its own thread, which starts the LoadPinKeyCallback
 * and LoadTrackKeyCallback chain. When the reader is not connected, it asks the reader to connect
 * instead. If the reader's signBusy flag is already set, the run returns at once.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.util.ByteUtils;

class SignInThread2 extends Thread {
    final LandiCardReader owner;
    private final String pinKey;
    private final String trackKey;

    SignInThread2(LandiCardReader reader, String pinKey, String trackKey) {
        owner = reader;
        this.pinKey = pinKey;
        this.trackKey = trackKey;
    }

    @Override
    public void run() {
        // ownsGuard records whether this run set signBusy, so the finally block clears only a flag
        // that this run took, not one held by another run.
        boolean ownsGuard = false;
        try {
            // The signBusy flag guards against a second sign-in starting while one is running.
            if (owner.signBusy) {
                return;
            }

            owner.signBusy = true;
            ownsGuard = true;
            if (owner.isConnect()) {
                owner.payCallback.sendMessage(owner.payCallback.statusMessage("设备签到中,请稍候..."));
                owner.payCallback.sendMessage(owner.payCallback.toastMessage("设备签到中,请稍候..."));
                owner.payCallback.sendMessage(owner.payCallback.stateMessage(1));
                owner.landiMPos.loadPinKey((byte) 0x00, ByteUtils.hex2byte(pinKey), new LoadPinKeyCallback(this, trackKey));
            } else {
                owner.connectDevice();
            }
        } catch (Exception e) {
            owner.signBusy = false;
            e.printStackTrace();
            owner.payCallback.sendMessage(owner.payCallback.statusMessage("设备签到异常,请重新打开页面再试"));
            owner.payCallback.sendMessage(owner.payCallback.toastMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                owner.signBusy = false;
            }
        }
    }
}
