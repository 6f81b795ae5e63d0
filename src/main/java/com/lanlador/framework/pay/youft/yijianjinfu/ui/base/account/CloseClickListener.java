/*
 * Finishes the activity that UiEnv holds under key 14, if there is one, and then finishes the
 * activity that owns this listener.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.pay.core.UiEnv;
import android.app.Activity;
import android.view.View;


class CloseClickListener implements View.OnClickListener {
	
	final RealIdentityAuthActivity activity;
	
	CloseClickListener(RealIdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Activity vb = UiEnv.getInstance().getActivity(14);
		if (vb != null) {
			vb.finish();
		}
		activity.finish();
	}
}
