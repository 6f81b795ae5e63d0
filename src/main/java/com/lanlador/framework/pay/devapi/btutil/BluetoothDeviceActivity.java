package com.lanlador.framework.pay.devapi.btutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothDeviceActivity extends Activity
{

	private boolean noAdapter = false;

	BluetoothAdapter bluetoothAdapter = null;

	BluetoothConnector connector = null;

	private DiscoveryReceiver receiver = null;

	private int screenHeight = 0;

	private ArrayAdapter bondedAdapter = null;

	private ArrayList bondedList = null;

	private ListView bondedListView = null;

	private TextView bondedLabel = null;

	ArrayAdapter foundAdapter = null;

	ArrayList foundList = null;

	ListView foundListView = null;

	TextView statusText = null;

	Button scanButton = null;

	private Button closeButton = null;

	boolean destroyed = false;

	String deviceName;

	private void bindListeners()// 绑定监听器
	{

		scanButton.setOnClickListener(new ScanClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));

	}

	/**
	 * Caps the list view's height at the given value when its items are taller.
	 */
	private void setListHeight(ListView listView, int height)
	{

		// Measures each row with unspecified size specs and sums the heights, then caps the list
		// only when the sum exceeds height. For example, 10 rows of 60 px give 600; with a 1280 px
		// screen the cap is 512, so the height becomes 512. In onCreate both lists are still
		// empty, so the sum is 0 and the WRAP_CONTENT height stays as it is.
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;

		for (int i = 0, len = adapter.getCount(); i < len; i++)
		{

			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

		if (totalHeight > height)
		{

			layoutParams.height = height;

		}

		listView.setLayoutParams(layoutParams);

	}

	private void registerDiscoveryReceiver()// 注册登记广播
	{

		IntentFilter filter = new IntentFilter();

		filter.addAction(BluetoothDevice.ACTION_FOUND);// 匹配到设备
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);// 配对状态发生变化
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);// 设备模式发生变化
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙启用、禁用等
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);// 设备配对请求
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);// 设备扫描开始
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 设备扫描结束后
		this.registerReceiver(receiver, filter);
	}

	final void checkBondedDevices() // 检查已经配对的蓝牙设备
	{

		Log.d("BluetoochDeviceActivity", "checkBondBtDev");

		// The list is rebuilt from scratch on every poll, so devices that were unpaired disappear
		// and the placeholder row is never duplicated.
		bondedList.clear();

		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

		if (pairedDevices.size() > 0)// 循环并获取当前已配对的蓝牙设备
		{

			for (BluetoothDevice device : pairedDevices)
			{

				String deviceInfo = device.getName() + "\n"
						+ device.getAddress();

				// Locks foundList because DiscoveryReceiver and ScanClickListener also edit it. A
				// device that became bonded is moved out of the found list.
				synchronized (foundList)
				{

					if (!bondedList.contains(deviceInfo))
					{

						bondedList.add(deviceInfo);
						foundList.remove(deviceInfo);
						foundAdapter.notifyDataSetChanged();
					}							
				}				
			}		

		} else
		{

			// The placeholder has no newline, so DeviceItemClickListener treats a tap on it as an
			// invalid row and returns result 4.
			bondedAdapter.add("未配对设备");

		}		

		bondedAdapter.notifyDataSetChanged();
	}

	private void initBluetooth()
	{

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter, the connector is told so and the screen closes with result 3 before
		// any polling starts.
		if (bluetoothAdapter == null)
		{

			Log.w("BluetoochDeviceActivity", "不存在蓝牙适配器");


			noAdapter = true;


			connector.setAdapterMissing(noAdapter);


			setResult(3);

			finish();

			return;
		}
		// 轮询蓝牙状态及已配对设备
		new Thread(new BondPollRunnable(this)).start();
	}

	private void buildLayout()
	{

		LinearLayout layout = new LinearLayout(this);

		super.setContentView(layout);

		layout.setOrientation(LinearLayout.VERTICAL);

		bondedLabel = new TextView(this);

		bondedLabel.setBackgroundColor(Color.rgb(210, 210, 210));

		bondedLabel.setPadding(10, 0, 0, 0);

		bondedLabel.setText("已配对");

		bondedLabel.setTextColor(Color.rgb(0, 0, 0));

		statusText = new TextView(this);

		statusText.setBackgroundColor(Color.rgb(210, 210, 210));

		statusText.setPadding(10, 0, 0, 0);

		statusText.setText("搜索中...");

		statusText.setTextColor(Color.rgb(0, 0, 0));

		scanButton = new Button(this);

		scanButton.setText("搜索蓝牙设备");

		scanButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		closeButton = new Button(this);

		closeButton.setText("关闭");

		closeButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		bondedAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, bondedList);

		foundAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, foundList);

		bondedListView = new ListView(this);

		bondedListView.setScrollbarFadingEnabled(false);

		bondedListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		bondedListView.setAdapter(bondedAdapter);

		bondedListView.setOnItemClickListener(bondedClickListener);

		foundListView = new ListView(this);

		foundListView.setScrollbarFadingEnabled(false);

		foundListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		foundListView.setAdapter(foundAdapter);

		foundListView.setOnItemClickListener(foundClickListener);

		layout.addView(bondedLabel);

		layout.addView(bondedListView);

		layout.addView(statusText);

		layout.addView(foundListView);

		layout.addView(scanButton);

		layout.addView(closeButton);

		statusText.setVisibility(View.GONE);

		foundListView.setVisibility(View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 comes from openEnableRequest. EnabledCheckRunnable stopped the poller
		// before asking, so a fresh poller is started on RESULT_OK. Request code 2 from the
		// settings screen is ignored.
		if (requestCode == 1)
		{

			if (resultCode == Activity.RESULT_OK)
			{
				//选择了打开蓝牙，则检测是否有可连接设备
				new Thread(new BondPollRunnable(this)).start();

			} else if (resultCode == Activity.RESULT_CANCELED)
			{

				setResult(3);

				finish();
			}
		}
	}

	/**
	 * These field initializers run before onCreate, so buildLayout finds both listeners already
	 * set.
	 */
	private AdapterView.OnItemClickListener bondedClickListener = new DeviceItemClickListener(
			this);

	private AdapterView.OnItemClickListener foundClickListener = new SettingsItemClickListener(
			this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		receiver = new DiscoveryReceiver(this);

		// Both lists must exist before buildLayout wraps them in adapters and before the receiver
		// can fill them.
		foundList = new ArrayList();
		bondedList = new ArrayList();
		connector = BluetoothConnector.getInstance();

		// Must come before buildLayout, because window features have to be requested before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setTitle("蓝牙设备");

		buildLayout();

		bindListeners();

		setListHeight(bondedListView, (int) (screenHeight * .4));

		setListHeight(foundListView, (int) (screenHeight * .4));

		registerDiscoveryReceiver();

		initBluetooth();

	}

	@Override
	protected void onDestroy()
	{

		// Ends the poller loop after its current sleep of up to 1.5 s.
		destroyed = true;
		//注销广播
		unregisterReceiver(receiver);

		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back behaves like the close button: result 1, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)// 触发关闭按钮
		{

			setResult(1);

			finish();

		} else
		{

			return super.onKeyDown(keyCode, event);
		}

		return true;
	}


}
