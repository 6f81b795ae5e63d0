package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MposTrackData;

/**
 * @Description: the Listener for getting track data
 * 
 */
public abstract interface BasicReaderListeners$GetTrackDataListener extends OnErrorListener {
	/**
	 * Delivers the track data read from a swiped card, as one model object.
	 */
	void onGetTrackDataSucc(MposTrackData trackData);
}
