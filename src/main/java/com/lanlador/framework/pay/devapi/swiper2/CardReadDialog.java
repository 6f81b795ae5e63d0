package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bbpos.wisepad.WisePadController;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth reader picker of the WisePad drivers (BbposBlueEmvSwiper, BbposBtCardService).
 * show() lists the paired readers through startScanBTv2; the holder taps one and startBTv2 opens
 * the link. The owning driver's listener forwards the scan and link events here: onDeviceList
 * (null when nothing was found) and onDeviceConnected, which closes the dialog and sends message 2
 * (obj = the reader's name) to the driver's handler.
 * <p>
 * The cancel button sets {@link #dismissed} before cancelling, so the driver's cancel listener
 * does not reconnect, and closes the screen. The back key cancels without the flag: the driver
 * opens the picker again.
 */
public class CardReadDialog extends Dialog {

	/** Reader names the scan keeps (null = every paired device). */
	static final String[] DEVICE_NAMES = null;
	/** Scan time given to startScanBTv2, in seconds. */
	static final int SCAN_SECONDS = 120;

	private final Activity activity;
	private final WisePadController controller;
	private final Handler handler;
	/**
	 * devices and adapter are always filled and cleared together. A list position therefore
	 * indexes devices directly.
	 */
	private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private final ArrayAdapter<String> adapter;
	private final TextView statusView;
	/** Set when the holder leaves on purpose (cancel button) or a reader got connected. */
	public boolean dismissed = false;

	public CardReadDialog(Activity activity, WisePadController controller, Handler handler) {
		super(activity);
		this.activity = activity;
		this.controller = controller;
		this.handler = handler;
		setTitle("请选择蓝牙刷卡器");

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// 12 dp converted to pixels, for example density 2.0 gives 24 px.
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);

		statusView = new TextView(activity);
		root.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connect(position);
			}
		});
		// Height 0 with weight 1 gives the list all the space left between the status text and the
		// button.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before cancel(), so the driver's cancel listener already sees a
				// deliberate exit and does not reconnect.
				dismissed = true;
				// The scan is stopped before the screen closes so that it does not keep running.
				CardReadDialog.this.controller.stopScanBTv2();
				cancel();
				CardReadDialog.this.activity.finish();
			}
		});
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** Opens the picker and lists the readers. */
	@Override
	public void show() {
		// Nothing is shown over a finishing activity, and no scan is started for it.
		if (activity.isFinishing()) {
			return;
		}
		// Each show is a new session. The flag is cleared, and old rows are dropped so stale
		// positions cannot point at earlier devices.
		dismissed = false;
		devices.clear();
		adapter.clear();
		statusView.setText("正在搜索蓝牙...");
		super.show();
		controller.startScanBTv2(DEVICE_NAMES, SCAN_SECONDS);
	}

	/** The scan's result; null when no reader was found (or the scan timed out). */
	public void onDeviceList(List found) {
		devices.clear();
		adapter.clear();
		if (found == null || found.isEmpty()) {
			statusView.setText("没有找到蓝牙刷卡器,请打开刷卡器并与手机配对");
			return;
		}
		for (Object o : found) {
			BluetoothDevice d = (BluetoothDevice) o;
			devices.add(d);
			String name = d.getName();
			// A device with a null or empty name is listed by its address.
			adapter.add(name == null || name.length() == 0 ? d.getAddress() : name);
		}
		statusView.setText("请选择蓝牙刷卡器");
	}

	/** The link to the picked reader is up: close and let the driver read the reader's KSN. */
	public void onDeviceConnected(BluetoothDevice device) {
		// The flag is set before dismiss(), so the driver sees a finished picker rather than a
		// back-key cancel.
		dismissed = true;
		// This may run after the dialog has already closed.
		if (isShowing()) {
			dismiss();
		}
		String name = device == null ? "" : device.getName();
		// A null device or name is sent as "".
		handler.obtainMessage(2, name == null ? "" : name).sendToTarget();
	}

	void connect(int position) {
		// Taps outside the current list are ignored, since onDeviceList can clear the list at any
		// time.
		if (position < 0 || position >= devices.size()) {
			return;
		}
		BluetoothDevice device = devices.get(position);
		// The scan is stopped before startBTv2 opens the link to the chosen device.
		controller.stopScanBTv2();
		statusView.setText("正在连接" + (device.getName() == null ? "" : device.getName()) + "...");
		controller.startBTv2(device);
	}
}
