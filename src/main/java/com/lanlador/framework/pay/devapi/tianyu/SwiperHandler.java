/*
 * Turns numbered messages from the owner and its helpers into steps on the Looper thread that
 * built it. These steps cover status text, connection success followed by a serial read, and
 * failure followed by a new scan. They also show the scan or PIN dialog, start the sign-in, query
 * or card verify task, and finish with an accepted card. Unknown numbers are ignored.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.os.Handler;
import android.os.Message;

class SwiperHandler extends Handler
{
	final BtCardSwiper owner;

	SwiperHandler(BtCardSwiper owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				owner.messageHub.sendMessage(owner.messageHub.statusMessage(String.valueOf(msg.obj)));
				break;
			case 2:
				owner.messageHub.sendMessage(owner.messageHub.statusMessage(msg.obj + "连接成功"));
				owner.getKsn();
				break;
			case 3:
				owner.messageHub.sendMessage(owner.messageHub.statusMessage(msg.obj + "连接失败"));
				// The dialog text is updated only while the dialog shows, but a new connection is
				// requested either way.
				if (owner.progressDialog != null && owner.progressDialog.isShowing())
				{
					owner.progressDialog.statusText.setText(msg.obj + "连接失败");
				}
				owner.connectDevice();
				break;
			case 4:
				if (owner.progressDialog != null)
				{
					owner.progressDialog.show();
				}
				break;
			case 5:
				new SignInTask(owner, owner.activity, "正在加载", "获取数据失败", true).execute();
				break;
			case 6:
				new QueryTask(owner, owner.activity, "正在加载", "获取数据失败", true).execute();
				break;
			case 7:
				new CardVerifyTask(owner, owner.activity, "正在加载", "获取数据失败", true).execute(owner.cardInfo.getMaskedPAN());
				break;
			case 8:
				owner.swiper.isReady();
				owner.finishWithResult();
				break;
			case 9:
				if (owner.pinDialog != null)
				{
					owner.pinDialog.show();
				}
				break;
		}
	}
}
