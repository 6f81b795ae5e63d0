/*
 * Shows a dialog that scans for Bluetooth devices through the swiper reader, lists what Android
 * discovery reports and starts a connection to the row the user taps. onCreate must run first: it
 * creates the device list, builds the views, starts a scan by clicking its own search button and
 * registers ScanReceiver for ACTION_FOUND and DISCOVERY_FINISHED, which feed addDevice. A tapped
 * row stops the scan, posts message 1 with a progress text to the caller's handler and hands the
 * device to ScanConnectThread. The reader field is static so that thread can reach it, and dismiss
 * unregisters the receiver.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalia.p27.lib.swiper.CdcSwiperController;
import com.lanlador.framework.pay.devapi.bluetooth2.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScanDialog extends Dialog implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    private DeviceListAdapter adapter;
    private List devices;
    private ListView deviceList;
    public TextView statusText;
    private TextView emptyText;
    private Button searchButton;
    private Button closeButton;
    private int screenHeight;
    /**
     * Each constructor call overwrites this static field, so ScanConnectThread uses the reader of
     * the most recently built dialog.
     */
    static CdcSwiperController reader = null;
    public boolean cancelled;
    /**
     * Set to this in onCreate; cancelScan calls through it, so cancelScan depends on onCreate
     * having run.
     */
    private ScanDialog dialog;
    private Activity activity;
    Handler handler;
    /**
     * Becomes true only once onCreate has registered the receiver, so dismiss skips unregistering
     * for a dialog that was never shown.
     */
    private boolean receiverRegistered;
    private final BroadcastReceiver receiver;

    public ScanDialog(Activity activity, CdcSwiperController reader, Handler handler) {
        super(activity);
        adapter = null;
        devices = null;
        deviceList = null;
        statusText = null;
        emptyText = null;
        searchButton = null;
        closeButton = null;
        screenHeight = 0;
        cancelled = false;
        receiverRegistered = false;
        receiver = new ScanReceiver(this);
        this.activity = activity;
        ScanDialog.reader = reader;
        this.handler = handler;
    }

    /**
     * Measures every row with an unspecified size and sums the heights, and pins the list height
     * to the limit only when that sum is larger; otherwise the existing wrap-content height stays.
     * With a 1920-pixel screen the callers pass 768, so ten rows of 100 pixels are capped at 768
     * and the list scrolls.
     */
    private void limitListHeight(ListView listview, int height) {
        android.widget.ListAdapter listadapter = listview.getAdapter();
        int count = listadapter.getCount();
        int listHeight = 0;
        for (int k = 0; k < count; k++) {
            View view = listadapter.getView(k, null, listview);
            view.measure(0, 0);
            listHeight += view.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams layoutparams = listview.getLayoutParams();
        if (listHeight > height) {
            layoutparams.height = height;
        }
        listview.setLayoutParams(layoutparams);
    }

    private void buildLayout() {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setOrientation(1);
        setContentView(linearlayout);
        statusText = new TextView(activity);
        statusText.setBackgroundColor(Color.rgb(210, 210, 210));
        statusText.setPadding(10, 0, 0, 0);
        statusText.setText("");
        statusText.setTextColor(Color.rgb(0, 0, 0));
        searchButton = new Button(activity);
        searchButton.setText("搜索蓝牙设备");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        searchButton.setLayoutParams(params);
        searchButton.setOnClickListener(this);
        closeButton = new Button(activity);
        closeButton.setText("关闭");
        params = new ViewGroup.LayoutParams(-1, -2);
        closeButton.setLayoutParams(params);
        closeButton.setOnClickListener(this);
        // The adapter is built over the devices list itself, so devices must already exist here,
        // and later changes to it show after notifyDataSetChanged.
        adapter = new DeviceListAdapter(activity, android.R.layout.simple_list_item_1, devices);
        deviceList = new ListView(activity);
        deviceList.setScrollbarFadingEnabled(false);
        params = new ViewGroup.LayoutParams(-1, -2);
        deviceList.setLayoutParams(params);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(this);
        linearlayout.addView(statusText);
        linearlayout.addView(deviceList);
        emptyText = new TextView(activity);
        params = new ViewGroup.LayoutParams(-1, -2);
        emptyText.setLayoutParams(params);
        emptyText.setText("未找到设备");
        // 17 is Gravity.CENTER and visibility 8 is GONE, so the empty message stays hidden until
        // addDevice finds no devices.
        emptyText.setGravity(17);
        emptyText.setVisibility(8);
        linearlayout.addView(emptyText);
        linearlayout.addView(searchButton);
        linearlayout.addView(closeButton);
    }

    /**
     * Tells the caller through message 2 with an empty string, then cancels through the dialog
     * field that onCreate sets.
     */
    public void cancelScan() {
        handler.sendMessage(handler.obtainMessage(2, ""));
        cancelled = true;
        dialog.cancel();
    }

    /**
     * ScanReceiver calls this with each found device, and with null when discovery finishes; null
     * only refreshes the view, and a device already listed is not added again. The list and
     * adapter change under the list's lock, then the height is capped again at 40% of the screen
     * and the search button comes back.
     */
    public void addDevice(BluetoothDevice bluetoothdevice) {
        statusText.setText("搜索完毕");
        synchronized (devices) {
            if (bluetoothdevice != null && !devices.contains(bluetoothdevice)) {
                devices.add(bluetoothdevice);
            }
            adapter.notifyDataSetChanged();
        }
        limitListHeight(deviceList, (int) (0.4 * screenHeight));
        searchButton.setVisibility(0);
        if (devices == null || devices.size() == 0) {
            emptyText.setVisibility(0);
        } else {
            emptyText.setVisibility(8);
        }
    }

    @Override
    public void dismiss() {
        // A failure to unregister is only logged, so the dialog is still dismissed.
        try {
            if (receiverRegistered) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.dismiss();
    }

    public void onClick(View view) {
        // A new search empties the list first, so results from an earlier scan do not remain; the
        // button stays hidden until addDevice shows it again.
        if (view == searchButton) {
            synchronized (devices) {
                devices.clear();
                adapter.notifyDataSetChanged();
            }
            reader.startScan((String[]) null, 120L);
            statusText.setText("搜索中...");
            deviceList.setVisibility(0);
            emptyText.setVisibility(0);
            searchButton.setVisibility(8);
        } else if (view == closeButton) {
            reader.stopScan();
            cancelled = true;
            // Closing is left to the activity by sending it a back key with no event object.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        dialog = this;
        // The screen height is read once here and sets the 40% list cap for both limitListHeight
        // callers.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        devices = new ArrayList();
        // 5 is Window.FEATURE_INDETERMINATE_PROGRESS; Android requires this request before
        // setContentView, which buildLayout calls next.
        requestWindowFeature(5);
        setTitle("蓝牙设备");
        buildLayout();
        limitListHeight(deviceList, (int) (0.4 * screenHeight));
        // Runs onClick for the search button, so a scan starts as soon as the dialog opens, before
        // the receiver below is registered.
        searchButton.performClick();
        IntentFilter intentfilter = new IntentFilter("android.bluetooth.device.action.FOUND");
        intentfilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        activity.registerReceiver(receiver, intentfilter);
        receiverRegistered = true;
    }

    /**
     * Position k indexes devices directly because the adapter shows that same list in the same
     * order. The scan is stopped before connecting, and the connect runs on ScanConnectThread to
     * keep it off the UI thread; a device with no name shows as "null" in the message.
     */
    public void onItemClick(AdapterView adapterview, View view, int k, long l) {
        reader.stopScan();
        BluetoothDevice bluetoothdevice = (BluetoothDevice) devices.get(k);
        String s = (new StringBuilder(String.valueOf(bluetoothdevice.getName()))).append("连接中,请稍候...").toString();
        handler.sendMessage(handler.obtainMessage(1, s));
        statusText.setText(s);
        (new ScanConnectThread(this, bluetoothdevice)).start();
    }

}
