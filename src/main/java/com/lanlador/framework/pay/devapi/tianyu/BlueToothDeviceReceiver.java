/*
 * Turns Bluetooth broadcasts into handler messages. A found device becomes message 97 carrying the
 * device, an ACL disconnect becomes message 100 with no object, and an ACL connect is only logged.
 * Every extra in the intent is logged first, with its key as the tag. Which actions actually
 * arrive depends on the filter used at registration, which this class does not set.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class BlueToothDeviceReceiver extends BroadcastReceiver {
	private Handler handler;
	private String logTag;

	public BlueToothDeviceReceiver(Handler handler) {
		super();
		this.handler = handler;
	}

	// 在接收到Intent的时候被调用
	// 在接收到广播后 要执行的代码
	@Override
	public void onReceive(Context context, Intent intent) {
		// 从Intent中取出action
		String action = intent.getAction();
		// Each extra value is turned into text with String.valueOf, so a null value is logged as
		// "null".
		Bundle bundle = intent.getExtras();
		Object object[] = bundle.keySet().toArray();

		for (int i = 0; i < object.length; i++) {
			String key = object[i].toString();
			String value = String.valueOf(bundle.get(key));
			Log.d(key, value);
		}

		// 判断action与 BluetoothDevice.ACTION_FOUND
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// 取出BluetoothDevice
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// 发出发现设备的消息
			handler.obtainMessage(97, device).sendToTarget();

		}
		// 接收到蓝牙ACL连接成功的广播
		if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			Log.e(logTag, "收到连接蓝牙的广播");

		}
		// 接收到蓝牙ACL连接断开的广播后 通知handler
		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			Log.e(logTag, "收到蓝牙连接断开的广播");
			handler.obtainMessage(100).sendToTarget();

		}

	}
}
