/*
 * Message handler bound to an AirticketConditionActivity. Message 547 runs the activity's
 * initCities and then makes its searchLayout clickable, and other codes do nothing here. Any
 * exception is printed and logged rather than rethrown, and every message still reaches the base
 * Handler.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class InitHandler extends Handler {
	final AirticketConditionActivity activity;

	InitHandler(AirticketConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 547:// 得到航班所有的城市信息后
				//初始化城市数据，并允许点击搜索
				activity.initCities();
				activity.searchLayout.setClickable(true);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AirticketConditionActivity", e.toString());
		}

		super.handleMessage(message);
	}
}
