package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper after every AID in the batch has been added.
 */
class LandiMPos$13$2 implements Runnable {
	  LandiMPos$13$2(LandiMPos$13 landiMPos$13, final BasicReaderListeners.AddAidListener lin){
		  owner=landiMPos$13;
		listener=lin;
	}
	@Override
	public void run() {
		listener.onAddAidSucc();
	}
	final LandiMPos$13 owner;
	private final BasicReaderListeners.AddAidListener listener;
	
}
