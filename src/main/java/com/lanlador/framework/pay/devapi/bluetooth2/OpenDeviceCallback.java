/*
 * Opens the card reader through the SDK when PayCallback runs the task that connectDevice queues
 * as task 1. The map argument is not read. The outcome arrives in OpenDeviceListener, while an
 * exception thrown while starting the open is reported as a connection failure. It returns true in
 * both cases.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.lanlador.framework.pay.devapi.MapCallback;

import java.util.Map;

class OpenDeviceCallback implements MapCallback
{
	final LandiCardReader reader;
	
	OpenDeviceCallback(LandiCardReader reader)
	{
		super();
		this.reader = reader;	
	}
	
	@Override
	public boolean process(Map m) {
		
        try
        {
                reader.landiMPos.openDevice(reader.deviceInfo, new OpenDeviceListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            reader.payCallback.sendMessage(reader.payCallback.toastMessage("刷卡器连接失败,请重新插入"));
            reader.payCallback.sendMessage(reader.payCallback.statusMessage("刷卡器连接失败,请重新插入"));
        }
		return true;
	}
}
