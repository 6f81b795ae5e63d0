package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;

/**
 * Signs the reader in on its own thread and then starts a card search. The shared busy flag keeps
 * a second run from overlapping.
 */
class SignInThread2 extends Thread {

	private final String deviceCode;

	SignInThread2(BtSwiperController session, String deviceCode){
		this.session = session;
		this.deviceCode = deviceCode;
	}

	final BtSwiperController session;

	@Override
	public void run() {
		boolean owner = false;
		try{
			// If another operation holds the session, return without doing anything. The check and
			// the set happen together under the session lock, so only one thread gets past them.
			synchronized(session){
				if(session.busy){
					return;
				}
				session.busy = true;
				owner = true;
			}
			if(session.isConnect()){
				session.messenger.sendMessage(session.messenger.statusMessage("设备签到中,请稍候..."));
				session.messenger.sendMessage(session.messenger.toastMessage("设备签到中,请稍候..."));
				session.messenger.sendMessage(session.messenger.stateMessage(1));
				boolean signInSuccess = session.reader.renewKey(deviceCode);
				if(signInSuccess){
					Log.d("AICBtEmvSwiperService", "设备签到成功！");
					// Configure the device layer with the ksn only after the reader reports
					// success. A failed sign-in clears it below.
					DeviceApi.configure(true, session.ksn);
					session.searchCard();
				}else{
					DeviceApi.configure(false, null);
					session.messenger.sendMessage(session.messenger.statusMessage("设备签到异常,请重新打开页面再试"));
					session.messenger.sendMessage(session.messenger.toastMessage("设备签到异常,请重新打开页面再试"));
				}
				session.busy = false;
			}else{
				// With no connection there is no sign-in; the connect prompt is shown instead.
				session.connectDevice();
			}
		}catch (Exception e) {
			session.busy = false;
			e.printStackTrace();
			session.messenger.sendMessage(session.messenger.statusMessage("设备签到异常,请重新打开页面再试"));
			session.messenger.sendMessage(session.messenger.toastMessage("设备签到异常,请重新打开页面再试"));
		}finally{
			// Clears busy on every exit path of the run that set it, but not on the early return
			// when the session was already busy.
			if(owner){
				session.busy = false;
			}
		}
	}
	
}
