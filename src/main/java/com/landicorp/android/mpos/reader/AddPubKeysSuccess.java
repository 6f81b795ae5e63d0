/*
 * Runnable that tells the caller's AddPubKeyListener every key in the batch was added;
 * AddPubKeysTask posts it to the main looper once its loop completes.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Posted to the main looper after every key in the batch has been added.
 */
class AddPubKeysSuccess implements Runnable {
	private final BasicReaderListeners.AddPubKeyListener listener;
	AddPubKeysSuccess(AddPubKeysTask addPubKeysTask, final BasicReaderListeners.AddPubKeyListener lin){
		  owner=addPubKeysTask;
		listener=lin;
	}
	@Override
	public void run() {
		listener.onAddPubKeySucc();
	}
	final AddPubKeysTask owner;
}
