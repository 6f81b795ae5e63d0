package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Passes only errors and progress messages to LandiTradeListener.
 */
class LandiMPos$7 implements BasicReaderListeners.WaitingCardListener {
	final LandiMPos owner;
	private final LandiTradeListener listener;

LandiMPos$7(final LandiMPos landiMPos, final LandiTradeListener listener){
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
