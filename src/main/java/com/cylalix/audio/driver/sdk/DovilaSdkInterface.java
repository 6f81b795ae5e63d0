/*
 * Public static layer over DovilaApi. Loading the class runs the static block, which turns on
 * recording and logging and then initializes at baud 3 and 44100 Hz, so the first use of any
 * member triggers setup. transCommand checks the caller's buffers, then loops over
 * DovilaApi.transCommand: it follows replies that end in status 0x8881 with five-byte follow-up
 * commands and appends each chunk of data to the caller's buffer. The setters wrap DovilaApi calls
 * and turn an exception into false with an error log.
 */
package com.cylalix.audio.driver.sdk;

import android.util.Log;

import com.cylalix.audio.driver.core.api.DovilaApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DovilaSdkInterface {

	private static int baudRate = 3;
	private static int sampleRate = 44100;
	private static boolean cmdPrefixEnabled = true;
	private static boolean fileSaveEnabled = true;
	private static int retryCount = 0;
	private static boolean sdkInitialized = false;
	protected static boolean running = false;
	private static boolean busy = false;
	private static ExecutorService executor = Executors
			.newFixedThreadPool(1);

	static {
		// Logging is enabled before initSdk so that its debug messages are emitted.
		setSdkActive(true);
		initSdk();
	}

	/**
	 * 
	 * @param cmd  输入，APDU命令
	 * @param cmdLen 输入，cmd长度
	 * @param res	 输出，响应结果
	 * @return 响应长度；小于等于0表示出错（请查阅相关LOG获取更多错误信息）
		-5 :不能处理的命令（仅支持波特率为：0和3，采样率为：11025，22050，44100）；
		-11 :存放命令的数组不能少于5个字节
		-12 :接收数据的存放区不能少于250字节
		-13:无效的命令长度
	 */
	public static int transCommand( byte[] cmd, int cmdLen, byte[] res) {

		SdkLogger.debug("DovilaSDKInterface", "Call DovilaSDKInterface.transCommand(byte[], int, byte[])");
		int resLen = 0;
		int tmpLen = 0;
		// The checks run in order, so a short cmd reports -11 even when res is also invalid.
		if( null == cmd || cmd.length < 5){
			SdkLogger.error("DovilaSDKInterface", "cmd is null, or too short.");
			resLen = -11;
		}
		else if( null == res || res.length < 250){
			SdkLogger.error("DovilaSDKInterface", "res is null, or too short.");
			resLen =  -12;
		}
		else if( cmdLen <= 0 || cmdLen > cmd.length){
			SdkLogger.error("DovilaSDKInterface", "cmdLen is less than 0, or larger than length of cmd.");
			resLen =  -13;			
		}else{
			byte[] cmd1 = cmd;
			int cmdLen1 = cmdLen;		
			int offset = 0;
			// Each pass sends cmd1 and receives into a fresh 300-byte buffer. The loop ends on an
			// error, on a reply without the 0x8881 status, on LE 0, or when res has no room left.
			while( true){
			byte[] buf = new byte[300];
			//调用 Dovila API 的通信方法，获取读取LE字节数的命令
			tmpLen = DovilaApi.transCommand(cmd1, cmdLen1, buf);
			Log.d("DovilaSDKInterface", "complete Dovila Api transCommand...");
			if( tmpLen <= 0 ){
				// An error code is returned as is, even if earlier passes already copied data into
				// res.
				resLen = tmpLen;
				break;
				
			}else if( buf[tmpLen - 2] == (byte)0x88 && buf[tmpLen - 1] == (byte)0x81 ){
				//剩余数据长度LE，位于状态字0x8881之前
				int le = buf[tmpLen - 4] << 8 | buf[tmpLen - 3] & 0xff;
				// Drops the two LE bytes and the two status bytes so that only data is copied.
				tmpLen = tmpLen - 4;
				if( le > 0 ){
					// True when the chunk fits with space still left. With a 250-byte res and
					// offset 200, a 40-byte chunk copies and continues, while a 50-byte chunk
					// reaches exactly 250 and takes the truncating branch.
					if( offset + tmpLen - res.length < 0 ){
						System.arraycopy(buf, 0, res, offset, tmpLen);
						offset = offset + tmpLen;
						//get 的响应数据
						cmd1 = new byte[5];
						cmdLen1 = 5;
						// The follow-up command is F0 80 00 00 followed by LE, and the cast keeps
						// only LE's low 8 bits, so 288 is sent as 0x20.
						cmd1[0] = (byte)0xf0;
						cmd1[1] = (byte)0x80;
						cmd1[2] = (byte)0x00;
						cmd1[3] = (byte)0x00;
						cmd1[4] = (byte)le;
					}else{
						//为防止Buffer溢出做的保护处理
						tmpLen = res.length - offset;
						System.arraycopy(buf, 0, res, offset, tmpLen);
						resLen = offset + tmpLen;
						break;
					}
				}else if( le == 0){//如果LE = 0，终止调用循环
					// An exact fit takes this branch, which gives the same result as the plain
					// copy: the copied length is the space left.
					if( offset + tmpLen - res.length >= 0 ){
						tmpLen = res.length - offset;
						System.arraycopy(buf, 0, res, offset, tmpLen);
						resLen = offset + tmpLen;
						
					}else{
						System.arraycopy(buf, 0, res, offset, tmpLen);
						resLen = offset + tmpLen;
					}
					break;
				}
			}else{			
				// A reply without the 0x8881 status is copied at offset and resLen counts this
				// reply together with the bytes from earlier passes.
				System.arraycopy(buf, 0, res, offset, tmpLen);
				resLen = offset + tmpLen;
				break;
				
			}
				
			}
			
		}
		return resLen;
	}

		public static void initAudio() {
		DovilaApi.initAudio();
	}

	/**
	 * Switches the API recording flag and SdkLogger together, so they are always either both on or
	 * both off.
	 */
	public static void setSdkActive(boolean setSdkActive) {
		if (setSdkActive) {
			DovilaApi.setRecordingEnabled(true);
			SdkLogger.enable();
		}else{
			DovilaApi.setRecordingEnabled(false);
			SdkLogger.disable();
		}

	}

	/**
	 * 
	 * @param baudrate
	 *            波特率
	 */
	public static boolean changeBaudrate(int baudrate) {
		boolean b;
		try {
			// An exception from the API is logged and reported as false, and the local baudRate
			// stays unchanged.
			b = DovilaApi.changeBaudrate(baudrate);
			if( b ){
				// The stored rate changes only if the driver accepted it; false is returned
				// when the driver refuses.
				DovilaSdkInterface.baudRate = baudrate;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to change baudrate! ==> DovilaSDKinterface.changeBaudrate(...)");
			return false;
		}
		SdkLogger.info("DovilaSDKInterface", "Success:change baudrate to " + baudrate);
		return true;
	}

	public static void uninitAudio() {
		
		DovilaApi.uninitAudio();
	}

	/**
	 * Any exception is logged and reported as false; otherwise the value takes effect in
	 * ToneEncoder at once, scaled by the current baud rate.
	 */
	public static boolean setPreLength(int preLength) {
		try {
			DovilaApi.setPreLength(preLength);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to setPreLength! ==> DovilaSDKInterface.setPreLength(...)");
			return false;
		}
		SdkLogger.info("DovilaSDKInterface", "Success: set setPreLength to " + preLength);
		return true;
	}

	public static boolean setCmdPrefix(boolean enabled) {
		try {
			DovilaApi.setCmdPrefix(enabled);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to setCmdPrefix! ==> DovilaSDKInterface.setCmdPrefix(...)");
			return false;
		}
		SdkLogger.info("DovilaSDKInterface", "Success: Set CmdPrefix to " + enabled);
		return true;
	}

	public static int getMinAvailableAmplitude() {
		// Returns AudioConfig.connectTimeoutMs as last set through setMinAvailableAmplitude.
		return DovilaApi.getMinAvailableAmplitude();
	}

	public static void setStreamingEnabled(boolean enabled) {
		DovilaApi.setStreamingEnabled(enabled);
	}

	public static boolean setEndLength(int endLength) {
		try {
			DovilaApi.setEndLength(endLength);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to setEndLength! ==> DovilaSDKInterface.setEndLength(...)");
			return false;
		}
		SdkLogger.info("DovilaSDKInterface", "Success: set setEndLength to " + endLength);
		return true;
	}

	
	/**
	 * Runs only once per class load. sdkInitialized is set whether or not DovilaApi reached state
	 * 1, so a failed start is not retried here. The prefix, recording and file-save settings are
	 * applied after the rates are set.
	 */
	private static void initSdk() {

		SdkLogger.debug("DovilaSDKInterface", "Call DovilaSDKInterface.initDovilaSDK().");
		if (!sdkInitialized) {
			baudRate = 3;
			sampleRate = 44100;
			DovilaApi.initSdk(baudRate, sampleRate);
			DovilaApi.setCmdPrefix(true);
			DovilaApi.setRecordingEnabled(true);
			DovilaApi.setFileSaveMode(0);
			SdkLogger.debug("DovilaSDKInterface", "initDovilaSDK() finished.");
			sdkInitialized = true;

		}
	}
	
	public static boolean setMinAvailableAmplitude(int amplitude){
		 try {
			DovilaApi.setMinAvailableAmplitude(amplitude);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to setMinAvailableAmplitude! ==> DovilaSDKInterface.setMinAvailableAmplitude(...)");
			return false;
		}
		 SdkLogger.info("DovilaSDKInterface", "Success: set MinAvailableAmplitude to " + amplitude);
		 return true;
		
	}
	
	/**
	 * The timeout is stored in AudioConfig.readTimeoutMs, which DovilaApi.uninitAudio also uses to
	 * backdate the last timestamp.
	 */
	public static boolean setTimeOut(int timeout){
		try {
			DovilaApi.setTimeOut(timeout);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.error("DovilaSDKInterface", "Fail: Fail to setTimeOut! ==> DovilaSDKInterface.setTimeOut(...)");
			return false;
		}
		 SdkLogger.info("DovilaSDKInterface", "Success: set Timeout to " + timeout);
		 return true;
		
	}
}
