/*
 * Runs request and reply exchanges over a Bluetooth socket. The constructor takes the socket's
 * streams, marks the link connected and starts two threads: ReceiveThread queues raw chunks on
 * receivedQueue, and CcidReadThread calls readResponse to join chunks into one ccid body and puts
 * it on dataQueue. sendAndReceive clears both queues and writes the request in pieces of at most
 * 106 bytes. It then polls Protocols.readCache until that gives a positive length or timeoutMillis
 * passes, and returns -3 on timeout. The queues and the timeout are static, so all instances share
 * them.
 */
package com.cylalix.bluetooth2;

import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import com.cylalix.ccid.CcidFrame;
import com.cylalix.ccid.HexUtil;
import com.cylalix.ccid.Protocols;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothCommThread extends Thread {
	private BluetoothSocket socket;
	private InputStream inStream;
	private OutputStream outStream;
	/**
	 * Set by the sender in waitForResponse and reset by the reader thread on each wait frame,
	 * which extends the sender's deadline.
	 */
	private long startTime;
	/**
	 * Static, so a value set by sendWithTimeout stays in force for all later exchanges on any
	 * instance.
	 */
	public static long timeoutMillis = 3 * 1000;

	private boolean alive = true;

	/**
	 * flag which signalled that connection is rdy for data trx.
	 */
	boolean connected = false;

	public BluetoothCommThread(BluetoothSocket socket) {
		this.socket = socket;
		try {
			inStream = this.socket.getInputStream();
			outStream = this.socket.getOutputStream();
			connected = true;
			// 1.开启接收蓝牙数据子线程
			CcidReadThread ccidRead = new CcidReadThread(this);
			ccidRead.start();
			ReceiveThread receiveThread = new ReceiveThread(this);
			receiveThread.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int waitForResponse(byte[] ccid) {
		startTime = SystemClock.elapsedRealtime();
		int responseLen = -3;
		while ((SystemClock.elapsedRealtime() - startTime) <= timeoutMillis) {
			responseLen = Protocols.readCache(ccid);
			if (responseLen > 0) {
				return responseLen;
			}
		}
		responseLen = -3;
		return responseLen;
	}

	/**
	 * Returns the body length with the body moved to offset 0, or 10 for a stop frame, -3 on
	 * timeout, and -1 on an overlong body or a lost connection.
	 */
	final int readResponse(byte[] ccid) {
		int responseLen = -3;
		byte[] ccidFrame = new byte[1024];
        // Waits with no timeout; ReceiveThread's final notify releases this wait after the link
        // drops.
        synchronized (receivedQueue) {
            if (receivedQueue.size() == 0) {
                try {
                    receivedQueue.wait();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
		if (connected) {
			int index = 0;
			int headBlockSize = ccidHeadBlockSize;
			int responseDL = 0;
			int dataRemain = 0;
			Long readStartTime = SystemClock.elapsedRealtime();
			while (true) {
				// If fewer than 10 bytes arrive, this loop keeps draining until 3000 ms pass and
				// then returns -3.
				if ((SystemClock.elapsedRealtime() - readStartTime) > readTimeOut) {
					return responseLen;
				}
				index = drainQueue(ccid, index, false);
				while (index >= headBlockSize) {
					// A header with 0x80 at bytes 0 and 7 is a wait frame; it is shifted out, and
					// the check repeats for any further wait frames.
					if (ccid[0] == (byte) 0x80 && ccid[7] == (byte) 0x80) {
						Log.d("CommThread", "处理等待帧!");
						index -= headBlockSize;
						System.arraycopy(ccid, headBlockSize, ccid, 0, index);
						// 等待帧：重新计时发送端的超时
						startTime = SystemClock.elapsedRealtime();
						continue;
					}
					break;
				}

				if (index >= headBlockSize) {
					// 等待帧
					if (index == headBlockSize && (ccid[0] == (byte) 0x80) && (ccid[7] == (byte) 0x80)) {
						Log.d("CommThread", "comeWaitData:" + HexUtil.toHexString(ccid, index));
						Log.d("CommThread", "处理等待帧!");
						return headBlockSize;
					} else if ((index == headBlockSize) && (ccid[0] == (byte) 0x81)) {
						Log.d("CommThread", "comeStopData:" + HexUtil.toHexString(ccid, index));
						Log.d("CommThread", "处理停止帧!");
						return headBlockSize;
					}
					int responseFrameLen = CcidFrame.parseResponse(index, ccidFrame, ccid);
					responseDL = responseFrameLen;
					// Example: parseResponse gives 20 while 16 bytes are held, so 6 body bytes are
					// in and 14 remain.
					dataRemain = responseFrameLen - (index - headBlockSize);
					Log.d("CommThread", "responseDL:" + responseDL + "   dataRemain:" + dataRemain + "  index:"
							+ index);
					break;
				}
			}

			int receiveTimeout = 3 * 1000;
			while (true) {
				// 如果剩余的数据等于零,则读取结束
				if (dataRemain <= 0) {
					break;
				}

				// 如果队列中有数据直接拷贝，没有数据则阻塞等待数据
                synchronized (receivedQueue) {
                    try {
                        if (receivedQueue.size() == 0) {
                            receivedQueue.wait(receiveTimeout);
                        }
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }

				index = drainQueue(ccid, index, true);
				dataRemain = responseDL - (index - headBlockSize);
				Log.d("CommThread", "responseDL:" + responseDL + "   dataRemain:" + dataRemain + "  index:"
						+ index);
				// Elapsed time counts from startTime, and this check runs after the recompute, so
				// a body that completes past 3000 ms still yields -3.
				if ((SystemClock.elapsedRealtime() - startTime) < receiveTimeout) {
					continue;
				} else {
					// 3S超时
					Log.d("CommThread", "接收数据3S超时");
					return responseLen;
				}
			}
			if (dataRemain < 0) {
				// parse error
				Log.e("CommThread", "Calculate dataRemain error!");
				return -1;
			}
			// return ccid data length;
			Log.d("CommThread", "comeData:" + HexUtil.toHexString(ccid, index));
			responseLen = index - headBlockSize;
			// Drops the 10-byte header so callers get only the body.
			System.arraycopy(ccid, headBlockSize, ccid, 0, responseLen);
			Log.d("CommThread", "RecvData3: " + HexUtil.toHexString(ccid, responseLen) + " Len: " + responseLen);
		} else {
			if (!receivedQueue.isEmpty()) {
				receivedQueue.remove();
			}
			responseLen = -1;
		}

		return responseLen;
	}

	/**
	 * helping method to copy bytes range.
	 *
	 * @param original the original array.
	 * @param from the very first index.
	 * @param to to the end of index.
	 * @return new array with data [from, to).
	 */
	static byte[] copyRange(byte[] original, int from, int to) {
		if (from > to) {
			throw new IllegalArgumentException();
		}
		int originalLength = original.length;
		if (from < 0 || from > originalLength) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// A "to" past the end pads the copy with zeros: from 0 to 5 on a 3-byte array gives 5
		// bytes, the last two 0.
		int newLength = to - from;
		int copyLength = Math.min(newLength, originalLength - from);
		byte[] copy = new byte[newLength];
		System.arraycopy(original, from, copy, 0, copyLength);
		return copy;
	}

	/**
	 * read bytes to given buffer and return bytes count read.
	 *
	 * @param buffer buffer to read into.
	 * @return bytes read.
	 */
	public int read(byte[] buffer) throws IOException {
		int len = this.inStream.read(buffer);
		if (len > 0) {
            Log.d("CommThread", "receive:" + HexUtil.toHexString(buffer, len));
        }else{
            // End of stream (-1) becomes 0, so ReceiveThread queues an empty chunk rather than
            // asking copyRange for a negative range.
            len = 0;
        }
		return len;
	}

	private static LinkedList pendingList = new LinkedList();
	public int writeChunked(byte[] bytesToWrite, int offset, int length) {
		try {
			int mMaxChunkSize = maxChunkSize;
			// Example: 250 bytes go out as 106, 106, then 38. Write errors are only printed, and 0
			// is returned either way.
			while (length >= mMaxChunkSize) {
				outStream.write(bytesToWrite, offset, mMaxChunkSize);
				outStream.flush();
				offset += mMaxChunkSize;
				length -= mMaxChunkSize;
			}

			if (length > 0) {
				outStream.write(bytesToWrite, offset, length);
				outStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	static LinkedBlockingQueue receivedQueue = new LinkedBlockingQueue();
    public static LinkedBlockingQueue dataQueue = new LinkedBlockingQueue();
	// 蓝牙接受时间间隔
	static long receiveInterval = 10;
	static final int ccidHeadBlockSize = 10;
	// 单次写入的最大帧大小
	static final int maxChunkSize = 106;
	static final int readTimeOut = 3 * 1000;

	public int drainQueue(byte[] outData, int outLen, boolean flags) {
		synchronized (receivedQueue) {
			while (receivedQueue.size() > 0) {
				byte[] buf = (byte[]) receivedQueue.peek();
				// Stops at the first chunk that would overflow outData and leaves it queued, so
				// chunks are never split.
				if (buf == null || (buf.length + outLen) > outData.length) {
					break;
				} else {
					System.arraycopy(buf, 0, outData, outLen, buf.length);
					outLen += buf.length;
					receivedQueue.remove();
				}
			}
			return outLen;
		}
	}

	// 发送数据
	public synchronized int sendAndReceive(byte[] sendData, int sendLen, byte[] outRecvData) {
		// Clearing first keeps data from earlier exchanges from being taken as this reply.
		receivedQueue.clear();
        dataQueue.clear();
		Log.d("CommThread", "sendData:" + HexUtil.toHexString(sendData, sendLen));
		writeChunked(sendData, 0, sendLen);
		return waitForResponse(outRecvData);
	}

	public synchronized int sendWithTimeout(byte[] sendData, int sendLen, byte[] outRecvData, long timeoutMills) {
		timeoutMillis = timeoutMills;
		return sendAndReceive(sendData, sendLen, outRecvData);
	}

	/**
	 * force disconnect.
	 */
	public void close() {
        // Clearing the flag ends both helper loops at their next check.
        connected = false;
		if (this.socket != null) {
			try {
				if (socket != null) {
					socket.close();
				}
				socket = null;
				Log.d("CommThread", "bluetooth socket closed!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * ensure resources are released.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			this.close();
		} finally {
			super.finalize();
		}
	}

	/**
	 * No work runs here; the helper threads started by the constructor do all the reading.
	 */
	@Override
	public void run() {
	}
}
