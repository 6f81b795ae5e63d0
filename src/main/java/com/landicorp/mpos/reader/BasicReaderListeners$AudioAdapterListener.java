package com.landicorp.mpos.reader;

/**
 * Callbacks for the audio adapter run; every method here is invoked on the reader's main handler
 * thread by the bridge.
 */
public abstract interface BasicReaderListeners$AudioAdapterListener extends OnErrorListener {
	void onAudioAdapterProgress(String msg);
	
	void onAduioAdapterSucc();
}
