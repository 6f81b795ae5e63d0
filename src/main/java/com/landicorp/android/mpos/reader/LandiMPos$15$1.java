package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper when any key in the batch fails.
 */
class LandiMPos$15$1 implements Runnable {
	private final BasicReaderListeners.AddPubKeyListener listener;
	LandiMPos$15$1(LandiMPos$15 landiMPos$15,  final BasicReaderListeners.AddPubKeyListener lin){
		  owner=landiMPos$15;
		listener=lin;
	}
	@Override
	public void run() {
        // Reports a fixed -1, whatever the device returned.
        listener.onError(-1, "添加公钥失败");		
	}
	final LandiMPos$15 owner;
}
