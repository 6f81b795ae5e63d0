package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper so the batch failure reaches the caller on the UI thread.
 */
class LandiMPos$13$1 implements  Runnable{
	private final BasicReaderListeners.AddAidListener listener;

LandiMPos$13$1(LandiMPos$13 landiMPos$13,final BasicReaderListeners.AddAidListener lin){
	owner=landiMPos$13;
	listener=lin;
}
	@Override
	public void run() {
		// Reports a fixed code of -1. The device's own error code and message are not passed on.
		listener.onError(-1, "添加aid失败");
	}
final	LandiMPos$13 owner;
	
}
