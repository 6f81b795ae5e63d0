/*
 * Shows a dialog that runs Bluetooth discovery, lists the devices it finds and starts a connection
 * to the one the user taps. onCreate builds the views and registers a FoundDeviceReceiver for
 * found and discovery-finished broadcasts. It then clicks the search button itself, so discovery
 * starts as soon as the dialog is created. The receiver calls onDeviceFound, which fills the
 * devices list behind the list adapter. Tapping a row cancels discovery, posts message 1 to the
 * handler and hands the device to a ConnectThread, which reports a failure as message 3. The
 * receiver stays registered until dismiss, and onStart registers it again when the dialog is shown
 * again.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalledor.zxbbluetooth.api.BluetoothCardReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备搜索dialog
 */
public class BluetoothScanDialog extends Dialog implements OnClickListener,
		OnItemClickListener {
	/**
	 * Set to this in onCreate. onDeviceSelected cancels the dialog through it, so that method
	 * needs onCreate to have run first.
	 */
	private BluetoothScanDialog dialog;
	private DeviceListAdapter deviceAdapter = null;
	/**
	 * Backs the device list. It is created in onCreate before initViews passes it to the adapter,
	 * and it is the lock for both the adds in onDeviceFound and the clear in onClick.
	 */
	private List devices = null;
	private ListView deviceList = null;
	
	public TextView statusText = null;
	private TextView emptyText = null;
	private Button searchButton = null;
	private Button closeButton = null;
	
	/**
	 * Display height in pixels, read in onCreate. The device list is capped at 40% of it.
	 */
	private int screenHeight = 0;
	/**
	 * Set true by onDeviceSelected and by the close button, and never reset in this class.
	 */
	public boolean connected = false;
	/**
	 * Makes sure the receiver is registered at most once and is unregistered only while it is
	 * registered.
	 */
	private boolean receiverRegistered = false;

	Activity activity;
	BluetoothCardReader connector;
	Handler handler;

	/**
	 * Built once per dialog instance. The same receiver object is registered in onCreate (and in
	 * onStart when the dialog is shown again) and unregistered in dismiss.
	 */
	private BroadcastReceiver receiver = new FoundDeviceReceiver(this);

	/**
	 * Only stores references. Views and the device list are built later in onCreate, so no view
	 * method can run before the dialog is created.
	 */
	public BluetoothScanDialog(Activity activity,
			BluetoothCardReader connector, Handler handler) {
		super(activity);

		this.activity = activity;
		this.connector = connector;
		this.handler = handler;
	}

	/**
	 * Builds the layout in code, top to bottom: status text, device list, the "no device" text
	 * (hidden at first), search button and close button. devices must already be non-null, which
	 * onCreate ensures.
	 */
	private void initViews() {
		LinearLayout outerLayout = new LinearLayout(activity);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(outerLayout);


		statusText = new TextView(activity);
		statusText.setBackgroundColor(Color.rgb(210, 210, 210));
		statusText.setPadding(10, 0, 0, 0);
		statusText.setText("");
		statusText.setTextColor(Color.rgb(0, 0, 0)); 

		searchButton = new Button(activity);
		searchButton.setText("搜索蓝牙设备");
		searchButton.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		searchButton.setOnClickListener(this);

		closeButton = new Button(activity);
		closeButton.setText("关闭");
		closeButton.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		closeButton.setOnClickListener(this);


		deviceAdapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, devices);
		deviceList = new ListView(activity);
		deviceList.setScrollbarFadingEnabled(false);
		deviceList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(this);

		outerLayout.addView(statusText);
		outerLayout.addView(deviceList);

		emptyText = new TextView(activity);
		emptyText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		emptyText.setText("未找到设备");
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setVisibility(View.GONE);
		outerLayout.addView(emptyText);

		outerLayout.addView(searchButton);
		outerLayout.addView(closeButton);
	}

	/**
	 * Measures every row with unspecified specs and sums their heights. Only when the sum exceeds
	 * max is the list's height pinned to max; otherwise the existing WRAP_CONTENT params are set
	 * back unchanged. Example: on a 1920-pixel screen the cap is 768, so ten rows of 96 pixels
	 * (960 in total) pin the list at 768 and it scrolls.
	 */
	private void adjustListHeight(ListView list, int max) {
		int totalHeight = 0;
		ListAdapter adapter = list.getAdapter();
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		LayoutParams params = list.getLayoutParams();
		if (totalHeight > max) {
			params.height = max;
		}

		list.setLayoutParams(params);
	}

	/**
	 * The receiver calls this with a device for each find and with null when discovery finishes;
	 * null only refreshes the view. Duplicates are dropped by contains, and BluetoothDevice
	 * equality compares addresses. Every call, including each single find, sets the status to
	 * finished and shows the search button again.
	 */
	public void onDeviceFound(BluetoothDevice device) {
		statusText.setText("搜索完毕");
		synchronized (devices) {
			if (device != null && !devices.contains(device)) {
				devices.add(device);
			}

			deviceAdapter.notifyDataSetChanged();
			adjustListHeight(deviceList, (int) (screenHeight * 0.4));
		}

		searchButton.setVisibility(View.VISIBLE);

		if (devices == null || devices.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts message 2 with the device name, marks the dialog connected and cancels it through the
	 * reference set in onCreate.
	 */
	public void onDeviceSelected(BluetoothDevice device) {
		handler.sendMessage(handler.obtainMessage(2, device.getName()));
		connected = true;
		dialog.cancel();
	}

	/**
	 * Unregisters the receiver before closing. Clearing the flag lets a later onStart register it
	 * again and stops a second dismiss from unregistering twice. Any exception is printed, and the
	 * dialog still closes.
	 */
	@Override
	public void dismiss() {
		try {
			if (receiverRegistered) {
				activity.unregisterReceiver(receiver);
				receiverRegistered = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		// Search clears the old results, starts discovery and hides the button until onDeviceFound
		// shows it again.
		if (view == searchButton) {
			synchronized (devices) {
				devices.clear();
				deviceAdapter.notifyDataSetChanged();
			}

			BluetoothAdapter.getDefaultAdapter().startDiscovery();
			statusText.setText("搜索中...");
			deviceList.setVisibility(View.VISIBLE);

			// The empty text stays visible until onDeviceFound sees at least one device.
			emptyText.setVisibility(View.VISIBLE);

			searchButton.setVisibility(View.GONE);
		} else if (view == closeButton) {
			// Close stops discovery and hands off to the activity; the dialog itself is not
			// dismissed here.
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			// 标记用户选择
			connected = true;

			// 用模拟后退键通知调用界面退出
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/**
	 * Order matters here. The device list must exist before initViews builds the adapter, and the
	 * receiver must be registered before the search click starts discovery, so no early
	 * ACTION_FOUND broadcast is missed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialog = this;
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		devices = new ArrayList();

		// Must come before initViews, because setContentView there fixes the window features.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setTitle("蓝牙设备");

		initViews();

		// The list is still empty here, so the total is 0 and the params stay as set. The cap
		// matters only on later calls, after rows are added.
		adjustListHeight(deviceList, (int) (screenHeight * 0.4));

		registerDeviceReceiver();

		// 启动扫描
		searchButton.performClick();
	}

	/**
	 * On the first show, onCreate has already registered the receiver, so the flag prevents a
	 * second registration. After a dismiss, this registers it again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!receiverRegistered) {
			registerDeviceReceiver();
		}
	}

	/**
	 * Listens only for found devices and the end of discovery.
	 */
	private void registerDeviceReceiver() {
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		activity.registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	/**
	 * Cancels discovery before connecting, since an ongoing discovery slows Bluetooth connections.
	 * position indexes devices directly because the list shows that list in order. The method
	 * posts message 1 with the connecting text and starts a ConnectThread; the dialog stays open
	 * while the thread runs.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		BluetoothDevice device = null;
		String msg = "";
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

			device = (BluetoothDevice) devices.get(position);
			msg = device.getName() + "连接中,请稍候...";
			handler.sendMessage(handler.obtainMessage(1, msg));
			statusText.setText(msg);

			// 启动连接线程
			final ConnectThread connectThread = new ConnectThread(this, device);
			connectThread.start();
		
	}
}
