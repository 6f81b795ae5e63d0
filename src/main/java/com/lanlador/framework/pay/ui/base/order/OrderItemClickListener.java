/*
 * Item-click handler registered on the order result list, keeping a reference to the
 * OrderQueryResultActivity it was created for.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener
{
	final OrderQueryResultActivity activity;
	
	OrderItemClickListener(OrderQueryResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
	}

}
