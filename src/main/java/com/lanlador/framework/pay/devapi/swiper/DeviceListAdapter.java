/*
 * Binds each DeviceItem into a list row and gives the row's connect button its own
 * ConnectClickListener with the row position, the reader callback and the handler. That position
 * later indexes the dialog's deviceIdentifiers, so that list must line up with the adapter's
 * items.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.ui.BaseListAdapter;
import com.lanlador.framework.pay.ui.ViewFinder;

import java.util.List;

class DeviceListAdapter extends BaseListAdapter {
	private final Handler handler;
	private final BleCardReader callback;
	final BluetoothDeviceDialog dialog;

	DeviceListAdapter(BluetoothDeviceDialog dialog, Context context, List items, int layoutId,
			BleCardReader callback, Handler handler) {
		super(context, items, layoutId);
		this.dialog = dialog;
		this.callback = callback;
		this.handler = handler;
	}

	public void bindView(int position, DeviceItem item, View view) {
		ImageView imageview = (ImageView) ViewFinder.findCachedView(view,
				R.id.deviceIcon);
		TextView nameText = (TextView) ViewFinder.findCachedView(view,
				R.id.desc);
		TextView labelText = (TextView) ViewFinder.findCachedView(view,
				R.id.deviceText);
		Button button = (Button) ViewFinder
				.findCachedView(view, R.id.connect);
		imageview.setImageResource(item.getIconRes());
		nameText.setText(item.getName());
		labelText.setText(item.getLabel());
		// A new listener is set on every bind, so a reused row view connects to the position it
		// now shows, not the one it showed before.
		button.setOnClickListener(new ConnectClickListener(this, callback,
				position, handler));
	}

	@Override
	public void bindView(int position, Object item, View view) {
		bindView(position, (DeviceItem) item, view);
	}
}
