/*
 * Background step that requests the device info, or falls back to connectDevice when the reader is
 * not connected. serialBusy stops a second thread from doing the same while one is running.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

class ReadSerialThread extends Thread
{
	final LandiCardReader reader;
	
	ReadSerialThread(LandiCardReader reader)
	{
		super();
		this.reader = reader;
	}
	
    public void run() {
        boolean ownsGuard = false;
        try
        {
        	if (reader.serialBusy) {
        		return;
        	} else {
        		reader.serialBusy = true;
        		ownsGuard = true;
        	}
        	
        	if (reader.isConnect()) {
	            reader.landiMPos.getDeviceInfo(new DeviceInfoListener3(this));
	            // The flag is cleared once the request is issued, so the guard does not cover the
	            // wait for DeviceInfoListener3.
	            reader.serialBusy = false;
        	} else {
        		 reader.connectDevice();
        	}
        }
        catch (Exception e)
        {
        	reader.serialBusy = false;
        	
            e.printStackTrace();
            
            reader.payCallback.sendMessage(reader.payCallback.statusMessage("获取序列号异常,请重新打开页面再试"));
            reader.payCallback.sendMessage(reader.payCallback.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
        	// Only the thread that set the flag clears it, leaving another running thread's guard
        	// intact.
        	if (ownsGuard) {
        		reader.serialBusy = false;
        	}
        }
    }
}
