/*
 * Returns the chosen payee card to the calling screen: on tap it sets result code 273 with the
 * card under the "zzhk" extra and finishes the adapter's activity.
 */
package com.lanlador.framework.pay.adapter;

import android.content.Intent;
import android.view.View;

import com.lanlador.framework.pay.model.RemitInfo;

class SelectCardClickListener implements View.OnClickListener {
	final PayeeCardAdapter adapter;
	private final RemitInfo card;

	SelectCardClickListener(PayeeCardAdapter adapter, RemitInfo pcard) {
		this.adapter = adapter;
		card = pcard;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("zzhk", card);
		adapter.activity.setResult(273, i);
		adapter.activity.finish();
	}
}
