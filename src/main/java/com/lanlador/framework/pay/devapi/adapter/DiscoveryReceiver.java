/*
 * Receives the Bluetooth broadcasts registered in openDevice, logs every extra, and feeds newly
 * found unbonded devices into the controller's scan dialog. Bond changes are only logged. The
 * other registered actions get nothing beyond the extras log.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

class DiscoveryReceiver extends BroadcastReceiver {
    final CardSignInController controller;

    DiscoveryReceiver(CardSignInController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();
        // Each extra is logged with its key as the log tag.
        Object[] lstName = b.keySet().toArray();
        // 显示所有收到的消息及其细节。
        for (int i = 0; i < lstName.length; i++) {
            String keyName = String.valueOf(lstName[i]);
            Log.e(keyName, String.valueOf(b.get(keyName)));
        }
        // 当Bluetooth.搜索找到一个设备
        String status;
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // 从意图获得该设备对象。意图包含
            // 扩展EXTRA_DEVICE也字符串设备名称和MAC地址
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 如果它已经不成对,添加它的名字在ArrayList中,
            // 这样我们就可以显示设备。
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                status = "未配对|" + device.getName() + "|" + device.getAddress();
                ArrayList list = new ArrayList();
                list.add(device);
                if (controller.progressDialog != null) {
                    controller.progressDialog.addDevices(list);
                } else {
                    // Builds the dialog if openDevice has not, so the first found device still has
                    // somewhere to go.
                    controller.progressDialog = new ScanDialog(controller.activity, controller.cardReader, controller.listener);
                    controller.progressDialog.setOnCancelListener(new ScanDialogCancelListener(this));
                    controller.progressDialog.addDevices(list);
                }
            }

        } else {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("BlueToothTestActivity", "完成配对");
                        break;
                    // BOND_NONE falls through to default, and both only end the switch.
                    case BluetoothDevice.BOND_NONE:
                        Log.d("BlueToothTestActivity", "取消配对");
                    default:
                        break;
                }
            }
        }
    }
}
