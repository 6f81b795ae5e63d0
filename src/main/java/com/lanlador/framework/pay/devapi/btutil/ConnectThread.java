/*
 * Opens the RFCOMM connection on its own thread, because socket.connect() blocks. It reports state
 * 1 first. On failure it calls onError with the device name, resets the state to 0 without a
 * notifyState call, and closes the socket. Only on success is the socket stored in the connector
 * and openStreams called, which moves the state to 2.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

class ConnectThread extends Thread
{
	final BluetoothConnector connector;

	private final BluetoothSocket socket;

	private final BluetoothDevice device;

	private boolean connected = false;

	public ConnectThread(final BluetoothConnector connector,
			final BluetoothDevice device, final BluetoothSocket socket)
	{
		super();
		this.connector = connector;
		this.device = device;
		this.socket = socket;
	}

	
	@Override
	public void run()
	{
		try
		{
			// 通过Socket连接设备，这一个方法是阻塞的。
			connector.state = 1;
			// 状态改为正在连接中
			
			BluetoothConnector.notifyState(connector.listener,
					connector.state);
			
			socket.connect();
			// 通过scoket获取IO Stream
			if (socket.getInputStream() != null)
			{
				connected = true;
			}
			
		}
		catch (final IOException eConnectException)
		{
			eConnectException.printStackTrace();
			Log.i("BLEDevice",
					"Unable to connect device: " + device.getName());
			// 连接失败,打印日志。关闭连接
			connector.listener.onError(device.getName());
			
			connector.state = 0;
			// 状态改为空闲
			
			
			try
			{
				socket.close();
				
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
			return;
		}
		if (connected)
		{			
			connector.socket = socket;		
			
			connector.openStreams();			
		}
	}

}
