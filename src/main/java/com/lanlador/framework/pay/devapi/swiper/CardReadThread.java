/*
 * Runs one card-read session for the Bluetooth POS service on its own thread. It prompts for a
 * card, repairs the device public key for a KSN until a repair succeeds, reads card data in the
 * way payType chooses, and then posts a handler message, returns the card to the calling activity,
 * or finishes the activity. All state lives on the shared service: the thread reads the trade
 * parameters set there before start and leaves its result in service.cardInfo for whoever handles
 * the posted message. A disconnected device is handed to connectDevice and the thread ends without
 * reading.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Intent;
import android.util.Log;

/**
 * 
 * 读卡线程
 *
 */
class CardReadThread extends Thread {


	/**
	 * Shared holder of trade parameters, device connection and callbacks; this thread writes
	 * cardInfo and payDone on it.
	 */
	final BluetoothPosService service;

	CardReadThread(BluetoothPosService service) {
		this.service=service;
	}
	@Override
	public void run() {
		// Records whether this run set payDone, so finally clears the flag only for the run that
		// took it, not for a run that returned at the guard check.
		boolean ownsGuard = false;
		try {
			// payDone works as a re-entry guard, so a second read started while one is running
			// returns at once, leaving the guard to the running read. The check and the set are
			// not atomic.
			if (service.payDone) {
				return;
			}
			service.payDone = true;
			ownsGuard = true;

			// Each pass is one read attempt. A null result, an empty PAN or a bad track falls
			// through to another pass, while success, a same-card match or a disconnect returns.
			while (!service.cancelled) {
				if (!service.isConnect()) {
					service.connectDevice();
					return;
				}
				// payType 3 only reads the card number, so it prompts without PIN and sends state
				// 2; every other type also asks for a PIN and sends state 4.
				if (service.payType==3){
					service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡..."));
					service.callback.sendMessage(service.callback.stateMessage(2));
				}else{
					service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
					service.callback.sendMessage(service.callback.stateMessage(4));
				}
				// 已修复公钥的设备列表中没有本设备时，执行公钥修复
				String kpop=service.dataStore.getRepairKeyKsns();
				// The stored value is a comma-joined list of KSNs, and indexOf is a substring test
				// against it; a KSN found there skips the repair.
				if(kpop.indexOf(service.ksn)== -1){
					int req=service.connection.repairPublicKey();
					Log.d("AICBtSkbService","aicblueApi.publickeyRepair,ret:"+req);
					// Only return code 0 records the KSN, so a failed repair is tried again on the
					// next pass.
					if(req==0){
						// 记录已修复的设备
						service.dataStore.setRepairKeyKsns(kpop+service.ksn+",");
					}

				}
				Log.i("AICBtSkbService","card searching");


				// Read mode by payType: 3 reads the card number only, 1 swipes with "31" and "0",
				// and any other type swipes with "00" and the trade price as the amount.
				if (service.payType==3){
                    service.cardInfo = service.connection.readCardNo();

				}else{

					if(service.payType==1){
                        service.cardInfo = service.connection.swipeCard("31", "0");

					}else{
                        String amt=service.price;
                        service.cardInfo= service.connection.swipeCard("00", amt);


					}
				}

				// A null cardInfo is treated as a timeout; the loop toasts and reads again rather
				// than ending.
				if (service.cardInfo == null ) {
					// 提示处理超时
					service.callback.sendMessage(service.callback.toastMessage("处理超时,请重新刷卡"));

					continue;
				}
                // The memo from the trade parameters travels with the card data to later steps.
                service.cardInfo.setMemo(service.memo);
                if (!(service.cardInfo.getMaskedPAN() == null|| service.cardInfo.getMaskedPAN().equals(""))) {
					// Types 0, 4 and 5 refuse a card whose masked PAN equals the receiving
					// cardNumber; an empty cardNumber skips that check. A track counts as read
					// when the track 2 length is above 0 and not 255 and the encrypted track 2 is
					// non-empty. Types other than 0, 1, 3, 4 and 5 match no branch here, so the
					// loop simply reads again.
					if (service.payType==0) {
						// 判断卡号是否相同
                        if (service.cardNumber.length() > 0
                                && service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
							service.callback.sendMessage(service.callback.toastMessage("支付银行卡不能与收款银行卡相同"));
							service.callback.sendMessage(
									service.callback.statusMessage("支付银行卡不能与收款银行卡相同"));
							service.activity.finish();
							return;
                        } else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
                                && !service.cardInfo.getEncTrack2().equals("")
                                && Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
							// 获得到磁道
                            service.handler.sendEmptyMessage(8);
							return;
						} else {

							// 提示刷卡失败
							service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
						}

                    } else if (service.payType == 1) {
                        // payType 1 has no same-card check; track validity alone decides.
                        if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
                                && !service.cardInfo.getEncTrack2().equals("")
                                && Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
                            service.handler.sendEmptyMessage(8);
                            return;
                        } else { // 提示刷卡失败
                            service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
                        }
					}else if (service.payType==3){
						// 读卡成功，返回卡信息
                        Intent o = service.activity.getIntent();
                        // The card goes back in the activity's own intent under "cardinfo" with
                        // result code 273 before the activity finishes.
                        o.putExtra("cardinfo", service.cardInfo);
						service.activity.setResult(273, o);
						service.activity.finish();
						return;

					}else if (service.payType==4){

                        // For payType 4 a valid track posts 8 when the field 55 value is non-empty
                        // and 7 otherwise. The "".equals form comes first, so a null value reaches
                        // the null test without throwing.
                        if (service.cardNumber.length() > 0
                                && service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
                            service.callback.sendMessage(service.callback.toastMessage("支付银行卡不能与收款银行卡相同"));
                            service.callback.sendMessage(service.callback.statusMessage("支付银行卡不能与收款银行卡相同"));
                            service.activity.finish();
                            return;
                        } else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
                                && !service.cardInfo.getEncTrack2().equals("")
                                && Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) { // 获得到磁道
                            // 判断芯片数据域是否不为空
                            if (!"".equals(service.cardInfo.getValue55()) && service.cardInfo.getValue55() != null) {
                                service.handler.sendEmptyMessage(8);
                            } else {
                                service.handler.sendEmptyMessage(7);
                            }
                            return;
                        } else { // 提示刷卡失败
                            service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
                        }
                    } else if (service.payType == 5) {
					if (service.cardNumber.length() > 0
							&& service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
						service.callback.sendMessage(service.callback.toastMessage("支付银行卡不能与收款银行卡相同"));
						service.callback.sendMessage(service.callback.statusMessage("支付银行卡不能与收款银行卡相同"));
						service.activity.finish();
						return;
					} else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
							&& !service.cardInfo.getEncTrack2().equals("")
							&& Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) { // 获得到磁道
						service.handler.sendEmptyMessage(8);
						return;
                    } else {
						// payType 5 also starts a new card search on a bad track, in addition to
						// the loop's next pass.
						service.searchCard();
                        // 提示刷卡失败
                        service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
						service.callback.sendMessage(service.callback.statusMessage("刷卡失败,请重新刷卡"));
					}
                    }
				} else {
					// 提示刷卡失败
					service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
				}
            }
            // payDone is cleared on every exit path of the read that set it, including its early
            // returns, through finally. The explicit resets are redundant with it.
            service.payDone = false;
		} catch (Exception e) {
			// This catch also receives the NumberFormatException that parseInt throws on a
			// non-numeric track length, so a malformed length ends the session with the read-error
			// message instead of retrying.
			service.payDone = false;
			e.printStackTrace();
			service.callback.sendMessage(service.callback.statusMessage("读卡异常,请重新打开页面再试"));
			service.callback.sendMessage(service.callback.toastMessage("读卡异常,请重新打开页面再试"));
		}finally{
			if (ownsGuard) {
				service.payDone = false;
			}
		}
	}
	}
