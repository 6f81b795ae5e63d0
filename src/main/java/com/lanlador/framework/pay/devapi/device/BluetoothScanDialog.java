/*
 * Shows bonded and discovered Bluetooth devices in two lists and lets the user start discovery or
 * test-connect one device on a worker thread. A receiver feeds discovery results into
 * onDeviceFound, and bonded devices are moved out of the found list so no device shows twice.
 * Progress goes to the caller's handler: what 1 carries connecting text, 2 the connected name and
 * 3 a failed address. onCreate creates both lists and registers the receiver, so it must run
 * before any callback, and dismiss unregisters the receiver.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.devapi.adapter.DeviceListAdapter;
import com.newland.mtype.event.DeviceEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothScanDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Read directly by the connect threads, together with activity, handler and connectListener.
	 */
	DeviceApi connector;
	Activity activity;
	/**
	 * Set in onCreate, so onDeviceConnected can cancel the dialog from a connect thread.
	 */
	private BluetoothScanDialog selfRef;
	Handler handler;
	/**
	 * Lets dismiss skip unregistering a receiver that was never registered.
	 */
	private boolean bRegistered = false;
	private DeviceListAdapter pairedListadapter = null;
	private List pairedDevices = null;
	private ListView pairedListView = null;
	private TextView pairedTTtext = null;
	private TextView pairedEmptyText = null;
	private DeviceListAdapter availableListadapter = null;
	private List foundDevices = null;
	private ListView availableListView = null;
	public TextView statusTextView = null;
	private TextView availableEmptyTextView = null;
	private Button scanButton = null;
	private Button closeButton = null;
	private int displayHeight = 0;
	/**
	 * Set when a test connection succeeds or the user closes the dialog, so callers can tell the
	 * dialog ended deliberately.
	 */
	public boolean finished = false;

	private void buildViews() {

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		this.pairedTTtext = new TextView(activity);
		this.pairedTTtext.setBackgroundColor(Color.rgb(210, 210, 210));
		this.pairedTTtext.setPadding(10, 0, 0, 0);
		this.pairedTTtext.setText("已配对");
		this.pairedTTtext.setTextColor(Color.rgb(0, 0, 0));
		this.statusTextView = new TextView(activity);
		this.statusTextView.setBackgroundColor(Color.rgb(210, 210, 210));
		this.statusTextView.setPadding(10, 0, 0, 0);
		this.statusTextView.setText("");
		this.statusTextView.setTextColor(Color.rgb(0, 0, 0));
		this.scanButton = new Button(activity);
		this.scanButton.setText("搜索蓝牙设备");
		this.scanButton.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.scanButton.setOnClickListener(this);
		this.closeButton = new Button(activity);
		this.closeButton.setText("关闭");
		this.closeButton.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.closeButton.setOnClickListener(this);
		// The adapters wrap the same list objects that updatePairedList and onDeviceFound change,
		// so notifyDataSetChanged is enough to refresh them, and those lists must exist before
		// this runs.
		this.pairedListadapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, this.pairedDevices);
		this.availableListadapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, this.foundDevices);
		this.pairedListView = new ListView(activity);
		this.pairedListView.setScrollbarFadingEnabled(false);
		this.pairedListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.pairedListView.setAdapter(this.pairedListadapter);
		this.pairedListView.setOnItemClickListener(this);
		this.availableListView = new ListView(activity);
		this.availableListView.setScrollbarFadingEnabled(false);
		this.availableListView.setLayoutParams(new ViewGroup.LayoutParams(-1,
				-2));
		this.availableListView.setAdapter(this.availableListadapter);
		this.availableListView.setOnItemClickListener(this);
		layout.addView(this.pairedTTtext);
		layout.addView(this.pairedListView);
		this.pairedEmptyText = new TextView(activity);
		this.pairedEmptyText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.pairedEmptyText.setText("未配对设备");
		// 17 centers the text; 8 (GONE) hides the empty-state label until a list turns out empty.
		this.pairedEmptyText.setGravity(17);
		this.pairedEmptyText.setVisibility(8);
		layout.addView(this.pairedEmptyText);
		layout.addView(this.statusTextView);
		layout.addView(this.availableListView);
		this.availableEmptyTextView = new TextView(activity);
		this.availableEmptyTextView
				.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.availableEmptyTextView.setText("未找到设备");
		this.availableEmptyTextView.setGravity(17);
		this.availableEmptyTextView.setVisibility(8);
		layout.addView(this.availableEmptyTextView);
		layout.addView(this.scanButton);
		layout.addView(this.closeButton);
	}

	/**
	 * Adds up the measured height of every row, and limits the height only when that sum is over
	 * maxHeight. Otherwise it keeps the wrap-content height. On a 1920-pixel display the limit is
	 * 768, and six 150-pixel rows (900) are cut to 768.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView,
			int maxHeight) {
		ListAdapter adapter = listView.getAdapter();
		int i = adapter.getCount();
		int j = 0;
		for (int k = 0;; k++) {
			if (k >= i) {
				ViewGroup.LayoutParams layoutParams = listView
						.getLayoutParams();
				if (j > maxHeight)
					layoutParams.height = maxHeight;
				listView.setLayoutParams(layoutParams);
				return;
			}
			View itemView = adapter.getView(k, null, listView);
			itemView.measure(0, 0);
			j += itemView.getMeasuredHeight();
		}
	}

	/**
	 * Rebuilds the paired list from the adapter's bonded set and drops those devices from the
	 * found list, holding the same lock as onDeviceFound and the scan button.
	 */
	private void updatePairedList() {
		this.pairedDevices.clear();
		Set bondedDevices = BluetoothAdapter.getDefaultAdapter()
				.getBondedDevices();
		if (bondedDevices.size() > 0) {
			this.pairedEmptyText.setVisibility(8);
			Iterator iterator = bondedDevices.iterator();
			while (iterator.hasNext()) {
				BluetoothDevice device = (BluetoothDevice) iterator
						.next();
				synchronized (this.foundDevices) {
					if (!this.pairedDevices.contains(device)) {
						this.pairedDevices.add(device);
						this.foundDevices.remove(device);
					}
				}
			}
			// The found list may have lost entries, so its adapter is refreshed as well.
			this.availableListadapter.notifyDataSetChanged();
		} else {
			this.pairedEmptyText.setVisibility(0);
		}

		this.pairedListadapter.notifyDataSetChanged();
	}

	/**
	 * The receiver passes null when discovery finishes. That only refreshes the list, brings back
	 * the scan button and decides whether the empty label shows.
	 */
	public void onDeviceFound(BluetoothDevice bluetoothDevice) {
		this.statusTextView.setText("搜索完毕");
		synchronized (this.foundDevices) {
			if (bluetoothDevice != null) {
				// A device that is already listed, or already paired, is not added again.
				if ((!this.foundDevices.contains(bluetoothDevice))
						&& (!this.pairedDevices.contains(bluetoothDevice))) {
					this.foundDevices.add(bluetoothDevice);
				}
			}
			this.availableListadapter.notifyDataSetChanged();
		}
		setListViewHeightBasedOnChildren(this.availableListView,
				(int) (0.4D * this.displayHeight));
		this.scanButton.setVisibility(0);
		if ((this.foundDevices == null) || (this.foundDevices.size() == 0)) {
			this.availableEmptyTextView.setVisibility(0);
			return;
		}
		this.availableEmptyTextView.setVisibility(8);
	}

	/**
	 * Runs on a connect thread. It posts the device name as what 2, then cancels the dialog, which
	 * leads to dismiss.
	 */
	public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
		this.handler.sendMessage(this.handler.obtainMessage(2,
				bluetoothDevice.getName()));
		this.finished = true;
		this.selfRef.cancel();
	}

	public void dismiss() {
		// Unregistering can throw, so the exception is only printed and super.dismiss still runs.
		try {
			if (this.bRegistered) {
				this.activity.unregisterReceiver(discoveryReceiver);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		super.dismiss();
	}

	/**
	 * Created during construction, before onCreate registers it, so it is never null when
	 * registered.
	 */
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(
			this);
	final DeviceEventListener connectListener = new ConnectListener(this);

	public void onClick(View view) {
		// Clears old results before startDiscovery so each scan shows only devices found in that
		// scan. The scan button stays hidden until onDeviceFound shows it again.
		if (view == this.scanButton) {
			synchronized (this.foundDevices) {
				this.foundDevices.clear();
				this.availableListadapter.notifyDataSetChanged();
			}
			BluetoothAdapter.getDefaultAdapter().startDiscovery();
			this.statusTextView.setText("搜索中...");
			this.availableListView.setVisibility(0);
			this.availableEmptyTextView.setVisibility(0);
			this.scanButton.setVisibility(8);
		} else if (view == this.closeButton) {
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			this.finished = true;
			// Sends key code 4 (back) to the activity so the activity decides how to close.
			this.activity.onKeyDown(4, null);
		}
	}

	/**
	 * Only stores references. Lists and views are created in onCreate, so callbacks that reach the
	 * dialog before it is shown find them null.
	 */
	@SuppressWarnings("deprecation")
		public BluetoothScanDialog(Activity activity,
				DeviceApi deviceApi, Handler handler) {
			super(activity);
			this.activity = activity;
			connector = deviceApi;
			this.handler = handler;
		}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.selfRef = this;
		this.displayHeight = this.activity.getWindowManager()
				.getDefaultDisplay().getHeight();
		this.foundDevices = new ArrayList();
		this.pairedDevices = new ArrayList();
		// Both lists must exist before buildViews hands them to the adapters.
		requestWindowFeature(5);
		setTitle("蓝牙设备");
		buildViews();
		updatePairedList();
		setListViewHeightBasedOnChildren(this.pairedListView,
				(int) (0.4D * this.displayHeight));
		setListViewHeightBasedOnChildren(this.availableListView,
				(int) (0.4D * this.displayHeight));
		IntentFilter intentFilter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered on the activity, not the dialog, which is why dismiss must unregister it
		// through the same activity.
		this.activity.registerReceiver(this.discoveryReceiver, intentFilter);
		this.bRegistered = true;
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Discovery is stopped first, because a scan that is still running slows Bluetooth
		// connection attempts.
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		BluetoothDevice device;
		// The clicked position indexes the list behind whichever ListView sent the click, so each
		// branch reads its own list.
		if (parent == this.pairedListView) {
			device = (BluetoothDevice) this.pairedDevices
					.get(position);
			String str = device.getName() + "连接中,请稍候...";
			this.handler.sendMessage(this.handler
					.obtainMessage(1, str));
			this.statusTextView.setText(str);
			new PairedConnectThread(this, device)
					.start();
		} else if (parent == this.availableListView) {
			device = (BluetoothDevice) this.foundDevices
					.get(position);
			String str = device.getName() + "连接中,请稍候...";
			this.handler.sendMessage(this.handler
					.obtainMessage(1, str));
			this.statusTextView.setText(str);
			new FoundConnectThread(this, device)
					.start();
		}
	}
}
