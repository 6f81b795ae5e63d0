/*
 * Forwards transmit, configure, isConnected and isReady to a concrete driver that initDevice picks
 * from the first extension argument. initDevice, also reached through invoke, must run first.
 * Until it succeeds with a known type, driver stays null, so the queries return false and transmit
 * returns errorCode.
 */
package com.cylalix.device.connection;

import android.content.Context;
import android.os.Build;

import com.cylalix.audio.device.AudioDeviceManager;
import com.cylalix.audio.device.DeviceConnector;
import com.cylalix.ble.BleDevice;
import com.cylalix.bluetooth.manage.BluetoothDeviceManager;
import com.cylalix.device.channel.DeviceChannel;
import com.cylalix.usb.listener.UsbClient;

/**
 * 硬件接口适配器
 * 根据参数的不同，初始化相应的通信驱动对象
 *
 */
public class DeviceAdapter implements DeviceChannel{
	
	/**
	 * Value transmit returns when no driver is set.
	 */
	private static int errorCode = -15;
	
	/** 实际的驱动对象 */
	private DeviceChannel driver = null;
	
	/** 上下文对象 */
	private Context context = null;

	@Override
	public int transmit(byte[] packet, int length, byte[] result, long timeout) {
		return (driver!=null)? driver.transmit(packet, length, result, timeout) : errorCode;
	}
	
	/**
	 * 初始化驱动对象
	 * @param context 上下文对象
	 * @param extension 扩展参数
	 * 
	 * 		1、AudioDevice	音频接口
	 * 		2、BlueToothDevice 蓝牙接口
	 * 		3、BleDevice BLE接口
	 * 		4、USBDevice USB接口
	 * 
	 * @return true 成功; false 失败
	 */
	public Boolean initDevice(Context context, Object... extension){
		if(driver!=null){//还原为null
			driver.isConnected();
			driver = null;			
		}
		this.context = context;
		// The old driver was already cleared above, so a call with no arguments leaves the adapter
		// without a driver and returns false.
		if(extension==null || extension.length==0){
			return false;
		}
		if("AudioDevice".equals(extension[0])){
			if(extension.length>=2){
				Object tmp = extension[1];
				// The second element "ICBC_DRIVER" selects DeviceConnector; anything else falls
				// back to AudioDeviceManager.
				if(tmp!=null && tmp.equals("ICBC_DRIVER")){
					driver = new DeviceConnector();
				} 
			}
			if(driver==null){
				driver = new AudioDeviceManager();
			}
			// Whichever audio driver was chosen receives only an empty string, not the caller's
			// extension arguments.
			Object[] params = new Object[1];
			params[0] = "";
			// The cast requires the driver's invoke to return a Boolean; any other type throws
			// ClassCastException.
			return (Boolean) (driver.invoke(context, params));
		}
		
		if("BlueToothDevice".equals(extension[0])){
			driver = new BluetoothDeviceManager();
			// The whole extension array is passed on, including the "BlueToothDevice" string at
			// index 0; the USB branch does the same.
			return (Boolean) (driver.invoke(context, extension));
		}		

		if("BleDevice".equals(extension[0])){							
	        int sdkVersion = Build.VERSION.SDK_INT;
	        String softwareVersion = Build.VERSION.RELEASE;
	        System.out.println("检测到Android SDK版本号:" +sdkVersion+"\n"+"系统版本:"+softwareVersion);
	        // BLE APIs need API level 18 (JELLY_BEAN_MR2). Older systems return false here with
	        // driver still null, so later transmit calls return errorCode.
	        if(sdkVersion< Build.VERSION_CODES.JELLY_BEAN_MR2)
	        {
	        	System.out.println("当前系统版本不支持BLE");
	        	return false;
	        }
			driver = new BleDevice();
			// The BLE driver receives only an empty string, not the caller's arguments.
			return (Boolean) (driver.invoke(context, ""));	
		}	
		
		if("USBDevice".equals(extension[0])){							
			driver = new UsbClient();
			return (Boolean) (driver.invoke(context, extension));
		}	
		// An unrecognised type string, such as "Serial", leaves driver null.
		return false;
	}
	
	/**
	 * 获取实际的驱动对象
	 * @return DeviceChannel
	 */
	public Object getDriver(){
		return driver;
	}

	@Override
	public Object invoke(Object context, Object args[]) {
		// The context argument must be an Android Context, or the cast throws ClassCastException.
		return initDevice((Context) context, args);
	}

	@Override
	public boolean configure(Object args) {
		return driver!=null? driver.configure(args) : false;
	}

	@Override
	public boolean isConnected() {
		return driver!=null? driver.isConnected() : false;
	}

	@Override
	public boolean isReady() {
		return driver!=null? driver.isReady() : false;
	}
}
