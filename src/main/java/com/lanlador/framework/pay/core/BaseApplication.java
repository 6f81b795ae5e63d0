package com.lanlador.framework.pay.core;

import android.app.Application;

/**
 * 支付应用的Application基类; 子类在onCreate中调用AppEnv.init
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		// This adds nothing. A subclass calls AppEnv.init after this super call.
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
