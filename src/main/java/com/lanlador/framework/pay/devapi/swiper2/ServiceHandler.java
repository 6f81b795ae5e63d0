/*
 * Turns numbered messages into service steps on the handler's thread. Messages 2 and 3 report the
 * connection result from msg.obj and then read device info or reconnect. Message 4 shows the
 * dialog, 6 and 7 start the balance and card-check tasks, 8 runs returnResult, and unknown codes
 * are ignored.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final BbposBtCardService service;

	ServiceHandler(BbposBtCardService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.uiCallback.sendMessage(service.uiCallback
					.toastMessage(String.valueOf(msg.obj)));
			break;
		case 2:
			service.uiCallback.sendMessage(service.uiCallback
					.toastMessage(msg.obj + "连接成功"));// 成功后读取设备信息
			service.getKsn();
			break;
		case 3:
			service.uiCallback.sendMessage(service.uiCallback
					.toastMessage(msg.obj + "连接失败"));// 连接失败后执行连接
			if (service.progressDialog != null) {
				service.progressDialog.dismiss();
			}
			// Each failure reconnects, so repeated failures keep retrying with no count.
			service.connectDevice();
			break;
		case 4:// 连接设备
			if (service.progressDialog != null) {
				service.progressDialog.show();
			}
			break;
		case 6:
			new QueryAccountTask(service, service.activity, "正在加载", "获取数据失败",
					true).execute(new String[0]);
			break;
		case 7:// 验证卡号
			new CardVerifyTask2(service, service.activity, "正在加载", "获取数据失败",
					true).execute(new String[] { service.cardInfo.getMaskedPAN() });
			break;
		case 8:
			service.returnResult();
			break;
		default:
			break;
		}
	}

}
