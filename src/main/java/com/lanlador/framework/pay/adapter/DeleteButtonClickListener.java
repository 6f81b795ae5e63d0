/*
 * Forwards a tap on a payee row's delete control to the adapter's showDeleteConfirm, passing the
 * card and row position captured when the listener was created.
 */
package com.lanlador.framework.pay.adapter;

import android.view.View;

import com.lanlador.framework.pay.model.RemitInfo;

class DeleteButtonClickListener implements View.OnClickListener {
	final PayeeCardAdapter adapter;
	private final RemitInfo card;
	private final int position;

	DeleteButtonClickListener(PayeeCardAdapter adapter, RemitInfo card, int position) {
		this.adapter = adapter;
		this.card = card;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showDeleteConfirm(this.card, this.position);
	}
}
