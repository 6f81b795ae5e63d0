/*
 * Polls the reader once a second for its KSN, then acts on it by the service mode. The loop ends
 * when a non-empty KSN is stored or closeDevice sets stopped. A recording reader is asked to stop,
 * and the KSN is read only from the idle state. Mode 1 checks the KSN against the configured
 * device prefixes before opening page 5 with it. Mode 2 compares it with the signed-in user's
 * posId and, on a match, starts a swipe through searchCard.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.itron.cswiper4.CSwiperControllerState;

class KsnReadThread2 extends Thread {
	final CSwiperService service;

	KsnReadThread2(CSwiperService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// Only the run that set isReading clears it in finally, so a run that skipped the loop
		// never releases another run's guard.
		boolean ownsGuard = false;
		try {
			if (!this.service.isReading) {
				this.service.isReading = true;
				ownsGuard = true;
				// poll once a second until the KSN is read or the service is stopped
				while ((this.service.ksn == null)
						|| ("".equals(this.service.ksn))) {
					if (this.service.stopped) {
						break;
					}
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
                        Log.e("AICSwiperService", "getKsn...error sleep");
					}
					// With no reader present the loop just waits again. stopped is checked after
					// the sleep so that a close during the wait skips any reader call.
					if (!this.service.swiper.isDevicePresent()) {
						continue;
					}

					if (this.service.stopped) {
						break;
					}
					// The KSN is read on a later pass, once the reader reports idle.
					if (this.service.swiper.getCSwiperState() == CSwiperControllerState.STATE_RECORDING) {
						this.service.swiper.stopCSwiper();
					} else {
						if (this.service.swiper.getCSwiperState() == CSwiperControllerState.STATE_IDLE) {
							this.service.messenger.sendMessage(this.service.messenger
									.statusMessage("读取中，请稍候..."));

							this.service.ksn = this.service.swiper.getKSN();
                            Log.i("AICSwiperService", "AC KSN:"
									+ this.service.ksn);

						}
					}
				}
				this.service.isReading = false;
				// A stop leaves without any message or navigation.
				if (this.service.stopped) {
					return;
				}
				if (service.mode == 1) {
					if (PayUtils.startsWithAny(
							this.service.ksn,
							AppEnv.getInstance().devicePrefixes)) {
						Bundle bundle = new Bundle();
						bundle.putString("posid", this.service.ksn);
						bundle.putInt("fromAct", this.service.fromAct);
						UiEnv.getInstance().openPage(5, bundle);
						this.service.activity.finish();
					} else {
						this.service.messenger.sendMessage(this.service.messenger
								.statusMessage("不匹配的设备,不能绑定"));

						this.service.messenger.sendMessage(this.service.messenger
								.toastMessage("不匹配的设备,不能绑定"));
					}
				} else if(service.mode == 2){
					if (AppEnv.getInstance().user != null) {
						if (AppEnv.getInstance().user.getPosId()
								.equals(this.service.ksn)) {
							// After a match the stored KSN keeps only its first 16 characters
							// before the swipe starts; a 20-character KSN keeps characters 0 to
							// 15.
							this.service.ksn = this.service.ksn.substring(0, 16);
							 service.searchCard();
						} else {
							this.service.messenger
									.sendMessage(this.service.messenger
											.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));

							this.service.messenger
									.sendMessage(this.service.messenger
											.statusMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
						}
					} else {
						// With no signed-in user, the same mismatch message is shown as for a
						// different reader.
						this.service.messenger
								.sendMessage(this.service.messenger
										.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));

						this.service.messenger.sendMessage(this.service.messenger
								.statusMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
					}
				}
			}
		} catch (IllegalStateException e) {
			// A reader in a bad state ends the run with the guard cleared.
			this.service.isReading = false;
			e.printStackTrace();
		} finally {
			if (ownsGuard) {
				this.service.isReading = false;
			}
		}
	}
}
