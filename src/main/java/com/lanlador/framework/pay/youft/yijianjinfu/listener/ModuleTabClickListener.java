/*
 * Handles a click on the module tab. When the current page id is not 8, it opens page 8 with
 * force_login set to false, then calls the activity's onTabClick.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.listener;

import android.os.Bundle;
import android.view.View;

import baseactivity.BottomFragmentActivity;

class ModuleTabClickListener implements android.view.View.OnClickListener {

	private final BottomFragmentActivity activity;
	
	
	ModuleTabClickListener(BottomBarBinder binder, BottomFragmentActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clicking while already on page 8 does no navigation, but onTabClick still runs.
		if (BottomBarHolder.getInstance().getCurrentActivityId() != 8) {
			Bundle data = new Bundle();
			data.putBoolean("force_login", false);
			BottomBarHolder.getInstance().openPage(8, data);
		}
		activity.onTabClick(null, null);
	}

}
