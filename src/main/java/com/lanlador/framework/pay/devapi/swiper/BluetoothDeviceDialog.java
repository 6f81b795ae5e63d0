/*
 * Drives a Bluetooth reader picker through five panels (searching, results, connecting, success
 * and failed) by showing one LinearLayout and hiding the rest. The constructor binds the views and
 * attaches a DeviceListAdapter over deviceItems. It then empties both device lists, shows the
 * search panel and passes itself to callback.searchDevices as the DeviceSearchListener. Each
 * discoverOneDevice call adds the device, resizes the list view and switches to the results panel,
 * and discoverComplete then chooses between the list and the empty text. Any close icon dismisses
 * the dialog and stops the search, while the re-search button clears the lists and searches again.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.ui.BaseListAdapter;
import com.itron.android.bluetooth.DeviceInfo;
import com.itron.android.bluetooth.DeviceSearchListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BluetoothDeviceDialog extends Dialog implements OnClickListener,DeviceSearchListener{
	private static final String[] deviceNamePrefixes =  { "BBPOS", "WisePad", "WP", "W+", "MPOS", "M360","M368", "M188", "M198"};
	/**
	 * Set to this dialog in onCreate and null until then.
	 */
	BluetoothDeviceDialog instance;
	private ImageView searchCloser, searchAnim, resultCloser;
	private TextView emptyText;
	private LinearLayout searchLayout, resultLayout, connectLayout, successLayout, failedLayout;
	private ListView resultList;
	private Button reSearchButton,confirmButton;
	private BleCardReader callback;
	/**
	 * Read from resources in a field initializer, which runs after the Dialog super constructor,
	 * so getContext() already has a context to return.
	 */
	public String title = BluetoothDeviceDialog.this.getContext().getResources().getString(R.string.bluetooch_dev_list);
	private Handler handler;
	private ImageView connectCloser,connectAnim,successCloser,failedCloser;
	private Button rebindButton;
	
	/**
	 * deviceItems holds one DeviceItem per device name; deviceIdentifiers holds one
	 * "name\nidentifier" string per device.
	 */
	private List deviceItems = new ArrayList();
	List deviceIdentifiers = new ArrayList();
	private BaseListAdapter adapter = null;
	/*
	 * 扫描周边设备列表
	 */
	public BluetoothDeviceDialog(Activity cx, BleCardReader callback,Handler handler) {
		super(cx, R.style.dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_aicscan_dialog);
		this.setCancelable(false);
		
		this.callback = callback;
		this.handler = handler;
		
		searchCloser = (ImageView)this.findViewById(R.id.searchCloser);
		searchAnim = (ImageView)this.findViewById(R.id.searchAnim);
		emptyText = (TextView)this.findViewById(R.id.empty);
		searchLayout = (LinearLayout)this.findViewById(R.id.searcherLayout);
		
		resultCloser = (ImageView)this.findViewById(R.id.resultCloser);
		resultList =  (ListView)this.findViewById(R.id.resultList);
		reSearchButton = (Button)this.findViewById(R.id.reSearchw);
		resultLayout = (LinearLayout)this.findViewById(R.id.resultLayout);
		
		reSearchButton = (Button)this.findViewById(R.id.reSearchw);
		
		connectLayout = (LinearLayout)this.findViewById(R.id.connectLayout);
		connectAnim = (ImageView)this.findViewById(R.id.connectAnim);
		// Device type 25 swaps in a different connection animation, and every other type keeps the
		// drawable from the layout.
		if(PayConfig.deviceType == 25){
			connectAnim.setImageResource(R.drawable.animation_bbpos_dfb_connection);
		}
			
		connectCloser = (ImageView)this.findViewById(R.id.connectCloser);
		
		successLayout = (LinearLayout)this.findViewById(R.id.successLayout);
		successCloser = (ImageView)this.findViewById(R.id.successCloser);
		confirmButton = (Button)this.findViewById(R.id.confirm);
		
		failedLayout = (LinearLayout)this.findViewById(R.id.failedLayout);
		rebindButton = (Button)this.findViewById(R.id.rebind);
		failedCloser = (ImageView)this.findViewById(R.id.failedCloser);
		
		searchCloser.setOnClickListener(this);
		resultCloser.setOnClickListener(this);
		connectCloser.setOnClickListener(this);
		successCloser.setOnClickListener(this);
		failedCloser.setOnClickListener(this);
		reSearchButton.setOnClickListener(this);
		
		// The adapter is built over the same deviceItems list that discoverOneDevice fills, and it
		// also receives this dialog, callback and handler.
		resultList.setAdapter(adapter = new DeviceListAdapter(this, this.getContext(), deviceItems, R.layout.layout_bluetooth_item, callback, handler));
		
		// Starts from empty lists and a refreshed adapter before the first search is requested.
		synchronized(deviceIdentifiers) {
			deviceIdentifiers.clear();
			deviceItems.clear();
			adapter.notifyDataSetChanged();
		}
		this.showSearching();
		// Searching begins here during construction, and onCreate later clicks re-search, which
		// clears the lists and starts a second search when the dialog is first created.
		this.callback.searchDevices(this);
	}

	/**
	 * Matches by name only, so a device whose name is already listed counts as present even when
	 * its identifier differs; an empty list returns false.
	 */
	private boolean containsDevice(DeviceItem di, List dis) {
		Iterator i = dis.iterator();
		while (i.hasNext()) {
			final DeviceItem dInfo = (DeviceItem) i.next();
			if (dInfo.getName().equals(di.getName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 显示扫描动画
	 */
	public void showSearching() {
		searchLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		connectLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		
		// The cast requires searchAnim to hold an AnimationDrawable, and the isRunning check
		// avoids restarting it when the panel is shown again after a re-search.
		AnimationDrawable searchAnimation = (AnimationDrawable)searchAnim.getDrawable();
		if(!searchAnimation.isRunning()){
			searchAnimation.start();
		}
	}

	/**
	 * Sets the ListView height to the sum of its rows plus the dividers between them, so every row
	 * fits without scrolling the list. For example, three rows of 60 px with a 2 px divider give
	 * 180 + 2 × 2 = 184 px. A null adapter leaves the layout untouched.
	 */
	public void setListViewHeight(ListView list) {
		// 获取listview的adapter
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// getView is called with a null convertView, so each row is built fresh, and measure(0, 0)
		// passes UNSPECIFIED specs so that each row reports its natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, list);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		list.setLayoutParams(params);
	}
	
	/**
	 * 显示扫描结果
	 */
	public void showResults(boolean empty) {
		// The flag chooses between the list and the empty text, and the other four panels are
		// hidden either way.
		searchLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		connectLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		if(empty){
			resultList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}else{
			resultList.setVisibility(View.VISIBLE);
			this.emptyText.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 显示连接动画
	 */
	public void showConnecting(){
		// Only swaps panels and starts the connect animation, which must be an AnimationDrawable;
		// it does not touch the search or the reader.
		searchLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		connectLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		
		AnimationDrawable connectAnimation = (AnimationDrawable)connectAnim.getDrawable();
		if(!connectAnimation.isRunning()){
			connectAnimation.start();
		}
	}
	
	/**
	 * A disconnection takes no action, so whichever panel is shown stays.
	 */
	@Override
	public void disConnected() {
		
	}

	/**
	 * Chooses the panel from deviceIdentifiers, which gains an entry with every new device, so an
	 * empty list means nothing was found.
	 */
	@Override
	public void discoverComplete() {
		if(deviceIdentifiers!=null&&deviceIdentifiers.size()>0){
			showResults(false);
		}else{
			showResults(true);
		}
	}

	/**
	 * Rows are deduplicated by name but identifiers by the full "name\nidentifier" text, so two
	 * devices sharing a name give one row and two identifier strings. Rediscovering the same
	 * device changes neither list.
	 */
	@Override
	public void discoverOneDevice(DeviceInfo aDeviceInfo) {
		String toAdd = aDeviceInfo.name + "\n" + aDeviceInfo.identifier;
		synchronized (deviceItems) {
			
			DeviceItem info = new DeviceItem(this,aDeviceInfo.name);
			if(!this.containsDevice(info, deviceItems)){
				deviceItems.add(info);
			}
			if(!deviceIdentifiers.contains(toAdd)){
				deviceIdentifiers.add(toAdd);
			}
			// setItems receives the same list object, and the list view is then resized to fit the
			// new row count.
			adapter.setItems(deviceItems);
			setListViewHeight(resultList);
		}
		// The results panel is shown on every discovery, before discoverComplete arrives.
		showResults(false);
	}

	/**
	 * Only the close icons set this to true, and re-search does not reset it.
	 */
	public boolean cancelled = false;
	@Override
	public void onClick(View v) {
		// Each of the five close icons ends the flow: the dialog is dismissed, the search is
		// stopped and cancelled is set, in that order.
		if(v.getId()==searchCloser.getId() 
				|| v.getId()==resultCloser.getId()
				|| v.getId()==connectCloser.getId()
				|| v.getId()==successCloser.getId()
				|| v.getId()==failedCloser.getId()){//中止扫描
			BluetoothDeviceDialog.this.dismiss();
			callback.stopSearchDevices();
			cancelled = true;
		} else if(v.getId()==reSearchButton.getId()){//重新搜索	
			// The same reset as the constructor: both lists are emptied and the adapter is
			// notified before a new search is requested.
			synchronized (deviceIdentifiers) {
				deviceIdentifiers.clear();
				deviceItems.clear();
				adapter.notifyDataSetChanged();
			}
			this.showSearching();
			this.callback.searchDevices(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.instance = this;
		// performClick runs onClick for the re-search button, which clears the lists and restarts
		// the search the constructor already began.
		reSearchButton.performClick();
	}
}
