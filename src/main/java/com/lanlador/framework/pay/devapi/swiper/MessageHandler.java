/*
 * Each case acts on the shared BluetoothPosService: it shows or dismisses its dialog, sends toasts
 * through its callback, or starts network tasks bound to its activity. A failed connection (3)
 * shows a toast, dismisses the dialog and calls connectDevice, which posts 4 and shows the dialog
 * again, so the prompt returns after every failure. A successful connection (2) starts the KSN
 * read.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Handler;
import android.os.Message;

/**
 * Routes flow steps to the thread this handler was created on. Message codes: 1 toast, 2
 * connected, 3 failed, 4 show dialog, 5 sign query, 6 query, 7 card verify, 8 result page.
 */
class MessageHandler extends Handler {
	
	final BluetoothPosService service;

	MessageHandler(BluetoothPosService service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
				if (service.progressDialog != null) {
					service.progressDialog.show();
				}
				break;
			case 3:
				service.callback.sendMessage(service.callback.toastMessage(msg.obj + "连接失败"));
				if (service.progressDialog != null) {
					service.progressDialog.dismiss();
				}
				service.connectDevice();
				break;
			case 2:
				service.callback.sendMessage(service.callback.toastMessage(msg.obj + "连接成功"));
				service.getKsn();
				break;
			case 1:
				service.callback.sendMessage(service.callback.toastMessage(String.valueOf(msg.obj)));
				break;
			case 6:
				QueryTask queTask = new QueryTask(service, service.activity, "正在加载", "获取数据失败", true);
				// The tasks get an empty argument array and read their inputs from the service.
				queTask.execute(new String[0]);
				break;
			case 5:
				DeviceSignQueryTask task = new DeviceSignQueryTask(service, service.activity, "正在加载", "获取数据失败", true);
				task.execute(new String[0]);
				break;
			case 7:
				CardVerifyTask cardVerifyTask = new CardVerifyTask(service, service.activity, "正在加载", "获取数据失败", true);
				// cardInfo must be set before message 7 is posted, since its masked PAN is read
				// here.
				cardVerifyTask.execute(service.cardInfo.getMaskedPAN());
				break;
			case 8:
				service.goToResultPage();
				break;
			default:
				break;
		}
	}
}
