/*
 * Keeps one shared Bluetooth RFCOMM link and its two streams. connect() builds a socket for the
 * device and starts pairing when needed. Only when the device is already bonded does it hand the
 * socket to a ConnectThread, which connects, stores the socket back here and calls openStreams.
 * The public state field goes 0 (idle), 1 (connecting) and 2 (streams open), and notifyState
 * reports each change to the listener that callers assign.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnector
{

	private static BluetoothConnector instance = null;

	private String pin = null;
	private boolean adapterMissing = false;
	private boolean secure = false;
	BluetoothSocket socket = null;
	public ConnectionListener listener = null;

	public int state = 0;

	

	/**
	 * 读写流对象
	 */
	public InputStream inputStream = null;
	public OutputStream outputStream = null;	

	private final UUID sppUuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothConnector()
	{

	}

	/**
	 * Creates the instance on the first call, so the device activity and every other caller share
	 * one connector and its state.
	 */
	public static BluetoothConnector getInstance()
	{

		if (instance == null)
		{
			instance = new BluetoothConnector();
		}

		return instance;

	}

	/**
	 * Static so that ConnectThread can report through the connector's listener; nothing happens
	 * when no listener is set.
	 */
	static void notifyState(ConnectionListener listener, int state)
	{

		
			if(listener!=null){
				listener.onStateChanged(state);
			}
	}

	/**
	 * 接入蓝牙连接后，进行读写流创建
	 */
	final void openStreams()
	{

		// State 2 is reported before the streams are fetched. If fetching fails, the state drops
		// back to 0 and is reported again.
		state = 2;
		notifyState(listener, state);	
		try
		{
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();			
		} 
		catch (IOException e)
		{
			state = 0;
			
			notifyState(listener, state);			
										
		}

	}

	public void pairIfNeeded(final BluetoothDevice device)
	{

		switch (device.getBondState())
		{

		// Hands the address and a fixed pin string to Request.createBond; a device that is already
		// bonding matches no case and is left alone.
		case BluetoothDevice.BOND_NONE:// 蓝牙状态改变类型为无配对
			// 执行配对创建
			Request.createBond(device.getAddress(), "0000");
			break;

		case BluetoothDevice.BOND_BONDED:// 蓝牙状态改变类型为配对完成
			// 已经配对完成直接跳出
			break;

		}

	}

	public void connect(final BluetoothDevice device, final String pin)
	{
		BluetoothSocket _socket = null;
		this.pin = pin;
		try
		{
			_socket = device.createRfcommSocketToServiceRecord(sppUuid);		
		}
		catch (Exception e1)
		{
			e1.printStackTrace();		
		}
		
		// Bond state is read again after pairIfNeeded, so an unbonded device only gets a bond
		// request on this call, and connect must be called again once bonding finishes.
		pairIfNeeded(device);		
		if ((_socket != null) && 
				(device.getBondState() == BluetoothDevice.BOND_BONDED))
		{								
			final ConnectThread connectThread = new ConnectThread(this,device, _socket);								
			connectThread.start();			
		}
	}

	public void setAdapterMissing(final boolean adapterMissing)
	{
		this.adapterMissing = adapterMissing;
	}

	protected void release()
	{}

	protected void finalize() throws Throwable
	{

		release();

		super.finalize();

	}

}
