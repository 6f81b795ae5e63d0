/*
 * Click handler for the signature screen's back image; a tap calls finish on the stored activity.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;

class SignBackListener implements View.OnClickListener
{
	final SignShowActivity activity;
	
	SignBackListener(SignShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}

}
