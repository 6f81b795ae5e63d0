/*
 * Runs on the UI thread for each poll: it refreshes the bonded list while Bluetooth is on.
 * Otherwise it asks to enable Bluetooth and stops the poller, so the request is not repeated every
 * 1.5 s.
 */
package com.lanlador.framework.pay.devapi.btutil;

class EnabledCheckRunnable implements Runnable
{
	final BondPollRunnable runnable;

	EnabledCheckRunnable(final BondPollRunnable runnable)
	{
		this.runnable = runnable;
	}

	public void run()
	{
		//如果蓝牙可用，检查已配对设备。
		if(runnable.activity.bluetoothAdapter.isEnabled())
		{
			runnable.activity.checkBondedDevices();
		}
		else
		{
			//触发一个Action，用于请求激活蓝牙连接
			BluetoothIntentLauncher.getInstance().openEnableRequest(runnable.activity);			
			runnable.activity.destroyed = true;
		}		
	}
}
