/*
 * Click handler for the order result screen's back image; a tap calls finish on the stored
 * activity.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;

class OrderBackListener implements View.OnClickListener
{
	final OrderQueryResultActivity activity;
	
	OrderBackListener(OrderQueryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}

}
