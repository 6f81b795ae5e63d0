/*
 * Relays a tap on an action sheet row to the caller's OnItemClickListener with the row's 1-based
 * position, then dismisses the sheet's dialog.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final ActionSheetDialog dialog;
	private final OnItemClickListener listener;
	private final int position;

	ItemClickListener(ActionSheetDialog dialog, OnItemClickListener listener, int position) {
		this.dialog = dialog;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.listener.onItemClick(position);
		// 控制点击后消失
		this.dialog.dialog.dismiss();
	}
}
