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

	private void parseHeader() {
		byte lkH = blueCom.miBuf[0];
		byte lkL = blueCom.miBuf[1];

		if (ByteUtils2.byteToChar(lkH) == 'L' && ByteUtils2.byteToChar(lkL) == 'K') {
			byte lenH = blueCom.miBuf[2];
			byte lenL = blueCom.miBuf[3];
			ByteUtils2.logDebugMessage("BlueCom", "lenH::" + (int) ByteUtils2.byteToChar(lenH)+ ">>>lenL::" + (int) ByteUtils2.byteToChar(lenL));		
			blueCom.lenSite = (ByteUtils2.byteToChar(lenH) << 8) + ByteUtils2.byteToChar(lenL);
			ByteUtils2.logDebugMessage("BlueCom", "dataLen::" + blueCom.lenSite);

			if (blueCom.miBufDataSite >= blueCom.lenSite + 6) {
				blueCom.sending = true;
			} else {
				blueCom.sending = false;
			}
		} else {
			// 协议结构体错误
			blueCom.lenSite = 0;
			blueCom.miBufDataSite = 0;
		}
	}

	public void run() {
		blueCom.MI_THREAD_RUN = true;
		blueCom.miBufUsedSite = 0;
		blueCom.miBufDataSite = 0;
		blueCom.lenSite = 0;
		readLoop:
		while (blueCom.isConnection && blueCom.MI_THREAD_RUN) {
			try {
				while (true) {
					ByteUtils2.logDebugMessage("BlueCom", "开始接收数据...");
					int readLen = blueCom.inputStream.read(buffer, 0, 1024);
					
					ByteUtils2.logDebugMessage("BlueCom", "len::" + readLen + ">>>miBufDataSite::" + blueCom.miBufUsedSite);
					if (readLen > 0 && blueCom.miBufUsedSite == 0) {
						blueCom.miBufDataSite = blueCom.miBufDataSite + readLen;
						if (blueCom.miBufDataSite > blueCom.iPreLen) {
							byte[] mTempBuf = new byte[blueCom.iPreLen];
							System.arraycopy(blueCom.miBuf, 0, mTempBuf, 0,  blueCom.iPreLen);
							blueCom.iPreLen = blueCom.iPreLen + 1024;
							blueCom.miBuf = new byte[blueCom.iPreLen];
							System.arraycopy(mTempBuf, 0, blueCom.miBuf, 0, mTempBuf.length);
						}
						System.arraycopy(buffer, 0, blueCom.miBuf, blueCom.miBufDataSite - readLen, readLen);
	
						if (blueCom.miBufDataSite >= 5) {
							if (blueCom.lenSite == 0)
								parseHeader();
	
							if (blueCom.sending) {
								blueCom.sending = false;
							} else if (blueCom.lenSite != 0 && blueCom.miBufDataSite >= blueCom.lenSite + 6) {
								blueCom.lenSite = 0;
							} else continue;
	
							blueCom.acquireLock((byte) 3);
							blueCom.lastTimestamp = blueCom.lastTimestamp + blueCom.miBufDataSite;
							
							if (blueCom.miBuf != null) {
								ByteUtils2.logDebugMessage("BlueCom", "iReadCnt::" + blueCom.miBufDataSite);
								blueCom.miBufUsedSite = blueCom.miBufDataSite;
								blueCom.miBufDataSite = 0;
								blueCom.lenSite = 0;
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
					blueCom.isConnection = false;
					blueCom.MI_THREAD_RUN = false;
				} else {
					blueCom.inputStream = null;
					blueCom.outputStream = null;
					blueCom.socket = null;
					blueCom.isConnection = false;
					blueCom.MI_THREAD_RUN = false;
				}
				break;
			}
		}
	}
}
