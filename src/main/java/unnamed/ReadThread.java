/*
 * Reads the BlueConnection's input stream on a high-priority thread and assembles replies in the
 * connection's shared receiveBuffer. A reply starts with the characters 'L' and 'K', then a
 * two-byte high-then-low length, and counts as complete once writeCount reaches that length plus
 * 6. A complete reply is published under the connection's lock: receivedCount takes the byte
 * count, and the write and read counters reset. While receivedCount is nonzero, newly read bytes
 * are dropped. An IOException or end of stream clears the stream and socket fields, marks the
 * connection down and ends the thread.
 */
package unnamed;

import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.io.IOException;

class ReadThread extends Thread {
	final BlueConnection blueCom;
	byte[] buffer = new byte[1024];

	public ReadThread(BlueConnection bc) {
		super();
		blueCom = bc;
		setPriority(MAX_PRIORITY);
	}

	/**
	 * Example: length bytes 1 and 44 give readCount (1 << 8) + 44 = 300, so the reply is complete
	 * at 306 bytes. If that many bytes are already buffered, sending is set so that run publishes
	 * at once. A bad header resets both counters, and the next bytes are written from the start of
	 * the buffer.
	 */
	private void parseHeader() {
		byte lkH = blueCom.receiveBuffer[0];
		byte lkL = blueCom.receiveBuffer[1];

		if (ByteUtils2.byteToChar(lkH) == 'L' && ByteUtils2.byteToChar(lkL) == 'K') {
			byte lenH = blueCom.receiveBuffer[2];
			byte lenL = blueCom.receiveBuffer[3];
			ByteUtils2.logDebugMessage("BlueCom", "lenH::" + (int) ByteUtils2.byteToChar(lenH)+ ">>>lenL::" + (int) ByteUtils2.byteToChar(lenL));		
			blueCom.readCount = (ByteUtils2.byteToChar(lenH) << 8) + ByteUtils2.byteToChar(lenL);
			ByteUtils2.logDebugMessage("BlueCom", "dataLen::" + blueCom.readCount);

			if (blueCom.writeCount >= blueCom.readCount + 6) {
				blueCom.sending = true;
			} else {
				blueCom.sending = false;
			}
		} else {
			// 协议结构体错误
			blueCom.readCount = 0;
			blueCom.writeCount = 0;
		}
	}

	public void run() {
		// Counters reset at start so that stale state from an earlier run cannot frame the new
		// stream.
		blueCom.receiveRunning = true;
		blueCom.receivedCount = 0;
		blueCom.writeCount = 0;
		blueCom.readCount = 0;
		readLoop:
		while (blueCom.connected && blueCom.receiveRunning) {
			try {
				while (true) {
					ByteUtils2.logDebugMessage("BlueCom", "开始接收数据...");
					int readLen = blueCom.inputStream.read(buffer, 0, 1024);
					if (readLen < 0)
						throw new IOException("end of stream");
					
					ByteUtils2.logDebugMessage("BlueCom", "len::" + readLen + ">>>miBufDataSite::" + blueCom.receivedCount);
					if (readLen > 0 && blueCom.receivedCount == 0) {
						blueCom.writeCount = blueCom.writeCount + readLen;
						// One read adds at most 1024 bytes, so a single 1024-byte growth step
						// always covers it; e.g. bufferSize 1024 and writeCount 1500 grow the
						// buffer to 2048 with the old contents copied over.
						if (blueCom.writeCount > blueCom.bufferSize) {
							byte[] mTempBuf = new byte[blueCom.bufferSize];
							System.arraycopy(blueCom.receiveBuffer, 0, mTempBuf, 0,  blueCom.bufferSize);
							blueCom.bufferSize = blueCom.bufferSize + 1024;
							blueCom.receiveBuffer = new byte[blueCom.bufferSize];
							System.arraycopy(mTempBuf, 0, blueCom.receiveBuffer, 0, mTempBuf.length);
						}
						System.arraycopy(buffer, 0, blueCom.receiveBuffer, blueCom.writeCount - readLen, readLen);
	
						// The header is parsed only once at least 5 bytes are buffered, and only
						// once per reply, while readCount is still 0.
						if (blueCom.writeCount >= 5) {
							if (blueCom.readCount == 0)
								parseHeader();
	
							// sending is a one-shot flag from parseHeader; otherwise the reply is
							// published only when a parsed length is fully met, and any other case
							// keeps reading.
							if (blueCom.sending) {
								blueCom.sending = false;
							} else if (blueCom.readCount != 0 && blueCom.writeCount >= blueCom.readCount + 6) {
								blueCom.readCount = 0;
							} else continue;
	
							blueCom.acquireLock((byte) 3);
							blueCom.lastTimestamp = blueCom.lastTimestamp + blueCom.writeCount;
							
							if (blueCom.receiveBuffer != null) {
								ByteUtils2.logDebugMessage("BlueCom", "iReadCnt::" + blueCom.writeCount);
								blueCom.receivedCount = blueCom.writeCount;
								blueCom.writeCount = 0;
								blueCom.readCount = 0;
								blueCom.releaseLock((byte) 4);
							} continue readLoop;
						}
					}
				}
			} catch (IOException e) {
				ByteUtils2.logError("BlueCom", "IOException e" + e.toString());
				// 蓝牙断开
				if (blueCom.listener != null && !blueCom.closing) {
					blueCom.listener.onError(88);

					blueCom.inputStream = null;
					blueCom.outputStream = null;
					blueCom.socket = null;
					blueCom.connected = false;
					blueCom.receiveRunning = false;
				} else {
					blueCom.inputStream = null;
					blueCom.outputStream = null;
					blueCom.socket = null;
					blueCom.connected = false;
					blueCom.receiveRunning = false;
				}
				// Leaves the outer loop, which ends the thread.
				break;
			}
		}
	}
}
