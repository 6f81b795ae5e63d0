/*
 * Reads the open reader's serial number on a worker thread and acts by mode. Mode 1 checks the
 * serial against AppEnv's devicePrefixes and opens page 5 to bind the reader. Mode 2 compares it
 * with the signed-in user's POS id, then either searches for a card or posts message 5 to start
 * sign-in. The reading flag allows one read at a time, and a reader that is not open falls back to
 * connectDevice. Failures and exceptions are reported as status and toast messages.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;

class CardReadThread extends Thread {
		final BluetoothCardReadService owner;

		CardReadThread(BluetoothCardReadService owner) {
        	this.owner = owner;
        }

        @Override
        public void run() {
        	// Becomes true only once this thread has set reading, so the finally block never
        	// clears the flag of the other read that caused the early return.
        	boolean ownsGuard = false;
        	try {
			if (owner.reading) {
	    			return;
	    		}
			
			owner.reading = true;
			ownsGuard = true;
        		if (owner.isConnect()) {
        			// A status below 10 only triggers a warning; the read goes on.
        			if (owner.reader.getStatus() < 10 ) {
					owner.messageSender.sendMessage(
						owner.messageSender.toastMessage("电量极低,请充电"));
					}

					// 序列号匹配
					owner.ksn = owner.reader.getSerialNumber();
                    if(owner.ksn != null){
                    	Log.i("TyPosBtDfbService","ksn  = "+owner.ksn);
	    				if(owner.mode == 1) {
	    					Bundle bundle = new Bundle();
							bundle.putString("posid", owner.ksn);
							bundle.putInt("fromAct", owner.fromAct);

							// The page receives the serial as posid together with fromAct, and the
							// activity finishes. A serial that does not match only reports the
							// mismatch and leaves the page open.
							if(PayUtils.startsWithAny(owner.ksn, AppEnv.getInstance().devicePrefixes)) {
								UiEnv.getInstance().openPage(5, bundle);
								owner.activity.finish();
							} else {
							    // 设备不匹配
								owner.messageSender.sendMessage(
									owner.messageSender.statusMessage("不匹配的设备,不能绑定"));
			                    owner.messageSender.sendMessage(
			                    	owner.messageSender.toastMessage("不匹配的设备,不能绑定"));
							}
	    				} else if(owner.mode == 2) {
							// A missing user or a different POS id is treated as a mismatch. When
							// they match, isEnabledFor decides between reading a card and signing
							// in first with message 5.
							if(AppEnv.getInstance().user != null 
									&& AppEnv.getInstance().user.getPosId().equals(owner.ksn)){
								if(DeviceApi.isEnabledFor(owner.ksn)){
									Log.d("TyPosBtDfbService", "已经灌入！");
									owner.searchCard();
								} else {
									Log.d("TyPosBtDfbService", "开始灌入！");
									owner.handler.sendEmptyMessage(5);
								}
							} else {
			                    owner.messageSender.sendMessage(
			                    	owner.messageSender.statusMessage("此设备与绑定的不一致,请更换设备"));
			                    owner.messageSender.sendMessage(
									owner.messageSender.toastMessage("此设备与绑定的不一致,请更换设备"));
							}
						}
                    } else {
                        owner.messageSender.sendMessage(
	                    	owner.messageSender.statusMessage("获取序列号失败,请重新打开页面再试"));
	                    owner.messageSender.sendMessage(
	                    	owner.messageSender.toastMessage("获取序列号失败,请重新打开页面再试"));                    	
                    }

	    			owner.reading = false;
        		} else {
					owner.connectDevice();
				}
        	}catch(Exception e){
        		owner.reading = false;
        		e.printStackTrace();
        		owner.messageSender.sendMessage(
                    	owner.messageSender.statusMessage("获取序列号异常,请重新打开页面再试"));
                owner.messageSender.sendMessage(
                	owner.messageSender.toastMessage("获取序列号异常,请重新打开页面再试"));
        	} finally {
        		// Clears the flag on every exit path of the read that set it, including the
        		// disconnected branch.
        		if (ownsGuard) {
        			owner.reading = false;
        		}
        	}
        }
    }
