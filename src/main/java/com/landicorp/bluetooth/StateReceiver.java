/*
 * Turns adapter state broadcasts into calls on the owner: each of the four adapter states maps to
 * one onBluetooth handler, and anything else is ignored.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landicorp.log.LandiLog;

/**本地蓝牙状态广播接收器*/
class StateReceiver extends BroadcastReceiver{
    final GattBase owner;

    StateReceiver(GattBase owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Serializes onReceive calls on this receiver, so owner handlers never overlap for it.
        synchronized (this) {
            String action = intent.getAction();
            // Other actions are ignored, though the filter built in GattBase registers only this
            // one.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no case and falls to the default, so no
                // handler is called.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        LandiLog.log(GattBase.TAG, "BluetoothAdapter.STATE_OFF");
                        owner.onBluetoothOff();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LandiLog.log(GattBase.TAG, "BluetoothAdapter.STATE_ON");
                        owner.onBluetoothOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LandiLog.log(GattBase.TAG, "BluetoothAdapter.STATE_TURNING_ON");
                        owner.onBluetoothTurningOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LandiLog.log(GattBase.TAG, "BluetoothAdapter.STATE_TURNING_OFF");
                        owner.onBluetoothTurningOff();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
