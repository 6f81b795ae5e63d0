/*
 * Adapts the reader's waiting-card callbacks to a LandiTradeListener. Errors and progress text are
 * forwarded, while a detected card produces no call on it.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Passes only errors and progress messages to LandiTradeListener.
 */
class WaitingCardProgressForwarder implements BasicReaderListeners.WaitingCardListener {
	final LandiMPos owner;
	private final LandiTradeListener listener;

WaitingCardProgressForwarder(final LandiMPos landiMPos, final LandiTradeListener listener){
	owner=landiMPos;
	this.listener=listener;
}
	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

	@Override
	public void onWaitingCardSucc(BasicReaderListeners.CardType cardType) {  
		// 等卡成功不通知上层
	}

	@Override
	public void onProgressMsg(String info) {
		listener.onProgressMsg(info);
	}

}
