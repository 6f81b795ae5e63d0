/*
 * Shows a dialog that lists bonded Bluetooth devices and devices found by discovery, and starts a
 * card-reader connection when the user taps one. onCreate must run first: it allocates both device
 * lists, builds the views, fills the paired list and registers FoundDeviceReceiver, which then
 * feeds every discovery result into addFoundDevice. A tap cancels discovery, posts message 0x01 to
 * the handler and starts a PairedConnectThread or FoundConnectThread, whose open listener calls
 * back into onDeviceConnected to report the device and close the dialog. Every add, remove or
 * clear of foundDevices holds foundDevices itself as the lock.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landicorp.android.mpos.reader.LandiMPos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothScanDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The activity owns the receiver registration and is used to build every view; reader is
     * overwritten by whichever connect thread runs; handler receives code 0x01 with the connecting
     * text, 0x02 with the connected device's name and 0x03 with the address of a device whose open
     * attempt threw.
     */
    Activity activity;
    LandiMPos reader;
    Handler handler;

    /**
     * Set in onCreate and used by onDeviceConnected to cancel the dialog, so it is null until the
     * dialog has been created.
     */
    private BluetoothScanDialog selfDialog;

    // 列表显示数据相关
    private DeviceListAdapter pairedAdapter = null;
    /**
     * Holds BluetoothDevice objects and stays null until onCreate, which must allocate it before
     * initViews because the adapters receive this list reference.
     */
    private List pairedDevices = null;
    private ListView pairedListView = null;
    private TextView pairedTitle = null;
    private TextView emptyPaired = null;

    private DeviceListAdapter foundAdapter = null;
    /**
     * Also serves as the lock object for edits to itself and to the paired/found overlap in
     * loadPairedDevices.
     */
    private List foundDevices = null;
    private ListView foundListView = null;
    public TextView statusText = null;
    private TextView emptyFound = null;

    // 按钮，窗口相关
    private Button searchButton = null;
    private Button closeButton = null;

    /**
     * Pixel height of the default display, read in onCreate; both lists are capped at 40% of it,
     * e.g. 1920 gives a cap of 768.
     */
    private int displayHeight = 0;

    // 是否已经连接,
    public boolean connected = false;
    /**
     * Guards the unregister in dismiss so that dismissing a dialog whose onCreate never ran does
     * not unregister a receiver that was never registered; connected is set true both on a
     * successful open and by the close button.
     */
    private boolean receiverRegistered = false;

    /**
     * The same instance is registered in onCreate and unregistered in dismiss, which the
     * unregister call requires.
     */
    private final BroadcastReceiver foundReceiver = new FoundDeviceReceiver(this);

    public BluetoothScanDialog(Activity activity, LandiMPos reader, Handler handler) {

        super(activity);
        this.activity = activity;
        this.reader = reader;
        this.handler = handler;

    }

    /**
     * 初始化相关控件
     */
    private void initViews() {
        // Top-to-bottom order is paired title, paired list, empty-paired label, status text, found
        // list, empty-found label, search button, close button; both lists share this as item
        // listener and onItemClick tells them apart by parent.
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mainLayout);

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
        searchButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchButton.setOnClickListener(this);

        closeButton = new Button(activity);
        closeButton.setText("关闭");
        closeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeButton.setOnClickListener(this);

        // The adapters keep the list references, so later edits to pairedDevices or foundDevices
        // appear only after notifyDataSetChanged.
        pairedAdapter = new DeviceListAdapter(activity,
                android.R.layout.simple_list_item_1, pairedDevices);
        foundAdapter = new DeviceListAdapter(activity,
                android.R.layout.simple_list_item_1, foundDevices);

        pairedListView = new ListView(activity);
        pairedListView.setScrollbarFadingEnabled(false);
        pairedListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pairedListView.setAdapter(pairedAdapter);
        pairedListView.setOnItemClickListener(this);

        foundListView = new ListView(activity);
        foundListView.setScrollbarFadingEnabled(false);
        foundListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        foundListView.setAdapter(foundAdapter);
        foundListView.setOnItemClickListener(this);

        mainLayout.addView(pairedTitle);
        mainLayout.addView(pairedListView);

        // Starts hidden; loadPairedDevices shows it when no device is bonded.
        emptyPaired = new TextView(activity);
        emptyPaired.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyPaired.setText("未配对设备");
        emptyPaired.setGravity(Gravity.CENTER);
        emptyPaired.setVisibility(View.GONE);
        mainLayout.addView(emptyPaired);

        mainLayout.addView(statusText);
        mainLayout.addView(foundListView);
        emptyFound = new TextView(activity);
        emptyFound.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyFound.setText("未找到设备");
        emptyFound.setGravity(Gravity.CENTER);
        emptyFound.setVisibility(View.GONE);
        mainLayout.addView(emptyFound);
        mainLayout.addView(searchButton);
        mainLayout.addView(closeButton);
    }

    /**
     * 限制列表高度
     *
     * @param listView  列表
     * @param maxHeight 最大高度
     */
    private void limitListHeight(ListView listView, int maxHeight) {
        // Sums the unconstrained measured height of every row (measure(0, 0) passes unspecified
        // specs) and pins the height to maxHeight only when the sum exceeds it, e.g. 10 rows of 96
        // px give 960 > 768 so height becomes 768, while 3 rows give 288 and the height is left as
        // it was. Once pinned, a later shorter list keeps the pinned height because the else case
        // leaves params untouched.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (totalHeight > maxHeight) {
            params.height = maxHeight;
        }
        listView.setLayoutParams(params);
    }

    /**
     * 装载已经配对的设备
     */
    private void loadPairedDevices() {
        // Rebuilds the paired list from the adapter's bonded set and removes each bonded device
        // from the found list, so one device never shows in both lists; BluetoothDevice equality
        // is by address, which is what contains and remove compare.
        pairedDevices.clear();

        // 枚举已经配对的设备
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set paired = adapter.getBondedDevices();
        if (paired.size() > 0) {
            emptyPaired.setVisibility(View.GONE);

            for (Iterator iter = paired.iterator(); iter.hasNext(); ) {
                BluetoothDevice d = (BluetoothDevice) iter.next();
                synchronized (foundDevices) {
                    if (!pairedDevices.contains(d)) {
                        pairedDevices.add(d);
                        foundDevices.remove(d);
                    }
                }
            }
            // The found adapter is refreshed only when at least one bonded device exists, since
            // only then can removals have happened.
            foundAdapter.notifyDataSetChanged();
        } else {
            emptyPaired.setVisibility(View.VISIBLE);
        }
        pairedAdapter.notifyDataSetChanged();

    }

    /**
     * 新增搜索到的设备并显示在界面上
     *
     * @param device
     */
    public void addFoundDevice(BluetoothDevice device) {
        // Called for every ACTION_FOUND broadcast and once with null when discovery finishes; the
        // status text is set on each call, and a null device adds nothing but still refreshes the
        // list, its height cap, the search button and the empty label.
        statusText.setText("搜索完毕");
        synchronized (foundDevices) {
            // A device already in either list is skipped, so repeated broadcasts for the same
            // address add it once.
            if (device != null && !foundDevices.contains(device) && !pairedDevices.contains(device)) {
                foundDevices.add(device);
            }
            foundAdapter.notifyDataSetChanged();
        }
        limitListHeight(foundListView, (int) (displayHeight * 0.4));
        searchButton.setVisibility(View.VISIBLE);
        if (foundDevices == null || foundDevices.size() == 0) {
            emptyFound.setVisibility(View.VISIBLE);

        } else {
            emptyFound.setVisibility(View.GONE);
        }
    }

    /**
     * 连接上蓝牙
     *
     * @param device
     */
    public void onDeviceConnected(BluetoothDevice device) {
        // The device name goes to the handler before cancel, and Dialog.cancel ends in the
        // overridden dismiss, which unregisters the receiver.
        handler.sendMessage(handler.obtainMessage(0x02, device.getName()));
        connected = true;
        selfDialog.cancel();

    }

    @Override
    public void dismiss() {
        // Unregister errors are printed and swallowed so super.dismiss always runs;
        // receiverRegistered is never reset, so a second dismiss tries to unregister again and
        // lands in this catch.
        try {
            if (receiverRegistered) {
                activity.unregisterReceiver(foundReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Search clears old results before discovery starts, shows the empty label until the first
        // result arrives and hides the search button, which addFoundDevice makes visible again.
        if (view == searchButton) {
            synchronized (foundDevices) {
                foundDevices.clear();
                foundAdapter.notifyDataSetChanged();
            }
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
            statusText.setText("搜索中...");
            foundListView.setVisibility(View.VISIBLE);
            emptyFound.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);

        } else if (view == closeButton) {
            // Close stops discovery, sets connected, then forwards a back key with a null event to
            // the activity's onKeyDown.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            connected = true;
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the lists are allocated before initViews so the adapters get non-null
        // lists, requestWindowFeature precedes the setContentView inside initViews as Android
        // requires, and loadPairedDevices fills the list before limitListHeight measures its rows.
        selfDialog = this;
        displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        foundDevices = new ArrayList();
        pairedDevices = new ArrayList();
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        this.setTitle("蓝牙设备");

        // 初始化界面
        initViews();

        // 装载已经配对的设备
        loadPairedDevices();

        // 限制列表高度
        limitListHeight(pairedListView, (int) (displayHeight * 0.4));
        limitListHeight(foundListView, (int) (displayHeight * 0.4));

        // 注册广播消息以收听系统发现设备的消息
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Discovery end reaches the dialog as addFoundDevice(null) through the receiver.
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(foundReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Discovery is stopped before either connection attempt; position indexes the list bound
        // to the tapped view, and the two branches differ only in the thread class started.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        if (parent == pairedListView) {
            BluetoothDevice device = (BluetoothDevice) pairedDevices.get(position);
            String message = device.getName() + "连接中,请稍候...";

            handler.sendMessage(handler.obtainMessage(0x01, message));
            statusText.setText(message);
            new PairedConnectThread(this, device).start();
        } else if (parent == foundListView) {
            BluetoothDevice device = (BluetoothDevice) foundDevices.get(position);
            String message = device.getName() + "连接中,请稍候...";
            handler.sendMessage(handler.obtainMessage(0x01, message));
            statusText.setText(message);

            new FoundConnectThread(this, device).start();
        }

    }

}
