/*
 * Turns callbacks from the card reader's EmvSwipeController into steps of a swipe flow kept in a
 * shared SwipePresenter, whose fields it reads and writes and to whose handler it posts toast,
 * status and state messages. A plugged-in reader starts a swipe, and each check-card result then
 * either retries or routes the card. Chip cards go to an EMV run or a card-number read, and
 * magnetic cards are parsed at once or after a background PAN lookup. The reader's serial number
 * from onReturnKsn is used to bind a reader in mode 1, or to confirm the already bound one in mode
 * 2. Completed auto-configuration is stored or cleared, and the flow then resumes.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.AutoConfigError;
import com.bbpos.emvswipe.EmvSwipeController.BatteryStatus;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardMode;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.EmvSwipeControllerListener;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.NfcDataExchangeStatus;
import com.bbpos.emvswipe.EmvSwipeController.StartEmvResult;
import com.bbpos.emvswipe.EmvSwipeController.TerminalSettingStatus;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.bbpos.emvswipe.EmvSwipeController.TransactionType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Keeps no state of its own beyond the presenter, so callbacks talk to each other only through
 * presenter fields. For example, deviceId is set in onReturnKsn and cleared in onDeviceUnplugged,
 * and it later picks the branch in onAutoConfigCompleted and the formatSign argument in
 * LoadingTask.
 */
class CardSwipeListener implements EmvSwipeControllerListener {
    final SwipePresenter presenter;

    CardSwipeListener(SwipePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSetAmount() {
        Log.d("BbposEmvSwiperService", "onRequestSetAmount,amount:" + presenter.price);
        // Callbacks that touch the reader check presenter.controller first, so a callback arriving
        // after the controller is gone does nothing.
        if (presenter.controller != null) {
            // With cardMode 1 or 3 and a price that is null or the literal text "null", the amount
            // sent is "0.01" instead. Any other price string is passed to setAmount unchanged.
            if ((presenter.cardMode == 3 || presenter.cardMode == 1) &&
                    ("null".equals(presenter.price) || presenter.price == null)) {
                presenter.controller.setAmount("0.01", "", "156",
                        TransactionType.GOODS);
            } else {
                presenter.controller.setAmount(presenter.price, "", "156",
                        TransactionType.GOODS);
            }
        }
    }

    @Override
    public void onReturnNfcDataResult(
            NfcDataExchangeStatus nfcDataExchangeStatus, String tlv,
                                      int retryTimes) {
    }

    @Override
    public void onRequestCheckServerConnectivity() {
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
    }

    @Override
    public void onRequestClearDisplay() {
    }

    @Override
    @Deprecated
    public void onReturnTransactionResult(TransactionResult transactionResult) {
    }

    @Override
    public void onRequestTerminalTime() {
        Log.d("BbposEmvSwiperService", "onRequestTerminalTime");
        if (presenter.controller != null) {
            // Answers the reader's time request with the current phone time, in the same DateUtils
            // format that is also put into emvParams before startEmv.
            presenter.controller.sendTerminalTime(DateUtils.formatTerminalTime(new Date()));
        }
    }

    @Override
    public void onError(EmvSwipeController.Error errorState) {
        // Only the listed error kinds get a toast. DEVICE_BUSY is matched but does nothing, and
        // any other kind is only logged. Four kinds, TIMEOUT, UNKNOWN, CRC_ERROR and COMM_ERROR,
        // also call resetDevice after the toast.
        Log.d("BbposEmvSwiperService", "onError-errorState:" + errorState.name());
        if (errorState == Error.CMD_NOT_AVAILABLE) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("命令不可用"));
        } else if (errorState == Error.TIMEOUT) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("装置没有回覆"));
            presenter.resetDevice();
        } else if (errorState == Error.DEVICE_RESET) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("装置已重置"));
        } else if (errorState == Error.UNKNOWN) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("未知的错误"));
            presenter.resetDevice();
        } else if (errorState == Error.DEVICE_BUSY) {
        } else if (errorState == Error.INPUT_OUT_OF_RANGE) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("超出范围的输入"));
        } else if (errorState == Error.INPUT_INVALID_FORMAT) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("输入格式无效"));
        } else if (errorState == Error.INPUT_ZERO_VALUES) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("输入是零值"));
        } else if (errorState == Error.INPUT_INVALID) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("输入无效"));
        } else if (errorState == Error.CASHBACK_NOT_SUPPORTED) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("不支持提款"));
        } else if (errorState == Error.CRC_ERROR) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("CRC错误"));
            presenter.resetDevice();
        } else if (errorState == Error.COMM_ERROR) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("通讯错误"));
            presenter.resetDevice();
        }
    }

    @Override
    public void onReturnEmvCardBalance(boolean arg0, String tlv) {
    }

    /**
     * Transaction results from the reader are ignored here. Card data reaches the presenter
     * through onReturnCheckCardResult and onRequestOnlineProcess, which call parseCardData.
     */
    @Override
    public void onReturnTransactionResult(
            TransactionResult transactionResult,
            Hashtable<String, String> decodeData) {
    }

    @Override
    @Deprecated
    public void onReturnTransactionLog(String tlv) {
    }

    @Override
    public void onReturnReversalData(String tlv) {
    }

    @Override
    public void onReturnViposExchangeApduResult(String apdu) {
    }

    @Override
    public void onReturnPowerOffIccResult(boolean arg0) {
    }

    @Override
    public void onWaitingForCard(CheckCardMode checkCardMode) {
        Log.d("BbposEmvSwiperService", "onWaitingForCardSwipe");
        // Sends a status text and then stateMessage(2). onDeviceUnplugged sends stateMessage(1),
        // so the handler can tell waiting-for-card from no-reader.
        presenter.handler.sendMessage(presenter.handler
                .statusMessage("请刷磁条卡或插入芯片卡..."));
        presenter.handler.sendMessage(presenter.handler
                .stateMessage(2));
    }

    @Override
    public void onDeviceHere(boolean isHere) {
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean arg0) {
    }

    @Override
    public void onReturnViposBatchExchangeApduResult(
            Hashtable<Integer, String> arg0) {
    }

    @Override
    public void onReturnUpdateTerminalSettingResult(
            TerminalSettingStatus arg0) {
    }

    @Override
    public void onReturnCheckCardResult(CheckCardResult checkCardResult,
                                        Hashtable<String, String> decodeData) {
        Log.d("BbposEmvSwiperService", "onReturnCheckCardResult-checkCardResult:" + checkCardResult.name());
        // Nothing at all happens if the controller is null, not even the retry for NONE or
        // BAD_SWIPE. Result kinds not listed below are ignored.
        if (presenter.controller != null) {
            // NONE and NOT_ICC quietly start a new check through restartCheck. BAD_SWIPE does the
            // same after telling the user to swipe again.
            if (checkCardResult == CheckCardResult.NONE) {
                presenter.restartCheck();
            } else if (checkCardResult == CheckCardResult.ICC) {
                presenter.handler.sendMessage(presenter.handler
                        .toastMessage("感应到芯片卡"));
                presenter.handler.sendMessage(presenter.handler
                        .statusMessage("感应到芯片卡,正在处理中..."));
                // cardType 1 marks a chip card and 0 a magnetic card. The same numbers are passed
                // as the first argument of parseCardData: 1 from onRequestOnlineProcess, 0 for
                // swipes.
                presenter.cardType = 1;
                // cardMode 3 only reads the card number, and the answer comes back in
                // onReturnEmvCardNumber. Every other mode runs a full EMV transaction, whose data
                // arrives in onRequestOnlineProcess.
                if (presenter.cardMode == 3) {
                    presenter.controller.getEmvCardNumber();
                } else {
                    // Stamps the current time into the shared emvParams just before each startEmv
                    // call, overwriting any earlier terminalTime.
                    presenter.emvParams.put("terminalTime", DateUtils.formatTerminalTime(new Date()));
                    presenter.controller.startEmv(presenter.emvParams);
                }
            } else if (checkCardResult == CheckCardResult.NOT_ICC) {
                presenter.restartCheck();
            } else if (checkCardResult == CheckCardResult.BAD_SWIPE) {
                presenter.handler.sendMessage(presenter.handler
                        .toastMessage("刷卡不良好,请重刷"));
                presenter.handler.sendMessage(presenter.handler
                        .statusMessage("刷卡不良好,请重刷"));
                presenter.restartCheck();
            } else if (checkCardResult == CheckCardResult.MCR) {
                presenter.handler.sendMessage(presenter.handler
                        .toastMessage("感应到磁条卡"));
                presenter.cardType = 0;
                // A non-empty encWorkingKey in the swipe data lets parseCardData use the table
                // directly. If the key is missing or empty, LoadingTask first fetches the PAN over
                // the service in the background, then adds it to this same table and parses.
                if (decodeData.containsKey("encWorkingKey")
                        && !"".equals(decodeData.get("encWorkingKey"))) {
                    presenter.parseCardData(0, decodeData);
                } else {
                    new LoadingTask(presenter, presenter.activity, "正在加载",
                            "获取数据失败", true, decodeData)
                            .execute();
                }
            }
        }
    }

    @Override
    public void onRequestVerifyID(String reason) {
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> appList) {
        Log.d("BbposEmvSwiperService",
                "onRequestSelectApplication");
    }

    @Override
    public void onPowerDown() {
    }

    @Override
    public void onDeviceUnplugged() {
        Log.d("BbposEmvSwiperService", "onDeviceUnplugged");
        // Clears deviceId so that a later onAutoConfigCompleted in mode 2 takes the startSwipe
        // path instead of restartCheck.
        presenter.deviceId = "";
        presenter.handler.sendMessage(presenter.handler
                .toastMessage("刷卡器已拔出"));
        presenter.handler.sendMessage(presenter.handler
                .statusMessage("请插入刷卡器..."));
        presenter.handler.sendMessage(presenter.handler
                .stateMessage(1));
    }

    @Override
    public void onReturnKsn(Hashtable<String, String> ksn) {
        Log.d("BbposEmvSwiperService", "onReturnKsn,csn:" + ksn.get("csn"));
        if (presenter.controller != null) {
            // Mode 1 binds a new reader: it derives deviceId from the serial and, if it starts
            // with a configured prefix, opens page 5 with it and closes this screen. Mode 2
            // accepts only a reader whose serial matches the logged-in user's POS id. Any other
            // mode does nothing.
            if (presenter.mode == 1) {
                // The id is the serial up to the first "E0" or, failing that, the first "e0". For
                // example, a serial "1234E0AB" gives deviceId "1234". A serial with neither marker
                // gives its first 16 characters.
                if (ksn.get("csn").indexOf("E0") != -1) {
                    presenter.deviceId = ksn.get("csn").substring(0,
                            ksn.get("csn").indexOf("E0"));
                } else if (ksn.get("csn").indexOf("e0") != -1) {
                    presenter.deviceId = ksn.get("csn").substring(0,
                            ksn.get("csn").indexOf("e0"));
                } else {
                    // substring(0, 16) throws on a serial shorter than 16 characters. The catch
                    // then shows the mismatch message and leaves deviceId as it was, and the
                    // prefix check below still runs on that value.
                    try { // csn 可能不足16位
                        presenter.deviceId = ksn.get("csn")
                                .substring(0, 16);
                    } catch (Exception e) {
                        presenter.handler.sendMessage(presenter.handler
                                .statusMessage("不匹配的设备,不能绑定"));
                        presenter.handler.sendMessage(presenter.handler
                                .toastMessage("不匹配的设备,不能绑定"));
                    }

                }
                // deviceId is passed under "posid" and fromAct under "fromAct" to the page opened,
                // and finish closes this screen.
                if (PayUtils.startsWithAny(presenter.deviceId,
                        AppEnv.getInstance().devicePrefixes)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("posid", presenter.deviceId);
                    bundle.putInt("fromAct", presenter.fromAct);
                    UiEnv.getInstance().openPage(
                            5, bundle);
                    presenter.activity.finish();
                } else {
                    presenter.handler.sendMessage(presenter.handler
                            .statusMessage("不匹配的设备,不能绑定"));
                    presenter.handler.sendMessage(presenter.handler
                            .toastMessage("不匹配的设备,不能绑定"));
                }
            } else if (presenter.mode == 2) {
                // Compares the part of the serial before the marker with the user's POS id, but on
                // a match stores the first 16 characters as deviceId. The stored id can therefore
                // be longer than the compared part. A match resumes card checking, and a mismatch
                // only shows a toast.
                if (ksn.get("csn").indexOf("E0") != -1) {
                    if (AppEnv.getInstance().user != null &&
                            ksn.get("csn").substring(0,
                                            ksn.get("csn").indexOf("E0"))
                                    .equals(AppEnv.getInstance().user.getPosId())) {
                        presenter.deviceId = ksn.get("csn").substring(0, 16);
                        presenter.restartCheck();
                    } else {
                        presenter.handler.sendMessage(presenter.handler
                                .toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                    }
                } else if (ksn.get("csn").indexOf("e0") != -1) {
                    if (AppEnv.getInstance().user != null &&
                            ksn.get("csn").substring(0,
                                            ksn.get("csn").indexOf("e0"))
                                    .equals(AppEnv.getInstance().user.getPosId())) {
                        presenter.deviceId = ksn.get("csn").substring(0, 16);
                        presenter.restartCheck();
                    } else {
                        presenter.handler.sendMessage(presenter.handler
                                .toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                    }
                } else {
                    // Without a marker, the length test guards substring. The first 16 characters
                    // must equal the POS id, and a serial of 15 characters or fewer is treated as
                    // a mismatch.
                    if (AppEnv.getInstance().user != null &&
                            ksn.get("csn").length() >= 16 &&
                            ksn.get("csn").substring(0, 16)
                                    .equals(AppEnv.getInstance().user.getPosId())) {
                        presenter.deviceId = ksn.get("csn").substring(0, 16);
                        presenter.restartCheck();
                    } else {
                        presenter.handler.sendMessage(presenter.handler
                                .toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                    }

                }
            }
        }
    }

    @Override
    public void onReturnEncryptDataResult(String encryptedData,
                                          String randomNumber) {
    }

    @Override
    public void onReturnPowerOnNfcResult(boolean arg0, String arg1, int arg2) {
    }

    @Override
    public void onRequestFinalConfirm() {
        Log.d("BbposEmvSwiperService", "onRequestFinalConfirm");

        if (presenter.controller != null) {
            // The final confirmation is always answered with true, with no user prompt.
            presenter.controller.sendFinalConfirmResult(true);
        }
    }

    @Override
    public void onDevicePlugged() {
        Log.d("BbposEmvSwiperService", "onDevicePlugged");
        if (presenter.controller != null) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("刷卡器已插入"));
            // A reader that is plugged in starts a new swipe only while a controller exists.
            presenter.startSwipe();
        }
    }

    @Override
    public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2,
                                         int arg3) {
    }

    @Override
    public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
        Log.d("BbposEmvSwiperService", "onRequestOnlineProcess");
        if (presenter.controller != null && tlv != null) {
            // The fixed online result is sent back to the reader before the TLV is decoded. The
            // decoded table is then parsed as chip data with type 1.
            presenter.controller.sendOnlineProcessResult("8A023030");
            Hashtable<String, String> decodeData = EmvSwipeController
                    .decodeTlv(tlv);
            presenter.parseCardData(1, decodeData);
        }
    }

    @Override
    public void onReturnEmvCardDataResult(boolean arg0, String arg1) {
    }

    @Override
    public void onReturnEmvCardNumber(String cardNumber) {
        Log.d("BbposEmvSwiperService", "onReturnEmvCardNumber");
        presenter.cardData = new CardData();
        presenter.cardData.setMaskedPAN(cardNumber);
        // Puts the card number in a new CardData, returns it to the caller's intent under
        // "cardinfo" with result code 273, and closes the screen. This is the end of the cardMode
        // 3 chip path.
        Intent intent = presenter.activity.getIntent();
        intent.putExtra("cardinfo", presenter.cardData);
        presenter.activity.setResult(273, intent);
        presenter.activity.finish();
    }

    @Override
    public void onReturnBatchData(String tlv) {
    }

    @Override
    @Deprecated
    public void onRequestReferProcess(String arg0) {
    }

    @Override
    public void onReturnEmvTransactionLog(String[] arg0) {
    }

    @Override
    @Deprecated
    public void onReturnStartEmvResult(StartEmvResult startEmvResult, String arg1) {
        Log.d("BbposEmvSwiperService",
                "onReturnStartEmvResult,startEmvResult:" + startEmvResult.name());
        // Only reports whether the reader started. A failure does not retry or close anything.
        if (startEmvResult == StartEmvResult.SUCCESS) {
            presenter.handler.sendMessage(presenter.handler
                    .statusMessage("刷卡器启动成功"));
        } else {
            presenter.handler.sendMessage(presenter.handler
                    .statusMessage("刷卡器启动失败"));
        }
    }

    @Override
    @Deprecated
    public void onRequestAdviceProcess(String arg0) {
    }

    @Override
    public void onReturnApduResultWithPkcs7Padding(boolean arg0, String arg1) {
    }

    @Override
    public void onAutoConfigCompleted(boolean isDefaultSettings, String settings) {
        Log.d("BbposEmvSwiperService",
                "onReturnAutoConfigResult-isDefaultSettings:"
                        + isDefaultSettings + ",settings:" + settings);
        // Dismisses the progress dialog and nulls it, so later onAutoConfigProgressUpdate calls
        // skip it and a second completion does not dismiss it twice.
        if (presenter.progressDialog != null) {
            presenter.progressDialog.dismiss();
            presenter.progressDialog = null;
        }
        if (presenter.controller != null) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("自动识别完成"));
            // Default settings clear both the stored and the device configuration. Otherwise the
            // returned settings are saved for later runs and applied to the controller right away.
            if (isDefaultSettings) {
                presenter.autoConfig = null;
                presenter.clearConfig();
                presenter.controller.resetConfig();
                Log.d("BbposEmvSwiperService", "使用默认设置");
            } else {
                presenter.autoConfig = settings;
                presenter.saveAutoConfig(presenter.autoConfig);
                presenter.controller.setAutoConfig(presenter.autoConfig);
                Log.d("BbposEmvSwiperService", "自动识别设置:" + presenter.autoConfig);
            }
            // Mode 1 always starts a fresh swipe. Mode 2 starts a swipe while no reader id is
            // known (deviceId empty) and otherwise restarts card checking on the known reader.
            if (presenter.mode == 1) {
                presenter.startSwipe();
            } else if (presenter.mode == 2) {
                if ("".equals(presenter.deviceId)) {
                    presenter.startSwipe();
                } else {
                    presenter.restartCheck();
                }
            }
        }
    }

    @Override
    public void onAutoConfigProgressUpdate(double progress) {
        if (presenter.progressDialog != null) {
            // The double progress is truncated by the int cast, so 42.9 shows as 42.
            presenter.progressDialog.setProgress((int) progress);
        }
    }

    @Override
    public void onAutoConfigError(AutoConfigError autoConfigError) {
        Log.d("BbposEmvSwiperService",
                "onAutoConfigError-autoConfigError:" + autoConfigError.name());
        if (presenter.progressDialog != null) {
            presenter.progressDialog.dismiss();
            presenter.progressDialog = null;
        }
        // Any auto-config error discards the settings and closes the screen. Only
        // PHONE_NOT_SUPPORTED and INTERRUPTED show a toast first, and other kinds close silently.
        presenter.autoConfig = null;
        if (autoConfigError == AutoConfigError.PHONE_NOT_SUPPORTED) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("自动识别失败:设备适配遇到问题\n请在帮助中查看如何解决或者致电客服"));
        } else if (autoConfigError == AutoConfigError.INTERRUPTED) {
            presenter.handler.sendMessage(presenter.handler
                    .toastMessage("自动识别失败:操作中断"));
        }
        presenter.activity.finish();
    }

    @Override
    public void onBatteryLow(BatteryStatus batteryStatus) {
        Log.d("BbposEmvSwiperService",
                "onBatteryLow,batteryStatus:" + batteryStatus.name());
        // Only LOW and CRITICALLY_LOW show a message, and neither one stops the flow.
        if (batteryStatus == BatteryStatus.LOW) {
            presenter.handler
                    .sendMessage(presenter.handler
                            .toastMessage("电量不足,请充电"));
        } else if (batteryStatus == BatteryStatus.CRITICALLY_LOW) {
            presenter.handler
                    .sendMessage(presenter.handler
                            .toastMessage("电量严重不足,无法使用,请充电"));
        }
    }

    @Override
    public void onNoDeviceDetected() {
    }

    @Override
    public void onReturnEncryptPinResult(String arg0, String arg1) {
    }

    @Override
    public void onRequestPinEntry() {
        Log.d("BbposEmvSwiperService", "onRequestPinEntry");
        presenter.handler.sendMessage(presenter.handler
                .toastMessage("请输入密码"));
        presenter.handler.sendMessage(presenter.handler
                .statusMessage("请输入密码"));
        // Clears any earlier input before each PIN request, and shows the keyboard only while the
        // activity exists and is not finishing.
        presenter.keyboard.clear();
        if (presenter.activity != null && !presenter.activity.isFinishing())
            presenter.keyboard.show();
    }

    @Override
    public void onRequestDisplayText(DisplayText arg0) {
    }


    @Override
    public void onReturnPowerOffNfcResult(boolean arg0) {
    }

    @Override
    public void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String arg1) {
    }
}
