/*
 * Treats headset plug broadcasts as reader insertion and removal. State 0 stops the device search
 * when a reader is connected. State 1 tells the user the reader is inserted and connects it when
 * it is not already connected.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class HeadsetReceiver extends BroadcastReceiver {
    private LandiCardReader owner;

    public HeadsetReceiver(LandiCardReader reader) {
        owner = reader;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            // A missing state extra yields -1, which falls to the default branch, and that branch
            // only logs.
            switch (intent.getIntExtra("state", -1)) {
                case 0:
                    if (owner.landiMPos != null && owner.isConnect()) {
                        owner.landiMPos.stopSearchDev();
                    }
                    break;
                case 1:
                    if (owner.landiMPos != null && !owner.isConnect()) {
                        // Any exception thrown while notifying or connecting is printed and not
                        // rethrown.
                        try {
                            owner.payCallback.sendMessage(owner.payCallback.toastMessage("刷卡器已插入"));
                            owner.payCallback.sendMessage(owner.payCallback.statusMessage("刷卡器已插入"));
                            owner.connectDevice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    Log.d("LiandiM15Service", "未知状态");
                    break;
            }
        }

    }
}
