/*
 * Starts an EMV card read in a background thread, guarded by the shared service.busy flag so that
 * a run finding the flag already set does nothing. After claiming the flag it waits one second and
 * goes on only if the device is present and idle. For an idle device it first runs publickeyRepair
 * once per KSN and records each repaired KSN in the data store. It then builds a TransactionInfo
 * from the current date and time, currency code and transaction type, and passes it with the
 * amount to statEmvSwiper.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

import com.lanlador.framework.util.DateUtils;
import com.itron.android.ftf.Util;
import com.itron.cswiper4.CSwiperControllerState;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;

import java.util.Date;

class EmvStartThread extends Thread {

	final SwiperService service;
	EmvStartThread(SwiperService service){
		this.service = service;
	}
	@Override
	public void run() {
		boolean ownsBusy = false;
		try {
			{
				if(!service.busy) {
					service.busy = true;
					ownsBusy = true;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// With no device present the run ends without reading, and busy is cleared
					// below.
					if (!service.swiper.isDevicePresent()) {
						
					} else {
						CSwiperControllerState state = service.swiper.getCSwiperState();
						if (state == CSwiperControllerState.STATE_IDLE) {
							
							// Repaired KSNs are stored as one comma-terminated string. For
							// example, a successful repair (return 0) of ksn "K1" on an empty
							// store leaves "K1,". The check is an indexOf on that string.
							String ret = service.dataStore.getRepairKeyKsns();
							if (ret.indexOf(service.ksn) == -1) {
								int rtn = service.swiper.publickeyRepair();
								Log.d("AICEmvSwiperService",
										"emvSwipeController.publickeyRepair,ret:" + rtn);
								if (rtn == 0) {
									service.dataStore.setRepairKeyKsns(ret + service.ksn + ",");
								}
							}
							
							TransactionInfo info = new TransactionInfo();
							Date time = new Date();
							
							TransactionDateTime tran = new TransactionDateTime();
							tran.setDateTime(DateUtils.formatDate(time));
							
							TransationTime trantime = new TransationTime();
							trantime.setTime(DateUtils.formatTime(time));
							
							TransationCurrencyCode code = new TransationCurrencyCode();
							code.setCode("0156");
							
							TransationType type = new TransationType();
							String amount = "";
							// A missing price (null or the text "null") under pay type 1 or 3
							// sends type "31" with amount "0". Otherwise the price must parse as a
							// number, so "12.34" becomes "1234", while a null or malformed price
							// throws out of run.
							if ((service.payType == 3 || service.payType == 1)
									&& ("null".equals(service.price) || service.price == null)) {
								type.setType("31");
								amount = "0";
							} else {
								type.setType("00");
								// amount in cents, rounded to avoid floating point truncation
								amount = String.valueOf(Math.round(Double.parseDouble(service.price) * 100));
							}
							
							info.setDateTime(tran);
							info.setCurrencyCode(code);
							info.setTime(trantime);
							info.setType(type);
							
							service.swiper.statEmvSwiper((byte) 0,
									new byte[] {(byte) Util.binaryStr2Byte("11100000"), 2, 0, 0}, null,
									amount, null, 60, info);
							
						}
					}
					service.busy = false;
				}
			}
		} catch (IllegalStateException e) {
			service.busy = false;
			e.printStackTrace();
		} finally {
			// Clears busy on every exit of the attempt that set it, including exceptions other than
			// IllegalStateException.
			if (ownsBusy) {
				service.busy = false;
			}
		}
	}
}
