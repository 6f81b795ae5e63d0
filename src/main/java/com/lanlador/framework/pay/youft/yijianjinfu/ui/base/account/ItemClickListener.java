/*
 * Handles item clicks in the order list of OrderQueryResultActivity; a tap on a row runs an empty
 * handler and changes nothing.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
  {
	
	final OrderQueryResultActivity activity;

	ItemClickListener(OrderQueryResultActivity activity){
		this.activity = activity;
	}
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
    }
  }
