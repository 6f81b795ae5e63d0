package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper after every key in the batch has been added.
 */
class LandiMPos$15$2 implements Runnable {
	private final BasicReaderListeners.AddPubKeyListener listener;
	LandiMPos$15$2(LandiMPos$15 landiMPos$15, final BasicReaderListeners.AddPubKeyListener lin){
		  owner=landiMPos$15;
		listener=lin;
	}
	@Override
	public void run() {
		listener.onAddPubKeySucc();
	}
	final LandiMPos$15 owner;
}
