/*
 * Runnable that tells the caller's AddAidListener the whole AID batch succeeded; AddAidsTask posts
 * it to the main looper once its loop ends without a failure.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper after every AID in the batch has been added.
 */
class AddAidsSuccess implements Runnable {
	  AddAidsSuccess(AddAidsTask addAidsTask, final BasicReaderListeners.AddAidListener lin){
		  owner=addAidsTask;
		listener=lin;
	}
	@Override
	public void run() {
		listener.onAddAidSucc();
	}
	final AddAidsTask owner;
	private final BasicReaderListeners.AddAidListener listener;
	
}
