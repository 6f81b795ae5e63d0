/*
 * Runnable that carries the failure of an AID batch to the caller's AddAidListener; AddAidsTask
 * posts it to the main looper, so run executes on the main thread.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper so the batch failure reaches the caller on the UI thread.
 */
class AddAidsFailure implements  Runnable{
	private final BasicReaderListeners.AddAidListener listener;

AddAidsFailure(AddAidsTask addAidsTask,final BasicReaderListeners.AddAidListener lin){
	owner=addAidsTask;
	listener=lin;
}
	@Override
	public void run() {
		// Reports a fixed code of -1. The device's own error code and message are not passed on.
		listener.onError(-1, "添加aid失败");
	}
final	AddAidsTask owner;
	
}
