/*
 * Shows a dialog listing paired and discovered Bluetooth devices, and starts a connection when one
 * is tapped. onCreate creates the two device lists, builds views whose adapters wrap them, fills
 * the paired list, caps both list heights, then registers the found and discovery-finished
 * receivers. The search button clears the found list and starts discovery, and both broadcasts
 * route through addFoundDevice. Tapping a row cancels discovery and starts a connect thread, which
 * calls onConnected on success. Progress and results go to the caller's Handler as messages 1, 2
 * and 3.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mf.mpos.pub.Controler;

import com.lanlador.framework.pay.devapi.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothScanDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set to this in onCreate; onConnected cancels through it, so a connection must not complete
	 * before onCreate has run.
	 */
	private BluetoothScanDialog dialog;

	private DeviceListAdapter bondedAdapter = null;
	private List<BluetoothDevice> bondedDevices = null;
	private ListView bondedListView = null;

	private TextView pairedTitle = null;
	private TextView pairedEmptyView = null;

	private DeviceListAdapter foundAdapter = null;
	/**
	 * Also the backing list of foundAdapter; every shown change to it is made while holding its
	 * lock.
	 */
	private List<BluetoothDevice> foundDevices = null;
	private ListView foundListView = null;

	public TextView statusText = null;
	private TextView notFoundView = null;
	private Button searchButton = null;
	private Button closeButton = null;

	/**
	 * Display height in pixels, read in onCreate; each list is capped at 40% of it.
	 */
	private int screenHeight = 0;
	/**
	 * Public flag set when a connection succeeds or Close is pressed.
	 */
	public boolean finished = false;

	private boolean receiverRegistered = false;

	Activity activity;
	Handler messageHandler;

	public BluetoothScanDialog(Activity context, Controler posController, Handler handler) {
		super(context);
		this.activity = context;
		this.posController = posController;
		this.messageHandler = handler;
	}
	
	private Controler posController;

	/**
	 * Builds the view tree in code, top to bottom: paired title, paired list, its empty note,
	 * status line, found list, its not-found note, then Search and Close. The adapters wrap
	 * bondedDevices and foundDevices directly, so both lists must exist before this runs.
	 */
	private void buildLayout() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);

		pairedTitle = new TextView(activity);
		pairedTitle.setBackgroundColor(Color.rgb(210, 210, 210));
		pairedTitle.setPadding(10, 0, 0, 0);
		pairedTitle.setText("已配对");
		pairedTitle.setTextColor(Color.rgb(0, 0, 0));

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

		bondedAdapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, bondedDevices);
		foundAdapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, foundDevices);

		bondedListView = new ListView(activity);
		bondedListView.setScrollbarFadingEnabled(false);
		bondedListView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		bondedListView.setAdapter(bondedAdapter);
		bondedListView.setOnItemClickListener(this);

		foundListView = new ListView(activity);
		foundListView.setScrollbarFadingEnabled(false);
		foundListView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		foundListView.setAdapter(foundAdapter);
		foundListView.setOnItemClickListener(this);

		layout.addView(pairedTitle);
		layout.addView(bondedListView);

		pairedEmptyView = new TextView(activity);
		pairedEmptyView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		pairedEmptyView.setText("未配对设备");
		pairedEmptyView.setGravity(Gravity.CENTER);
		pairedEmptyView.setVisibility(View.GONE);
		layout.addView(pairedEmptyView);
		layout.addView(statusText);
		layout.addView(foundListView);

		notFoundView = new TextView(activity);
		notFoundView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		notFoundView.setText("未找到设备");
		notFoundView.setGravity(Gravity.CENTER);
		notFoundView.setVisibility(View.GONE);
		layout.addView(notFoundView);

		layout.addView(searchButton);
		layout.addView(closeButton);
	}

	// Caps the list height at maxHeight when its items together are taller.
	private void adjustListHeight(ListView lv, int maxHeight) {
		ListAdapter la = lv.getAdapter();
		int count = la.getCount();
		int listHeight = 0;
		for (int i = 0; i < count; i++) {
			View v = la.getView(i, null, lv);
			// Zero specs mean MeasureSpec.UNSPECIFIED, so each row reports its natural height.
			v.measure(0, 0);
			listHeight += v.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = lv.getLayoutParams();
		// Example: 20 rows of 60 px total 1200 px; on a 1920 px screen the cap is 768, so the list
		// is set to 768 px and scrolls. Under the cap the height is left as it was.
		if (listHeight > maxHeight) {
			lp.height = maxHeight;
		}
		lv.setLayoutParams(lp);
	}

	private void loadBondedDevices() {
		// Rebuilt from the adapter's bonded set on each call, so repeated calls add no duplicate
		// rows.
		bondedDevices.clear();

		BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			pairedEmptyView.setVisibility(View.GONE);
			for (BluetoothDevice device : pairedDevices) {
				// A paired device is removed from the found list, and addFoundDevice skips bonded
				// ones, keeping a device out of both lists at once.
				synchronized (foundDevices) {
					if (!(bondedDevices.contains(device))) {
						bondedDevices.add(device);
						foundDevices.remove(device);
					}
				}
			}
			foundAdapter.notifyDataSetChanged();
		} else {
			pairedEmptyView.setVisibility(View.VISIBLE);
		}
		bondedAdapter.notifyDataSetChanged();
	}

	/**
	 * Called by the receiver for each ACTION_FOUND broadcast, and with null when discovery
	 * finishes. A null or already listed device is
	 * skipped, but the list is still refreshed. The search button stays hidden until this first
	 * runs.
	 */
	public void addFoundDevice(BluetoothDevice device) {
		// The status is set to the finished text on every call, including each found device, not
		// only when discovery ends.
		statusText.setText("搜索完毕");

		synchronized (foundDevices) {
			if (device != null && !(foundDevices.contains(device))
					&& !(bondedDevices.contains(device))) {
				foundDevices.add(device);
			}
			foundAdapter.notifyDataSetChanged();
		}
		// Re-caps the found list after each addition.
		adjustListHeight(foundListView, (int) (0.4 * screenHeight));

		searchButton.setVisibility(View.VISIBLE);
		// The not-found note follows whether the found list is empty after this call.
		if (foundDevices == null || foundDevices.size() == 0)
			notFoundView.setVisibility(View.VISIBLE);
		else
			notFoundView.setVisibility(View.GONE);
	}

	public void onConnected(BluetoothDevice device) {
		// Message 2 carries the connected device's name. This runs on a connect thread, not the UI
		// thread.
		messageHandler.sendMessage(messageHandler.obtainMessage(
				2, device.getName()));
		finished = true;
		dialog.cancel();
	}

	@Override
	public void dismiss() {
		try {
			// Receivers are removed only once onCreate has registered them; an exception here is
			// printed and the dialog still dismisses.
			if (receiverRegistered) {
				activity.unregisterReceiver(finishedReceiver);
				activity.unregisterReceiver(foundReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == searchButton) {
			synchronized (foundDevices) {
				// Earlier results are cleared before a new discovery so stale devices do not
				// linger.
				foundDevices.clear();
				foundAdapter.notifyDataSetChanged();
			}

			BluetoothAdapter.getDefaultAdapter().startDiscovery();
			statusText.setText("搜索中...");
			foundListView.setVisibility(View.VISIBLE);
			// The not-found note stays visible until the first addFoundDevice call updates it.
			notFoundView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
		} else if (view == closeButton) {
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			finished = true;
			// Close does not dismiss the dialog itself; it forwards a back key press, with a null
			// event, to the activity.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialog = this;
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// These lists must exist before buildLayout, whose adapters wrap them.
		foundDevices = new ArrayList<BluetoothDevice>();
		bondedDevices = new ArrayList<BluetoothDevice>();

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTitle("蓝牙设备");
		buildLayout();
		loadBondedDevices();
		adjustListHeight(bondedListView, (int) (0.4 * screenHeight));
		adjustListHeight(foundListView, (int) (0.4 * screenHeight));

		// Registered last. The flag tells dismiss there are receivers to remove.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		activity.registerReceiver(foundReceiver, filter);
		activity.registerReceiver(finishedReceiver, new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		receiverRegistered = true;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Any running discovery is stopped before a connection attempt.
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		if (l == bondedListView) {
			// The position indexes the list backing the clicked adapter, so each branch reads its
			// own list.
			BluetoothDevice device = bondedDevices.get(position);

			String deviceName = device.getName();
			String info = deviceName + "连接中,请稍候...";
			// Message 1 carries the same connecting text shown in the status line.
			messageHandler.sendMessage(messageHandler.obtainMessage(
					1, info));
			statusText.setText(info);
			final BondedConnectThread bondedThread = new BondedConnectThread(
					this, device);
			bondedThread.start();
            
		} else if (l == foundListView) {
			BluetoothDevice device = foundDevices.get(position);

			String deviceName = device.getName();
			String info = deviceName + "连接中,请稍候...";
			messageHandler.sendMessage(messageHandler.obtainMessage(
					1, info));
			statusText.setText(info);
			final DiscoveredConnectThread discoveredThread = new DiscoveredConnectThread(
					this, device);
			discoveredThread.start();
		}
	}

	/**
	 * Forwards each found device to addFoundDevice.
	 */
	private final BroadcastReceiver foundReceiver = new DeviceFoundReceiver(
			this);

	// Restores the search button and status once discovery ends, even with no device found.
	private final BroadcastReceiver finishedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			addFoundDevice(null);
		}
	};
}
