/*
 * Runs the device-choice dialog. The constructor registers a BlueToothReceiver that posts to
 * uiHandler, resets the static device list and connected flag, and builds a single-choice dialog
 * whose row, button and cancel events go to the listener classes of this package. addDevices
 * merges discovered devices into the list by address. Most fields are static and shared with those
 * listeners and threads, so a new picker replaces the list, adapter and dialog of an earlier one.
 */
package com.cylalix.bluetooth.manage.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.ArrayAdapter;

import com.cylalix.bluetooth.manage.BluetoothDeviceManager;

import java.util.ArrayList;
import java.util.Map;

public class BluetoothPicker {
	/**
	 * Set and cleared by BlueToothReceiver on ACL events. ConnectTimeoutThread polls it from
	 * another thread.
	 */
	public static boolean connected = false;
	public static Dialog pickerDialog;
	public static ArrayAdapter deviceAdapter = null;
	public static ProgressDialog progressDialog;
	/**
	 * Holds DeviceItem entries and backs deviceAdapter. DeviceSelectListener indexes it by the
	 * tapped row, so its order must match what the adapter shows.
	 */
	public static ArrayList devices;
	/**
	 * Set by DeviceSelectListener, cleared by a rescan and read by ConnectThread. Null means no
	 * row has been picked.
	 */
	BluetoothDevice selectedDevice;
	BluetoothDeviceManager eventHandler = null;

	private Context context;
	Handler uiHandler;

	private BroadcastReceiver receiver;

	public BluetoothPicker(BluetoothDeviceManager eventHandler,
			Context context, Handler uiHandler) {
		this.context = context;
		this.eventHandler = eventHandler;
		this.uiHandler = uiHandler;
		this.receiver = new BlueToothReceiver(uiHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter
				.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);

		context.registerReceiver(receiver, filter);
		devices = new ArrayList();
		connected = false;
		buildPickerDialog(context);
	}

	/**
	 * Linear search comparing addresses. Returns -1 when no item has the address.
	 */
	private int findIndexByAddress(String address,
			ArrayList devices) {
		for (int i = 0; i < devices.size(); i++) {
			if (((DeviceItem) devices.get(i)).getAddress().equals(address)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Any exception from dismiss is swallowed. isEnd does not change what happens.
	 */
	void dismissDialog(Dialog dialog, boolean isEnd) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	private void buildPickerDialog(Context context) {
		deviceAdapter = new ArrayAdapter(context,
				android.R.layout.select_dialog_singlechoice, devices);
		// -1 starts with no row checked. The positive button rescans, the negative button
		// connects, and cancelling stops discovery.
		pickerDialog = new AlertDialog.Builder(context)
				.setTitle("请选择蓝牙设备")
				.setSingleChoiceItems(deviceAdapter, -1,
						new DeviceSelectListener(this))
				.setPositiveButton("重新扫描", new RescanClickListener(this))
				.setNegativeButton("确定连接", new ConnectClickListener(this))
				.setOnCancelListener(new CancelListener(this)).create();
	}

	public static boolean stopDiscovery() {
		return BluetoothState.stopDiscovery();
	}

	/**
	 * The exception for a receiver that is not registered is swallowed, so a second call does
	 * nothing.
	 */
	public void unregisterReceiver() {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	public void showDevices(Context context, Map devices,
			Handler handler) {
		// Both branches merge the devices, but only visible UI mode also pops up the dialog.
		if (BluetoothState.isUiVisible()) {
			addDevices(devices);
			if (!pickerDialog.isShowing()) {
				pickerDialog.show();
			}
		} else {
			addDevices(devices);
		}
	}

	public void showProgress(String info) {
		// Each call builds a new dialog and overwrites the static reference, so dismissProgress
		// reaches only the latest one.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("提示");
		progressDialog.setIcon(android.R.drawable.ic_dialog_alert);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(info);
		progressDialog.show();
	}

	public void addDevices(Map devices) {
		// The keys are taken as Strings. BluetoothState's map keys them by address.
		String[] keys = (String[]) devices.keySet().toArray(new String[0]);
		String[] arrayOfString1;
		int j = (arrayOfString1 = keys).length;
		for (int i = 0; i < j; i++) {
			String key = arrayOfString1[i];
			BluetoothDevice device = (BluetoothDevice) devices.get(key);
			if (device != null) {
				String name = device.getName();
				String address = device.getAddress();
				DeviceItem item = new DeviceItem(
						name, address, device);
				// Devices without a name are skipped. For an address already listed, only the
				// device reference is updated and the earlier name is kept.
				if (name != null && address != null && device != null) {
					int index = findIndexByAddress(address, this.devices);
					if (index < 0) {
						this.devices.add(item);
					} else {
						((DeviceItem) this.devices.get(index))
								.setDevice(device);
					}
				}
			}
		}

		// The list view is refreshed only in visible UI mode.
		if ((BluetoothState.isUiVisible()) && (deviceAdapter != null)) {
			deviceAdapter.notifyDataSetChanged();
		}
	}

	public void notifyScanFinished() {
		if (BluetoothState.isUiVisible()) {
			// Code 7 reaches onScanFinished. The disconnect below happens in either mode.
			uiHandler.obtainMessage(7).sendToTarget();
		}
		com.cylalix.bluetooth.BluetoothConnection.disconnect();
	}

	public void dismissProgress() {
		// Nulling the reference makes a second call do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
