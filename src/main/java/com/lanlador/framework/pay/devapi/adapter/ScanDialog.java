/*
 * Shows a dialog listing Bluetooth devices, paired ones first and then any later passed to
 * addDevices, and opens an RFCOMM link to the one tapped. The connection runs on a worker thread;
 * on success the socket's streams go to the card reader API and the dialog closes, and each step
 * is reported to the caller's handler. The devices list is the single store behind the list view,
 * so a position in onItemClick indexes straight into it.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.mpos.MposInstructApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙刷卡头选择: 列出已配对和搜索到的设备, 选中后连接, 把连接的数据流交给刷卡头指令接口。
 * 结果经handler通知: 1 状态文字, 2 连接成功, 3 连接失败(obj为设备名)。
 */
public class ScanDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Service UUID the RFCOMM socket is created for; the tapped device needs a matching service
     * record for connect to succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public boolean deviceSelected = false;
    public TextView statusText;
    private final Activity activity;
    private final MposInstructApi cardReader;
    private final Handler handler;
    /**
     * Backs the list view; the shown code only appends to it, so a position stays tied to the same
     * device while the dialog is open.
     */
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private DeviceListAdapter adapter;

    public ScanDialog(Activity activity, MposInstructApi cardReader, Handler handler) {
        super(activity);
        this.activity = activity;
        this.cardReader = cardReader;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("蓝牙设备");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(activity);
        statusText.setText("搜索中...");
        layout.addView(statusText);
        ListView listView = new ListView(activity);
        adapter = new DeviceListAdapter(activity, android.R.layout.simple_list_item_1, devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        layout.addView(listView);
        setContentView(layout);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Paired devices are added before discovery starts, so they show before any scan result
        // exists.
        addDevices(new ArrayList<BluetoothDevice>(bluetoothAdapter.getBondedDevices()));
        bluetoothAdapter.startDiscovery();
    }

    /**
     * 加入搜索到的设备, 已有的不重复加入
     */
    public void addDevices(List list) {
        for (Object device : list) {
            // Duplicates are dropped through BluetoothDevice.equals, which compares addresses, so
            // a paired device found again by discovery is not listed twice.
            if (!devices.contains(device)) {
                devices.add((BluetoothDevice) device);
            }
        }
        // The adapter exists only after onCreate; an earlier call still adds to devices, which the
        // adapter is later built on.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        deviceSelected = true;
        // Discovery is stopped before the connection attempt so the scan does not run alongside
        // it.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        final BluetoothDevice device = devices.get(position);
        String text = device.getName() + "连接中,请稍候...";
        statusText.setText(text);
        handler.sendMessage(handler.obtainMessage(1, text));
        new Thread() {
            @Override
            public void run() {
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect blocks until the link is up or fails, which is why this runs on the
                    // worker thread; any IOException here or from the streams ends in message 3.
                    socket.connect();
                    cardReader.transfer(0, socket.getInputStream(), socket.getOutputStream());
                    dismiss();
                    handler.sendMessage(handler.obtainMessage(2, device.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(3, device.getName()));
                }
            }
        }.start();
    }
}
