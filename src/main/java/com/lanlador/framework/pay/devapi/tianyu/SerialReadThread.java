/*
 * Reads the reader's serial number on a worker thread and picks the next step from that serial and
 * the mode. Without a connection it asks for one. In mode 1, a serial starting with a known device
 * prefix opens page 5 with the serial and fromAct. In mode 2, a serial that matches the logged-in
 * user's bound device goes to card search, or to key loading via message 5 when
 * DeviceApi.isEnabledFor returns false for it. The owner's reading flag keeps overlapping reads
 * out.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;

class SerialReadThread extends Thread
{
	final BtCardSwiper owner;

	SerialReadThread(BtCardSwiper owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		boolean ownsGuard = false;
		try
		{
			if (owner.reading)
			{
				return;
			}

			owner.reading = true;
			ownsGuard = true;

			if (owner.isConnect())
			{
				// A status below 10, such as 8, adds a low-battery message, but the read goes on.
				if (owner.swiper.getStatus() < 10)
				{
					owner.messageHub.sendMessage(owner.messageHub.statusMessage("电量极低,请充电"));
				}

				owner.ksn = owner.swiper.getSerialNumber();

				if (owner.ksn != null)
				{
					Log.i("TyPosBtSwiperService", "ksn  = " + owner.ksn);

					if (owner.mode == 1)
					{
						Bundle bdl = new Bundle();
						bdl.putString("posid", owner.ksn);
						bdl.putInt("fromAct", owner.fromAct);

						if (PayUtils.startsWithAny(owner.ksn, AppEnv.getInstance().devicePrefixes))
						{
							UiEnv.getInstance().openPage(5, bdl);
							owner.activity.finish();
						}
						else
						{
							owner.messageHub.sendMessage(owner.messageHub.toastMessage("不匹配的设备,不能绑定"));
							owner.messageHub.sendMessage(owner.messageHub.statusMessage("不匹配的设备,不能绑定"));
						}
					}
					else if (owner.mode == 2)
					{
						// A missing user is handled the same as a mismatched device.
						if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(owner.ksn))
						{
							if (DeviceApi.isEnabledFor(owner.ksn))
							{
								Log.d("TyPosBtSwiperService", "已经灌入！");
								owner.searchCard();
							}
							else
							{
								Log.d("TyPosBtSwiperService", "开始灌入！");
								owner.handler.sendEmptyMessage(5);
							}
						}
						else
						{
							owner.messageHub.sendMessage(owner.messageHub.toastMessage("此设备与绑定的不一致,请更换设备"));
							owner.messageHub.sendMessage(owner.messageHub.statusMessage("此设备与绑定的不一致,请更换设备"));
						}
					}
				}
				else
				{
					// A null serial only reports failure; the message asks the user to reopen the
					// page.
					owner.messageHub.sendMessage(owner.messageHub.toastMessage("获取序列号失败,请重新打开页面再试"));
					owner.messageHub.sendMessage(owner.messageHub.statusMessage("获取序列号失败,请重新打开页面再试"));
				}
				owner.reading = false;
			}
			else
			{
				owner.connectDevice();
			}
		}
		catch (Exception e)
		{
			owner.reading = false;
			e.printStackTrace();
			owner.messageHub.sendMessage(owner.messageHub.toastMessage("获取序列号异常,请重新打开页面再试"));
			owner.messageHub.sendMessage(owner.messageHub.statusMessage("获取序列号异常,请重新打开页面再试"));
		}
		finally
		{
			// Clears the flag when this read set it; the early return leaves it to the running read.
			if (ownsGuard)
			{
				owner.reading = false;
			}
		}
	}
}
