/*
 * Turns the reader's numbered messages into work on this handler's looper thread. Message 1 toasts
 * msg.obj as text, 5 runs SignInTask2, 6 runs QueryTask2, 8 calls dispatchCardResult, and 9 shows
 * the PIN dialog when one exists. Other codes are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Handler;
import android.os.Message;

class LandiReaderHandler extends Handler
{
	final LandiCardReader reader;
	
	LandiReaderHandler(LandiCardReader reader)
	{
		super();
		this.reader = reader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {

		case 1:
			reader.payCallback.sendMessage(reader.payCallback.toastMessage(String.valueOf(msg.obj)));
			break;
		case 5:
			new SignInTask2(reader, reader.activity, "正在加载", "获取数据失败", true).execute(new String[0]);
			break;
		case 6:
			new QueryTask2(reader, reader.activity, "正在加载", "获取数据失败", true).execute(new String[0]);

			break;
		case 8:
			reader.dispatchCardResult();
			break;
		case 9:
			if (reader.pinDialog != null) {
				reader.pinDialog.show();
			}
			break;
		}
	}
}
