/*
 * Returns the tapped bank to the calling screen: the adapter item at the clicked position goes
 * into an Intent under "_binid", and the activity sets result code 273 and finishes.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.BankItem;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ZhengxinBankListActivity activity;

    BankItemClickListener(ZhengxinBankListActivity activity) {
	this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	Intent intent = new Intent();
	intent.putExtra("_binid", (BankItem) activity.bankAdapter
		.getItem(position));
	activity.setResult(273, intent);
	activity.finish();
    }

}
