/*
 * Reacts to Bluetooth connection events by driving the manager's connectTask UI and showing short
 * toasts. Each connection outcome closes the progress dialog only while BluetoothState reports the
 * UI as visible, and shows a toast only in service mode, so both, either or neither may happen.
 * Found devices collect in BluetoothState's shared device map, and the whole map is passed to
 * showDevices together with this callback.
 */
package com.cylalix.bluetooth.manage;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.cylalix.bluetooth.manage.handler.BluetoothEventHandler;
import com.cylalix.bluetooth.manage.util.BluetoothState;

/**
 * 蓝牙连接状态回调<br/>
 * 
 * 处理的事件：
 * <ul>
 * <li>{@link #onDeviceFound(BluetoothDevice)}:找到可用蓝牙设备
 * <li>{@link #onConnected()}:蓝牙已连接
 * <li>{@link #onConnecting()}:当前正在连接蓝牙
 * <li>{@link #onConnectFailed()}:蓝牙连接失败
 * <li>{@link #onDisconnected()}:蓝牙连接已断开
 * <li>{@link #onScanFinished()}:扫描已完成
 * <li>{@link #onScanStarted()}:扫描已被启动
 * </ul>
 */
class ConnectCallback extends BluetoothEventHandler {
	/**
	 * Set once at construction; supplies connectTask for progress and device lists, and context
	 * for toasts.
	 */
	final BluetoothDeviceManager manager;

	ConnectCallback(BluetoothDeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConnected() {
		if (BluetoothState.isUiVisible())
			this.manager.connectTask.dismissProgress();
		if (BluetoothState.isServiceMode())
			Toast.makeText(manager.context, "蓝牙连接成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
		// Adding the device first means the map passed on already holds it, and passing the full
		// map keeps earlier finds listed.
		BluetoothState.addDevice(device);
		this.manager.connectTask.showDevices(this.manager.context, BluetoothState.getDeviceMap(), this);
	}

	@Override
	public void onConnectFailed() {
		if (BluetoothState.isUiVisible())
			this.manager.connectTask.dismissProgress();
		if (BluetoothState.isServiceMode())
			Toast.makeText(manager.context, "蓝牙连接失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * No action: starting a scan changes nothing in the UI here.
	 */
	@Override
	public void onScanStarted() {
	}

	@Override
	public void onDisconnected() {
		// Clears the shared scanning flag before any UI handling, whether or not the UI is
		// visible.
		BluetoothState.scanning = false;
		if (BluetoothState.isUiVisible())
			this.manager.connectTask.dismissProgress();
		if (BluetoothState.isServiceMode())
			Toast.makeText(manager.context, "蓝牙连接断开", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConnecting() {
		// Only the connecting state opens the progress dialog; the connected, failed and
		// disconnected events close it.
		if (BluetoothState.isUiVisible())
			this.manager.connectTask.showProgress("正在连接设备 ...");
	}

	@Override
	public void onScanFinished() {
		if (BluetoothState.isUiVisible())
			this.manager.connectTask.showProgress("正在断开设备 ...");
	}

}
