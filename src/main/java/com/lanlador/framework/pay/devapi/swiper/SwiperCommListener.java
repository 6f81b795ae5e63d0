/*
 * Receives the reader's communication callbacks for a BtSwiperController and turns them into
 * messages through its messenger. Only onError and onICWaitingOper reach the user; the other
 * callbacks only write a log line.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

import com.itron.protol.android.CommunicationListener;

class SwiperCommListener implements CommunicationListener {

	final BtSwiperController session;

	SwiperCommListener(BtSwiperController session){
		this.session = session;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Log.d("AICBtEmvSwiperService", "onError code:" + errorCode + "msg:" + errorMessage);
		// Codes -1 and -2 reuse the reader's own message with a retry suffix. Codes -3 to -8 map
		// to fixed texts: KSN read failure, CRC check error, ACK reply error, IC card operation
		// error, command error and parameter error. Any other code, including zero or a positive
		// value, is only logged.
		if(errorCode == -1 || errorCode == -2){
			session.messenger.sendMessage(session.messenger.toastMessage(errorMessage + ",请重试！"));
		}else if(errorCode == -3){
			session.messenger.sendMessage(session.messenger.toastMessage("读取ksn失败,请重试！"));
		}else if(errorCode == -4){
			session.messenger.sendMessage(session.messenger.toastMessage("CRC校验错误,请重试！"));
		}else if(errorCode == -5){
			session.messenger.sendMessage(session.messenger.toastMessage("ACK应答错误,请重试！"));
		}else if(errorCode == -6){
			session.messenger.sendMessage(session.messenger.toastMessage("IC卡操作错误,请重试！"));
		}else if(errorCode == -7){
			session.messenger.sendMessage(session.messenger.toastMessage("命令错误,请重试！"));
		}else if(errorCode == -8){
			session.messenger.sendMessage(session.messenger.toastMessage("参数错误,请重试！"));
		}
	}

	@Override
	public void onICWaitingOper() {
		Log.d("AICBtEmvSwiperService", "EmvOperationWaitiing");
		// A detected chip card sends a short toast, then a status line saying processing is under
		// way.
		session.messenger.sendMessage(session.messenger.toastMessage("感应到芯片卡"));
		session.messenger.sendMessage(session.messenger.statusMessage("感应到芯片卡,正在处理中..."));
	}

	@Override
	public void onShowMessage(String message) {
		Log.d("AICBtEmvSwiperService", "onShowMessage:" + message);
	}

	@Override
	public void onTimeout() {
		Log.d("AICBtEmvSwiperService", "onTimeout");
	}

	@Override
	public void onWaitingOper() {
		Log.d("AICBtEmvSwiperService", "onWaitingOper");
	}

	@Override
	public void onWaitingPin() {
		Log.d("AICBtEmvSwiperService", "onWaitingPin");
	}

	@Override
	public void onWaitingcard() {
		Log.d("AICBtEmvSwiperService", "onWaitingcard");
	}
}
