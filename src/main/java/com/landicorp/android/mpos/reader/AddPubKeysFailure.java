/*
 * Runnable that reports a failed public-key batch to the caller's AddPubKeyListener;
 * AddPubKeysTask posts it on the main looper and then adds no further keys.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper when any key in the batch fails.
 */
class AddPubKeysFailure implements Runnable {
	private final BasicReaderListeners.AddPubKeyListener listener;
	AddPubKeysFailure(AddPubKeysTask addPubKeysTask,  final BasicReaderListeners.AddPubKeyListener lin){
		  owner=addPubKeysTask;
		listener=lin;
	}
	@Override
	public void run() {
        // Reports a fixed -1, whatever the device returned.
        listener.onError(-1, "添加公钥失败");		
	}
	final AddPubKeysTask owner;
}
