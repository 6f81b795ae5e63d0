/*
 * Wraps an audio driver whose classes are named at runtime by a MobileConfig. The constructor
 * loads the host, driver and settings classes by name and fills a new settings object from the
 * config. Most public methods forward to a driver method through ReflectUtil, passing explicit
 * parameter types so the right signature is matched. configure hands the settings object to the
 * host's doConfig. Both configure and transmitCommand set the driver timeout back to 3000 when
 * they finish.
 */
package com.cylalix.audio.device;

import android.content.Context;
import android.util.Log;

import com.cylalix.audio.device.config.MobileConfig;
import com.cylalix.audio.config.PropertyCopier;
import com.cylalix.audio.config.ReflectUtil;

public class AudioAgent {
	private Class hostClass = null;// 调用 doConfig 的类
	private Class driverClass = null;// 调用驱动方法的类
	private Class settingsClass = null;// doConfig 的参数类型
	private Object settings = null;// 传给 doConfig 的参数对象

	/**
	 * Any of the caught exceptions is printed and swallowed, so fields assigned after the failing
	 * step stay null; e.g. if the target class is missing, hostClass is set but driverClass,
	 * settingsClass and settings stay null.
	 */
	public AudioAgent(MobileConfig mconfig) {
		try {
			hostClass = Class.forName(mconfig.getConfigClass());
			driverClass = Class.forName(mconfig.getTargetClass());
			settingsClass = Class.forName(mconfig.getMobileConfigClass());
			// newInstance needs an accessible no-argument constructor; otherwise
			// InstantiationException or IllegalAccessException is caught below.
			settings = Class.forName(mconfig.getMobileConfigClass()).newInstance();
			PropertyCopier.copyProperties(settings, mconfig);
			//等待100ms
			Thread.sleep(100);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}


	/********************************************************  方法集  ********************************************************/
	public synchronized int transmitCommand(byte[] cmd, int cmdLength,
			byte[] response, long millsecond) {
		Log.d("AudioAgent", "call transCommand");
		// Stays -3 if the reflective call throws, since the catch leaves it untouched.
		int result = -3;
		// Narrowing to int drops the high bits, so timeouts beyond the int range wrap.
		int time = (int) millsecond;

		try {
			this.setTimeout(time);
			// The boxed result is unboxed; a null return throws inside the try and leaves result
			// at -3.
			result = (Integer) ReflectUtil.invokeMethod("transCommand", driverClass, new Object[]{cmd, cmdLength, response},byte[].class,int.class,byte[].class);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so a per-call timeout never carries into later
			// calls; synchronized keeps two commands from overlapping their timeouts.
			this.setTimeout(3000);
		}
		return result;

	}
	
	public void initSdk() {
		Log.d("AudioAgent", "call initDovilaSDK");		
		ReflectUtil.invokeMethod("initSdk", driverClass, new Object[]{});
	}
	
	public void setTimeout(int time) {
		ReflectUtil.invokeMethod("setTimeOut", driverClass, new Object[]{time},int.class);
	}
	
	
	/**
	 * Unlike most setters here, any exception from the call is printed and swallowed.
	 */
	public void setMaxAmpDecodeTime(long times) {	
		try {
			ReflectUtil.invokeMethod("setMaxAmpDecodeTime", driverClass, new Object[]{times},long.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setStreamingEnabled(boolean enabled) {
		ReflectUtil.invokeMethod("setStreamingEnabled", driverClass, new Object[]{enabled},boolean.class);
	}
	
	public void setAutoCheck(boolean autocheck) {
		ReflectUtil.invokeMethod("setAutoCheck", driverClass, new Object[]{autocheck},boolean.class);
	}
	
	/**
	 * The context is not used; this only calls uninitAudio and returns true.
	 */
	public boolean initialize(Context context) {

		Log.d("AudioAgent", "call initDovilaSDK");
		this.uninitAudio();
	    return true;		 
	}
 
	public void changeBaudrate(int baudrate) {
		ReflectUtil.invokeMethod("changeBaudrate", driverClass, new Object[]{baudrate},int.class);		
	}
	
	public void setCmdPrefix(boolean prefix) {
		ReflectUtil.invokeMethod("setCmdPrefix", driverClass, new Object[]{prefix},boolean.class);
	}
	
	public boolean configure() {
		boolean result = false;
		Object rva;
		try {
			rva = ReflectUtil.invokeMethod("doConfig", hostClass, new Object[]{settings},settingsClass);
			// The return value is parsed through its string form, so only a value printing as 1
			// counts as success; a non-numeric value throws NumberFormatException, which is caught
			// and gives false.
			if (rva != null
					&& Integer.valueOf(String.valueOf(rva)) == 1) {
				Log.d("AudioAgent", "参数配置成功");
				Log.d("AudioAgent", "参数:" + settings.toString());
				result = true;
			} else {
				Log.d("AudioAgent", "参数配置失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The timeout is set back to 3000 after configuring, whether it succeeded or not.
			this.setTimeout(3000);
		}

		return result;
	}
	
	public void initAudio() {		
  		ReflectUtil.invokeMethod("initAudio", driverClass, new Object[]{});		
	}
	
	public void setPlayDelay(int delay) {
		ReflectUtil.invokeMethod("setPlayDelay", driverClass, new Object[]{delay},int.class);		
	}
	
	/**
	 * Exceptions are printed and swallowed here, as in setMaxAmpDecodeTime.
	 */
	public void setEnableAmpDecode(boolean enable) {
		try {	 
			ReflectUtil.invokeMethod("setEnableAmpDecode", driverClass, new Object[]{enable},boolean.class);
		} catch (Exception e) {			 
			e.printStackTrace();
		}
		
	}
	
	public void uninitAudio() {
		ReflectUtil.invokeMethod("uninitAudio", driverClass, new Object[]{});		
	}
	
	public void changeSampleRate(int samplerate){
		ReflectUtil.invokeMethod("changeSampleRate", driverClass, new Object[]{samplerate},int.class);		
	}
	
	/**
	 * Sets pre length 100, end length 100 and minimum amplitude 3000, in that order.
	 */
	public void applyDefaults(){
		 setPreLength(100);
		 setEndLength(100);
		 setMinAvailableAmplitude(3000);
	}
	
	public void setPreLength(int length) {
	  ReflectUtil.invokeMethod("setPreLength", driverClass, new Object[]{length},int.class);	  
	}
	
	public void setEndLength(int length) {
		ReflectUtil.invokeMethod("setEndLength", driverClass, new Object[]{length},int.class);	
	}
	
	public void setMinAvailableAmplitude(int amp) {
		ReflectUtil.invokeMethod("setMinAvailableAmplitude", driverClass, new Object[]{amp},int.class);		 
	}
}
