/*
 * Reads the device serial on a worker thread and acts according to mode. In binding mode, a serial
 * that starts with one of the configured device prefixes opens page 5. In payment mode, the serial
 * must match the logged-in user's POS id, after which either a card read or device sign-in starts.
 * Without a connection it calls connectDevice instead, and fetchingKsn keeps fetches from
 * overlapping.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;

class KsnFetchThread extends Thread {
	final BtSwiperController controller;

	KsnFetchThread(BtSwiperController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() 
	{
		boolean ownsGuard = false;
		try {
			if (controller.fetchingKsn)
				return;
			controller.fetchingKsn = true;
			ownsGuard = true;
			if(controller.isConnect()) {
				// The serial is stored on the controller before any check, so PIN encryption and
				// the card record see it even when binding is refused.
				controller.ksn = controller.reader.readKsn();
				if(controller.ksn != null) {
					Log.i("AICBtEmvSwiperService", (new StringBuilder()).append("ksn  = ").append(controller.ksn).toString());
					if(controller.mode == 1) {
						Bundle bundle = new Bundle();
						bundle.putString("posid", controller.ksn);
						bundle.putInt("fromAct", controller.fromAct);
						if(PayUtils.startsWithAny(controller.ksn, AppEnv.getInstance().devicePrefixes))
						{
							UiEnv.getInstance().openPage(5, bundle);
							controller.activity.finish();
						}	
						else
						{
							controller.messenger.sendMessage(controller.messenger.statusMessage("\u4E0D\u5339\u914D\u7684\u8BBE\u5907,\u4E0D\u80FD\u7ED1\u5B9A"));
							controller.messenger.sendMessage(controller.messenger.toastMessage("\u4E0D\u5339\u914D\u7684\u8BBE\u5907,\u4E0D\u80FD\u7ED1\u5B9A"));
						}
					} else if(controller.mode == 2) //pay
					{
						// A null user or a different POS id refuses the device. For example, a
						// user bound to another serial gets a status and a toast, and no card read
						// starts.
						if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(controller.ksn)) 
						{
							// 12- and 16-character serials start a card read at once. A
							// 14-character serial first has to pass DeviceApi.isEnabledFor;
							// otherwise message 5 runs DeviceSignInTask.
							if (controller.ksn.length() == 16 || controller.ksn.length() == 12)
							{
								controller.searchCard();
							}
							else if (controller.ksn.length() == 14)
							{
								if (DeviceApi.isEnabledFor(controller.ksn))
								{
									controller.searchCard();
								}
								else
								{
									//请求设备签到
									controller.handler.sendEmptyMessage(5);
								}
							}
						} 
						else 
						{
							controller.messenger.sendMessage(controller.messenger.statusMessage("\u6B64\u8BBE\u5907\u4E0E\u7ED1\u5B9A\u7684\u4E0D\u4E00\u81F4,\u8BF7\u66F4\u6362\u8BBE\u5907"));
							controller.messenger.sendMessage(controller.messenger.toastMessage("\u6B64\u8BBE\u5907\u4E0E\u7ED1\u5B9A\u7684\u4E0D\u4E00\u81F4,\u8BF7\u66F4\u6362\u8BBE\u5907"));
						}
					}
				} 
				else 
				{
					controller.messenger.sendMessage(controller.messenger.statusMessage("\u83B7\u53D6\u5E8F\u5217\u53F7\u5931\u8D25,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
					controller.messenger.sendMessage(controller.messenger.toastMessage("\u83B7\u53D6\u5E8F\u5217\u53F7\u5931\u8D25,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
				}
				controller.fetchingKsn = false; 
			} 
			else 
			{
				controller.connectDevice();
				return;
			}
		} catch (Exception e) 
		{
			controller.fetchingKsn = false;
			e.printStackTrace();
			controller.messenger.sendMessage(controller.messenger.statusMessage("\u83B7\u53D6\u5E8F\u5217\u53F7\u5F02\u5E38,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
			controller.messenger.sendMessage(controller.messenger.toastMessage("\u83B7\u53D6\u5E8F\u5217\u53F7\u5F02\u5E38,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
		} finally {
			// Clears the flag when this fetch set it; the early return leaves it to the running fetch.
			if (ownsGuard)
				controller.fetchingKsn = false;
		}
	}
}
