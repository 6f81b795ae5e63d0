/*
 * Click handler for the cash-flow result screen's back image; a tap calls finish on the stored
 * activity.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;

class CashFlowBackListener implements View.OnClickListener
{
	final CashFlowQueryResultActivity activity;
	
	CashFlowBackListener(CashFlowQueryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}

}
