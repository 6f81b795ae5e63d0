/*
 * Handles message 1 by reading the last known location from AppEnv and storing the latitude in
 * extraA and the longitude in extraB. It then passes both to the page's SetLoc script; other codes
 * are only logged.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;

class PublicWebHandler extends Handler {
	final PublicWebActivity activity; //ref to parent
	PublicWebHandler(PublicWebActivity a){
		this.activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d("PublicWebActivity", "handleMessage,what:" + msg.what);
		switch (msg.what) {
		case 1:
			try {
				if (AppEnv.getInstance().locationHelper.getLastLocation() != null) {
					activity.extraA = String.valueOf(AppEnv.getInstance().locationHelper
							.getLastLocation().getLatitude());
					activity.extraB = String.valueOf(AppEnv.getInstance().locationHelper
							.getLastLocation().getLongitude());

					// SetLoc takes the longitude first and then the latitude; with no last
					// location, no script runs.
					activity.webView.loadUrl("javascript:SetLoc('" + activity.extraB + "','"
							+ activity.extraA + "')");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e("PublicWebActivity", ex.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}

}
