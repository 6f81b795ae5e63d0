/*
 * Runs the numbered steps of the card service. Steps 1 to 4 show toasts, handle a connection that
 * succeeded by reading the serial, handle one that failed by searching again, and show the pairing
 * dialog. Steps 5 to 7 start the sign-in, query and verify tasks, and step 8 hands the card on.
 * Any other code is ignored.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.os.Handler;
import android.os.Message;

class BluetoothMessageHandler extends Handler {
	final BluetoothCardReadService owner;

	BluetoothMessageHandler(BluetoothCardReadService owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {			
		case 1:
			owner.messageSender.sendMessage(owner.messageSender
					.toastMessage(String.valueOf(msg.obj)));
			break;
		case 2:
			owner.messageSender.sendMessage(owner.messageSender
					.toastMessage(msg.obj + "连接成功"));
			owner.getKsn();
			break;
		/*
		 * 连接失败,扫描设备
		 */
		case 3:
			owner.messageSender.sendMessage(owner.messageSender
					.toastMessage(msg.obj + "连接失败"));
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {				
				owner.progressDialog.statusText.setText(msg.obj + "连接失败");
			}
			// connectDevice posts message 4, so after a failure the dialog is shown again and the
			// search repeats.
			owner.connectDevice();
			break;
		case 4:
			if (owner.progressDialog != null) {
				owner.progressDialog.show();
			}
			break;
		case 5:
			new SignInTask2(owner, owner.activity, "正在加载", "获取数据失败", true)
					.execute();
			break;
		case 6:
			new CardQueryTask(owner, owner.activity, "正在加载", "获取数据失败", true)
					.execute();
			break;
		case 7:
			new CardVerifyTask2(owner, owner.activity, "正在加载", "获取数据失败", true)
					.execute(owner.cardInfo.getMaskedPAN());
			break;
		case 8:
			// isReady is called before returnResult opens the next page or starts the query.
			owner.reader.isReady();
			owner.returnResult();
			break;
		}
	}
}
