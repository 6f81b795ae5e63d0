/*
 * Shows two device lists in one dialog. The first holds devices already bonded with this phone,
 * loaded once in onCreate; the second holds devices found by a discovery run that starts only from
 * the search button. PairedScanReceiver feeds found devices into onDeviceFound, which skips any
 * device already in either list. Tapping a paired row starts a BtBondThread and tapping a found
 * row starts a BtConnectThread; both first cancel discovery and post message 1 with the connecting
 * text. The receiver is registered in onCreate and unregistered in dismiss.
 */
package com.lanlador.framework.pay.devapi.tianyu;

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

import com.cylalix.payment.PaymentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PairedScanDialog extends Dialog implements OnClickListener,
		OnItemClickListener {
	/**
	 * Set in onCreate. onDeviceSelected cancels the dialog through it.
	 */
	private PairedScanDialog self;
	private DeviceListAdapter pairedAdapter = null;
	/**
	 * Bonded devices, filled by loadPairedDevices. onDeviceFound checks it, so a bonded device is
	 * never added to the found list.
	 */
	private List pairedDevices = null;
	private ListView pairedList = null;
	private TextView pairedHeader = null;
	private TextView pairedEmptyText = null;

	private DeviceListAdapter foundAdapter = null;
	/**
	 * Discovered devices that are not bonded. It is also the lock held while either list is
	 * changed.
	 */
	private List foundDevices = null;
	private ListView foundList = null;
	public TextView statusText = null;
	private TextView foundEmptyText = null;
	private Button searchButton = null;
	private Button closeButton = null;

	/**
	 * Display height in pixels, read in onCreate. Each list is capped at 40% of it.
	 */
	private int screenHeight = 0;
	public boolean connected = false;
	/**
	 * Set when onCreate registers the receiver; dismiss checks it before unregistering.
	 */
	private boolean receiverRegistered = false;

	private Activity activity;
	PaymentManager connector;
	Handler handler;

	/**
	 * One receiver per dialog. The same object is registered in onCreate and unregistered in
	 * dismiss.
	 */
	private final BroadcastReceiver receiver = new PairedScanReceiver(this);

	/**
	 * Only stores references. Both lists and all views are created in onCreate.
	 */
	public PairedScanDialog(Activity activity, PaymentManager connector,
			Handler handler) {
		super(activity);

		this.activity = activity;
		this.connector = connector;
		this.handler = handler;
	}

	/**
	 * Lays out, top to bottom: paired header, paired list, the "no paired device" text, status
	 * text, found list, the "no device found" text, search button and close button. Both adapters
	 * need their lists to exist, which onCreate ensures.
	 */
	private void initViews() {
		LinearLayout outerLayout = new LinearLayout(activity);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(outerLayout);

		pairedHeader = new TextView(activity);
		pairedHeader.setBackgroundColor(Color.rgb(210, 210, 210));
		pairedHeader.setPadding(10, 0, 0, 0);
		pairedHeader.setText("已配对");
		pairedHeader.setTextColor(Color.rgb(0, 0, 0));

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

		pairedAdapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, pairedDevices);
		foundAdapter = new DeviceListAdapter(activity,
				android.R.layout.simple_list_item_1, foundDevices);

		pairedList = new ListView(activity);
		pairedList.setScrollbarFadingEnabled(false);
		pairedList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		pairedList.setAdapter(pairedAdapter);
		pairedList.setOnItemClickListener(this);

		foundList = new ListView(activity);
		foundList.setScrollbarFadingEnabled(false);
		foundList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		foundList.setAdapter(foundAdapter);
		// Both lists share this listener, and onItemClick tells them apart by comparing parent.
		foundList.setOnItemClickListener(this);

		outerLayout.addView(pairedHeader);
		outerLayout.addView(pairedList);

		pairedEmptyText = new TextView(activity);
		pairedEmptyText.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		pairedEmptyText.setText("未配对设备");
		pairedEmptyText.setGravity(Gravity.CENTER);
		pairedEmptyText.setVisibility(View.GONE);
		outerLayout.addView(pairedEmptyText);

		outerLayout.addView(statusText);
		outerLayout.addView(foundList);

		foundEmptyText = new TextView(activity);
		foundEmptyText.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		foundEmptyText.setText("未找到设备");
		foundEmptyText.setGravity(Gravity.CENTER);
		foundEmptyText.setVisibility(View.GONE);
		outerLayout.addView(foundEmptyText);

		outerLayout.addView(searchButton);
		outerLayout.addView(closeButton);
	}

	/**
	 * Sums the measured height of every row and pins the list to max only when the sum is larger.
	 * Example: on a 2000-pixel screen the cap is 800, so five rows of 100 pixels (500 in total)
	 * leave the params as they were.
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
	 * Rebuilds the paired list from the default adapter's bonded set. It removes each bonded
	 * device from the found list, so a device appears in at most one list. With no bonded devices
	 * it shows the empty text and leaves the found list untouched.
	 */
	private void loadPairedDevices() {
		pairedDevices.clear();

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> devices = adapter.getBondedDevices();

		if (devices.size() > 0) {
			pairedEmptyText.setVisibility(View.GONE);

			for (BluetoothDevice i : devices) {
				synchronized (foundDevices) {
					if (!pairedDevices.contains(i)) {
						pairedDevices.add(i);
						// The found adapter is refreshed after the loop to reflect these removals.
						foundDevices.remove(i);
					}
				}
			}

			foundAdapter.notifyDataSetChanged();

		} else {
			pairedEmptyText.setVisibility(View.VISIBLE);
		}

		pairedAdapter.notifyDataSetChanged();
	}

	/**
	 * Called once for each found device and with null at the end of discovery; null only refreshes
	 * the view. A device is added only if it is in neither list, compared by address through
	 * BluetoothDevice equality. Every call sets the status to finished and shows the search
	 * button.
	 */
	public void onDeviceFound(BluetoothDevice device) {
		statusText.setText("搜索完毕");
		synchronized (foundDevices) {
			if (device != null && !foundDevices.contains(device)
					&& !pairedDevices.contains(device)) {
				foundDevices.add(device);
			}

			foundAdapter.notifyDataSetChanged();
		}
		// Only the found list is resized here; the paired list keeps the height set in onCreate.
		adjustListHeight(foundList, (int) (screenHeight * 0.4));

		searchButton.setVisibility(View.VISIBLE);

		if (foundDevices == null || foundDevices.size() == 0) {
			foundEmptyText.setVisibility(View.VISIBLE);
		} else {
			foundEmptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts message 2 with the device name, marks the dialog connected and cancels it through the
	 * reference set in onCreate.
	 */
	public void onDeviceSelected(BluetoothDevice device) {
		handler.sendMessage(handler.obtainMessage(2, device.getName()));
		connected = true;
		self.cancel();
	}

	/**
	 * Unregisters the receiver if it was registered, printing and ignoring any failure, and then
	 * closes the dialog.
	 */
	@Override
	public void dismiss() {
		try {
			if (receiverRegistered) {
				activity.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == searchButton) {
			// Search clears only the found results; paired devices stay listed during a new
			// search.
			synchronized (foundDevices) {
				foundDevices.clear();
				foundAdapter.notifyDataSetChanged();
			}

			BluetoothAdapter.getDefaultAdapter().startDiscovery();
			statusText.setText("搜索中...");
			foundList.setVisibility(View.VISIBLE);

			foundEmptyText.setVisibility(View.VISIBLE);

			searchButton.setVisibility(View.GONE);
		} else if (view == closeButton) {

			// Close stops discovery and hands off to the activity with a back key and a null
			// event. The dialog itself is not dismissed here.
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			// 标记用户选择
			connected = true;
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		}
	}

	/**
	 * Both lists must exist before initViews hands them to the adapters, and loadPairedDevices
	 * must run after initViews because it updates views and adapters. requestWindowFeature has to
	 * precede the setContentView inside initViews. Discovery does not start here; it waits for the
	 * search button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		self = this;
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		foundDevices = new ArrayList();
		pairedDevices = new ArrayList();

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setTitle("蓝牙设备");

		initViews();
		loadPairedDevices();

		// Example: on a 1280-pixel screen the cap is 512, so paired rows totalling more than 512
		// pixels pin the list at 512.
		adjustListHeight(pairedList, (int) (screenHeight * 0.4));
		adjustListHeight(foundList, (int) (screenHeight * 0.4));

		// Registered only after the views exist, because onDeviceFound writes to them.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		activity.registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	/**
	 * Paired rows go to BtBondThread and found rows go to BtConnectThread. position indexes the
	 * list behind whichever view was tapped. Discovery is cancelled first in both cases.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		BluetoothDevice device = null;
		String msg = "";
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

		if (parent == pairedList) {

			device = (BluetoothDevice) pairedDevices.get(position);
			msg = device.getName() + "连接中,请稍候...";
			handler.sendMessage(handler.obtainMessage(1, msg));
			statusText.setText(msg);
			
			final BtBondThread connectThread=new BtBondThread(this, device);
			connectThread.start();

		} else if (parent == foundList) {

			device = (BluetoothDevice) foundDevices.get(position);
			msg = device.getName() + "连接中,请稍候...";
			handler.sendMessage(handler.obtainMessage(1, msg));
			statusText.setText(msg);

			final BtConnectThread connectThread = new BtConnectThread(this, device);
			connectThread.start();
		}
	}
}
