/*
 * Routes CardSwipeController's message codes onto the thread that created the handler. Code 1
 * shows msg.obj as a toast, 5 and 6 both start LoadDataTask, 8 runs finishWithResult, and 9 shows
 * the PIN dialog when one exists, which is only in scene 2.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Handler;
import android.os.Message;

class SwipeHandler extends Handler {

	final CardSwipeController controller;

	SwipeHandler(CardSwipeController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			controller.uiHandler.sendMessage(controller.uiHandler.toastMessage(String.valueOf(msg.obj)));
			break;
		}
		case 5: {
			LoadDataTask loaddata = new LoadDataTask(controller, controller.activity, "正在加载", "获取数据失败", true);
			loaddata.execute(new String[] {});
			break;
		}
		case 6: {
			LoadDataTask loaddata = new LoadDataTask(controller, controller.activity, "正在加载", "获取数据失败", true);
			loaddata.execute(new String[] {});
			break;
		}
		case 8: {
			controller.finishWithResult();
			break;
		}
		case 9: {
			if (controller.pinDialog != null) {
				controller.pinDialog.show();
			}
			break;
		}
		}
	}
}
