/*
 * Exchanges framed commands with a USB card reader over the bulk endpoints of interface 0. A
 * command is optionally wrapped by FrameBuilder, written in 128-byte chunks, and answered through
 * a queued 1024-byte UsbRequest. A reply whose length field is zero and whose byte 7 is 80 starts
 * a polling loop, which runs until another reply ends it or the timeout passes without a fresh
 * busy reply. The two transfer overloads differ in how outgoing data is chosen and how header-only
 * replies are copied, and queryStatus and powerOn are thin callers of them. All public methods are
 * static synchronized, so they share one lock and run one at a time.
 */
package com.cylalix.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.os.SystemClock;
import android.util.Log;

import com.cylalix.frame.FrameBuilder;
import com.cylalix.frame.HexUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public class UsbApi {
	/**
	 * Shared by every call: each transfer overwrites it with its own timeout, in milliseconds,
	 * before writing and polling.
	 */
	public static long timeout = 0;

	/**
	 * Splits writes into 128-byte chunks and succeeds only if the transferred total equals
	 * sendSize. The last chunk carries whatever remains after the full 128-byte chunks.
	 */
	private static boolean bulkWrite(UsbDeviceConnection connection, UsbEndpoint outEndpoint, byte[] cmds, int sendSize,
			long timeout) {
		Log.d("USBApi", "outEndpoint.getMaxPacketSize() : " + outEndpoint.getMaxPacketSize());
		// The chunk size stays at 128 whatever the endpoint reports; for 300 bytes that means
		// three writes of 128, 128 and 44.
		int bestBulkUnit = 128;

		int sendCount = HexUtil.ceilDiv(sendSize, bestBulkUnit);
		int count = 0;
		if (sendCount > 1) {
			for (int i = 0; i < sendCount; i++) {
				int c = 0;
				if (i == (sendCount - 1)) {
					c = sendSize - i * bestBulkUnit;
				} else {
					c = bestBulkUnit;
				}
				byte[] tmp = new byte[c];
				System.arraycopy(cmds, i * bestBulkUnit, tmp, 0, c);
				// A failed chunk adds a negative count, so the total can no longer match sendSize
				// and the write reports false; the later chunks are still sent.
				count += connection.bulkTransfer(outEndpoint, tmp, tmp.length, (int)timeout);
			}
		} else {
			count = connection.bulkTransfer(outEndpoint, cmds, sendSize, (int)timeout);
		}
		return (count == sendSize)?true:false;

	}
	
	/**
	 * @param sendData 发送数据
	 * @param inSendSize 要发送的字节数
	 * @param receiveData 接收到的数据
	 * @param timeoutIn 超时时间
	 * @param device USB设备
	 * @param type 0：原样发送；1：只发送报文头；其他：加报文头后发送
	 * @return 接收的字节数或错误码
	 * -2：发送数据失败
	 * -3：设备未得到结果或超时
	 * -4：接收到的数据无效
	 * -5：发生异常
	 * -6：requestWait 返回的不是本次请求
	 * -7：设备未连接
	 */
	public synchronized static int transfer(byte[] sendData, int inSendSize, byte[] receiveData, long timeoutIn,
			UsbDevice device, UsbDeviceConnection connection, boolean queryTimeoutTransmit, int type) {
		// Returns either the number of bytes copied into receiveData or one of the negative codes
		// listed above. receiveData must be large enough for the copy, or the copy throws and -5
		// is returned.
		if (connection == null) {
			return -7;
		}
		try {
			UsbApi.timeout = timeoutIn;
			Log.d("USBApi", "wantSendData : " + HexUtil.toHex(sendData, inSendSize));
			byte[] realSendData = null;
			int sendSize = inSendSize;
			// A timeout query sends FrameBuilder.HEADER whatever type says. Otherwise type 1 sends
			// a fresh 10-byte header, and any other non-zero type wraps sendData, which adds 10
			// bytes.
			if (queryTimeoutTransmit) {
				realSendData = FrameBuilder.HEADER;
				sendSize = FrameBuilder.HEADER.length;
			} else {
				if(type == 0){
					realSendData = sendData;
				}else if(type == 1){
					realSendData = FrameBuilder.createHeader();
					sendSize = 10;
				} else{
					realSendData = FrameBuilder.buildFrame(sendData, inSendSize);
					sendSize = inSendSize + 10;
				}
			}
			Log.d("USBApi", "realSendData : " + HexUtil.toHex(realSendData, sendSize));
			UsbInterface usbInterface = device.getInterface(0);
			UsbEndpoint inEndpoint = null;
			UsbEndpoint outEndpoint = null;
			// Only bulk endpoints are taken; if several share a direction, the last one listed
			// wins.
			for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
				if (usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
					if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
						inEndpoint = usbInterface.getEndpoint(i);
						Log.d("USBApi", "inEndpoint: " + i);
					} else {
						outEndpoint = usbInterface.getEndpoint(i);
						Log.d("USBApi", "outEndpoint: " + i);
					}
				}
			}
			// Claims the interface with force, so a kernel driver bound to it is detached first.
			connection.claimInterface(usbInterface, true);
			boolean isSuccess = bulkWrite(connection, outEndpoint, realSendData, sendSize, UsbApi.timeout);

			if (!isSuccess) {
				return -2;
			}
			// One 1024-byte request reads the first reply; the same request and buffer are reused
			// for every poll below.
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			UsbRequest request = new UsbRequest();
			request.initialize(connection, inEndpoint);
			request.queue(buffer, 1024);
			// With no limit, requestWait blocks until some queued request completes; if a
			// different request completes, the method returns -6.
			if (connection.requestWait() == request) {
				byte[] receiveRealData = buffer.array();
				Log.d("USBApi", "receiveRealData : " + HexUtil.toHex(receiveRealData, 100));
				if (receiveRealData != null && receiveRealData.length > 4) {
					String flag = HexUtil.toHex(receiveRealData, 1);
					// A reply starting with 81 is copied back up to the sent length and returned
					// as that length, without its length field being read.
					if (flag.equals("81")) {
						System.arraycopy(receiveRealData, 0, receiveData, 0, sendSize);
						return sendSize;
					} else {
						int receiveRealDataLength = HexUtil.parseLength(receiveRealData);
						Log.d("USBApi", "receiveRealDataLength : " + receiveRealDataLength);
						// A zero length with byte 7 equal to 80 starts polling; any other reply is
						// final and is copied below.
						if (receiveRealDataLength == 0 && HexUtil.toHexRange(receiveRealData, 7, 1).equals("80")) {
							/*
							 * 判断接收到的数据是否有结果
							 */
							byte[] receive = new byte[1024];
							int receiveRealDataLength2;
							boolean isHaveResultOrTimeout;
							// The window is measured from lastTime, which each further busy reply
							// resets, so the wait lasts as long as such replies keep arriving
							// within each timeout.
							long lastTime = SystemClock.elapsedRealtime();
							while (true) {
								long currentTime = SystemClock.elapsedRealtime();
								if ((currentTime - lastTime) > UsbApi.timeout) {
									/*
									 * 发现设备操作超时
									 */
									isHaveResultOrTimeout = true;
									break;
								} else {
									buffer.clear();
									request.queue(buffer, 1024);
									UsbRequest done;
									try {
										// Waits only for the time left in the window, and at least
										// 1 ms; a TimeoutException cancels the request and ends
										// with -3.
										done = connection.requestWait(Math.max(1, UsbApi.timeout - (currentTime - lastTime)));
									} catch (TimeoutException e) {
										request.cancel();
										isHaveResultOrTimeout = true;
										break;
									}
									// Completions of other requests, and replies that match no
									// case here, loop again without resetting the timer.
									if (done == request) {
										receive = buffer.array();
										/*
										 * 收到操作设备操作结果
										 */
										if (receive != null
												&& HexUtil.parseLength(receive) > 0
												&& HexUtil.toHexRange(receive, 0, 1).equals("80")) {
											isHaveResultOrTimeout = false;
											break;
										} else if (receive != null && HexUtil.parseLength(receive) == 0
												&& HexUtil.toHexRange(receive, 7, 1).equals("80")) {
											/*
											 * 设备仍在处理，重新开始计时
											 */
											lastTime = SystemClock.elapsedRealtime();
										}else if(receive != null && HexUtil.toHex(receive, 1).equals("81")){
											System.arraycopy(receive, 0, receiveData, 0, sendSize);
											return sendSize;
										}
									}
								}
							}
							if (!isHaveResultOrTimeout) {
								// The final reply's payload follows a 10-byte header; type 1
								// instead copies the first 10 bytes and returns 10.
								receiveRealDataLength2 = HexUtil.parseLength(receive);
								int offSet = 10;
								receiveRealDataLength = receiveRealDataLength2;
								if(type == 1){
									offSet = 0;
									receiveRealDataLength = 10;
								}
								System.arraycopy(receive, offSet, receiveData, 0, receiveRealDataLength);
								Log.d("USBApi", "receiveData(hasWait) : " + HexUtil.toHex(receiveData, receiveRealDataLength));
								return receiveRealDataLength;
							} else {
								/*
								 * 超时
								 */
								return -3;
							}
						} else if (receiveRealDataLength == 0 && type == 1) {
							// A zero-length reply to a header-only send is returned as its first
							// 10 raw bytes.
							receiveRealDataLength = 10;
							System.arraycopy(receiveRealData, 0, receiveData, 0, receiveRealDataLength);
							Log.d("USBApi", "receiveData(queryCCID) : " + HexUtil.toHex(receiveData, receiveRealDataLength));
						}else {
							// Normal reply: copies the parsed number of bytes from offset 10; a
							// zero length returns 0 with nothing copied.
							System.arraycopy(receiveRealData, 10, receiveData, 0, receiveRealDataLength);
							Log.d("USBApi", "receiveData(normal) : " + HexUtil.toHex(receiveData, receiveRealDataLength));
						}
						return receiveRealDataLength;
					}
				} else {
					return -4;
				}
			} else {
				return -6;
			}
		} catch (Exception e) {
			// Any exception, such as a short receiveData or no bulk OUT endpoint, ends with -5.
			e.printStackTrace();
		}

		return -5;
	}



	/**
	 * @param sendData 发送数据
	 * @param inSendSize 要发送的字节数
	 * @param receiveData 接收到的数据
	 * @param timeoutIn 超时时间
	 * @param device USB设备
	 * @param isASendOriData 为真时原样发送，否则加报文头后发送
	 * @return 接收的字节数或错误码
	 * -2：发送数据失败
	 * -3：设备未得到结果或超时
	 * -4：接收到的数据无效
	 * -5：发生异常
	 * -6：requestWait 返回的不是本次请求
	 * -7：设备未连接
	 */
	public synchronized static int transfer(byte[] sendData, int inSendSize, byte[] receiveData, long timeoutIn,
			UsbDevice device, UsbDeviceConnection connection, boolean queryTimeoutTransmit, boolean isASendOriData) {
		// Runs the same exchange as the int overload without the header-only mode. isASendOriData
		// chooses between sending sendData as it is and wrapping it with 10 added bytes.
		if (connection == null) {
			return -7;
		}
		try {
			UsbApi.timeout = timeoutIn;
			Log.d("USBApi", "wantSendData : " + HexUtil.toHex(sendData, inSendSize));
			byte[] realSendData = null;
			int sendSize = inSendSize;
			if (queryTimeoutTransmit) {
				realSendData = FrameBuilder.HEADER;
				sendSize = FrameBuilder.HEADER.length;
			} else {
				if(isASendOriData){
					realSendData = sendData;
				}else{
					realSendData = FrameBuilder.buildFrame(sendData, inSendSize);
					sendSize = inSendSize + 10;
				}
			}
			Log.d("USBApi", "realSendData : " + HexUtil.toHex(realSendData, sendSize));
			UsbInterface usbInterface = device.getInterface(0);
			UsbEndpoint inEndpoint = null;
			UsbEndpoint outEndpoint = null;
			for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
				if (usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
					if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
						inEndpoint = usbInterface.getEndpoint(i);
						Log.d("USBApi", "inEndpoint: " + i);
					} else {
						outEndpoint = usbInterface.getEndpoint(i);
						Log.d("USBApi", "outEndpoint: " + i);
					}
				}
			}
			connection.claimInterface(usbInterface, true);
			boolean isSuccess = bulkWrite(connection, outEndpoint, realSendData, sendSize, UsbApi.timeout);

			if (!isSuccess) {
				return -2;
			}
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			UsbRequest request = new UsbRequest();
			request.initialize(connection, inEndpoint);
			request.queue(buffer, 1024);
			if (connection.requestWait() == request) {
				byte[] receiveRealData = buffer.array();
				Log.d("USBApi", "receiveRealData : " + HexUtil.toHex(receiveRealData, 100));
				if (receiveRealData != null && receiveRealData.length > 4) {
					String flag = HexUtil.toHex(receiveRealData, 1);
					if (flag.equals("81")) {
						System.arraycopy(receiveRealData, 0, receiveData, 0, sendSize);
						return sendSize;
					} else {
						int receiveRealDataLength = HexUtil.parseLength(receiveRealData);
						Log.d("USBApi", "receiveRealDataLength : " + receiveRealDataLength);
						if (receiveRealDataLength == 0 && HexUtil.toHexRange(receiveRealData, 7, 1).equals("80")) {
							/*
							 * 判断接收到的数据是否有结果
							 */
							byte[] receive = new byte[1024];
							int receiveRealDataLength2;
							boolean isHaveResultOrTimeout;
							long lastTime = SystemClock.elapsedRealtime();
							while (true) {
								long currentTime = SystemClock.elapsedRealtime();
								if ((currentTime - lastTime) > UsbApi.timeout) {
									/*
									 * 发现设备操作超时
									 */
									isHaveResultOrTimeout = true;
									break;
								} else {
									buffer.clear();
									request.queue(buffer, 1024);
									UsbRequest done;
									try {
										done = connection.requestWait(Math.max(1, UsbApi.timeout - (currentTime - lastTime)));
									} catch (TimeoutException e) {
										request.cancel();
										isHaveResultOrTimeout = true;
										break;
									}
									if (done == request) {
										receive = buffer.array();
										/*
										 * 收到操作设备操作结果
										 */
										if (receive != null
												&& HexUtil.parseLength(receive) > 0
												&& HexUtil.toHexRange(receive, 0, 1).equals("80")) {
											isHaveResultOrTimeout = false;
											break;
										} else if (receive != null && HexUtil.parseLength(receive) == 0
												&& HexUtil.toHexRange(receive, 7, 1).equals("80")) {
											/*
											 * 设备仍在处理，重新开始计时
											 */
											lastTime = SystemClock.elapsedRealtime();
										}else if(receive != null && HexUtil.toHex(receive, 1).equals("81")){
											System.arraycopy(receive, 0, receiveData, 0, sendSize);
											return sendSize;
										}
									}
								}
							}
							// Unlike the int overload, the payload after polling always starts at
							// offset 10, and the parsed length is returned.
							if (!isHaveResultOrTimeout) {
								receiveRealDataLength2 = HexUtil.parseLength(receive);
								System.arraycopy(receive, 10, receiveData, 0, receiveRealDataLength2);
								Log.d("USBApi", "receiveData(hasWait) : "
										+ HexUtil.toHex(receiveData, HexUtil.parseLength(receive)));
								return HexUtil.parseLength(receive);
							} else {
								/*
								 * 超时
								 */
								return -3;
							}
						} else {
							// Here a zero-length first reply returns 0 with nothing copied,
							// because this overload has no header-only case.
							System.arraycopy(receiveRealData, 10, receiveData, 0, receiveRealDataLength);
							Log.d("USBApi", "receiveData : " + HexUtil.toHex(receiveData, receiveRealDataLength));
						}
						return receiveRealDataLength;
					}
				} else {
					return -4;
				}
			} else {
				return -6;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -5;
	}

	public synchronized static int queryStatus(long timeoutIn,UsbDevice device, UsbDeviceConnection connection){
        int usbStatus = -1;
        try
        {
      	  byte[] receiveData = new byte[10];
      	 
      // Sends a header-only frame (type 1) into a 10-byte buffer; only the low two bits of byte 7
      // are kept, so a success yields 0 to 3.
      int size = transfer(null,0,receiveData,timeoutIn,device,connection,false, 1);
            if(size<0){
          	  // Any negative transfer code collapses to -1, as does an exception.
          	  usbStatus = -1;
            }else{
          	  usbStatus = receiveData[7] & 0x03;
            }
        }
        catch(Exception e){
      	  e.printStackTrace();  
        }
        return usbStatus;
    }
	public synchronized static int powerOn(byte[] receiveData, long timeout,
			UsbDevice device, UsbDeviceConnection connection)
	{
		int size = -1;
		try
		{
			// Sends a fixed 10-byte command as it is through the boolean overload; the result is
			// that call's byte count or error code, or -1 if something throws outside it.
			byte[] powerOnSendData = new byte[]{0x62,0x00,0x00,0x00,0x00,0x00,0x24,0x00,0x00,0x00};
			size = transfer(powerOnSendData, powerOnSendData.length,
					receiveData, timeout, device, connection, false, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;
	}
}
