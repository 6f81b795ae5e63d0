/*
 * Handles a click on the service tab. When the current page id is not 1002, it opens page 68 with
 * a title and a url in the bundle. It calls the activity's onTabClick in both cases.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.listener;

import android.os.Bundle;
import android.view.View;

import baseactivity.BottomFragmentActivity;

class ServiceTabClickListener implements android.view.View.OnClickListener {

	private final BottomFragmentActivity activity;
	
	
	ServiceTabClickListener(BottomBarBinder binder, BottomFragmentActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The check compares against 1002, the id this tab highlights in the binder, but
		// navigation goes to page 68.
		if (BottomBarHolder.getInstance().getCurrentActivityId() != 1002) {
			
			// opens the message web page
			Bundle data = new Bundle();
			data.putString("title", "消息");
			data.putString("url", "http://www.pay-service.example:15101/portal/Message.html");
			BottomBarHolder.getInstance().openPage(68, data);
		}
		activity.onTabClick(null, null);
	}

}
