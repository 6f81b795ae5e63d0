/*
 * Connects the WisePad controller's callbacks to the owning BbposBlueEmvSwiper, and keeps all of
 * its state in that single service object. Bluetooth scan and connect results go to the service's
 * card-read dialog, and battery and error events become toast messages through the service's
 * message handler. The listener also answers the controller's requests for an amount, the terminal
 * time, final confirmation and online processing. Card detection drives the transaction: a chip
 * card starts EMV or a card-number read, a stripe card is parsed directly or through
 * CardNumberTask, and any other result restarts searchCard. The pinMode set during card detection
 * is read later when the PIN result returns, and the keySerial taken from device info decides
 * whether a device is bound or accepted.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bbpos.wisepad.WisePadController;
import com.bbpos.wisepad.WisePadController.BatteryStatus;
import com.bbpos.wisepad.WisePadController.CheckCardMode;
import com.bbpos.wisepad.WisePadController.CheckCardResult;
import com.bbpos.wisepad.WisePadController.DisplayText;
import com.bbpos.wisepad.WisePadController.Error;
import com.bbpos.wisepad.WisePadController.PhoneEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntrySource;
import com.bbpos.wisepad.WisePadController.PrinterResult;
import com.bbpos.wisepad.WisePadController.StartEmvResult;
import com.bbpos.wisepad.WisePadController.TerminalSettingStatus;
import com.bbpos.wisepad.WisePadController.TransactionResult;
import com.bbpos.wisepad.WisePadController.TransactionType;
import com.bbpos.wisepad.WisePadController.WisePadControllerListener;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class BbposEventListener implements WisePadControllerListener {
   /**
    * The swiper that owns this listener. Every callback reads or writes its fields (padController,
    * messageHandler, activity, pinMode, keySerial), so the listener has no state of its own.
    */
   final BbposBlueEmvSwiper service;

   BbposEventListener(BbposBlueEmvSwiper blueEmvSwiper) {
      this.service = blueEmvSwiper;
   }

   @Override
   public void onAudioDeviceNotFound() {
      Log.d("BbposBlueEmvSwiperService", "onAudioDeviceNotFound");
   }

   @Override
   public void onBTv2Connected(BluetoothDevice device) {
      Log.d("BbposBlueEmvSwiperService", "onBTv2Connected,name:" + device.getName());
      // The card-read dialog is optional, so each Bluetooth callback that forwards to it checks
      // for null first and otherwise only logs.
      if(this.service.cardReadDialog != null) {
         this.service.cardReadDialog.onDeviceConnected(device);
      }

   }

   @Override
   public void onBTv2Detected() {
      Log.d("BbposBlueEmvSwiperService", "onBTv2Detected");
   }

   @Override
   public void onBTv2DeviceListRefresh(List devices) {
      Log.d("BbposBlueEmvSwiperService", "onBTv2DeviceListRefresh,size:" + devices.size());
      if(this.service.cardReadDialog != null) {
         this.service.cardReadDialog.onDeviceList(devices);
      }

   }

   @Override
   public void onBTv2DeviceNotFound() {
      Log.d("BbposBlueEmvSwiperService", "onBTv2DeviceNotFound");
      if(this.service.cardReadDialog != null) {
         // A null list is how the dialog learns that no device was found, and the scan timeout
         // below sends the same null. onDeviceList must therefore accept null as well as a real
         // list.
         this.service.cardReadDialog.onDeviceList((List)null);
      }

   }

   @Override
   public void onBTv2Disconnected() {
      Log.d("BbposBlueEmvSwiperService", "onBTv2Disconnected");
   }

   @Override
   public void onBTv2ScanStopped() {
      Log.d("BbposBlueEmvSwiperService", "onBTv2ScanStopped");
   }

   @Override
   public void onBTv2ScanTimeout() {
      Log.d("BbposBlueEmvSwiperService", "onBTv2ScanTimeout");
      if(this.service.cardReadDialog != null) {
         this.service.cardReadDialog.onDeviceList((List)null);
      }

   }

   @Override
   public void onBTv4Connected() {
   }

   @Override
   public void onBTv4DeviceListRefresh(List devices) {
   }

   @Override
   public void onBTv4Disconnected() {
   }

   @Override
   public void onBTv4ScanStopped() {
   }

   @Override
   public void onBTv4ScanTimeout() {
   }

   @Override
   public void onBatteryLow(BatteryStatus status) {
      Log.d("BbposBlueEmvSwiperService", "onBatteryLow,batteryStatus:" + status.name());
      // Any status other than LOW or CRITICALLY_LOW is only logged.
      if(status == BatteryStatus.LOW) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("电量不足,请充电"));
      } else if(status == BatteryStatus.CRITICALLY_LOW) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("电量严重不足,无法使用,请充电"));
      }

   }

   @Override
   public void onDevicePlugged() {
      Log.d("BbposBlueEmvSwiperService", "onDevicePlugged");
   }

   @Override
   public void onDeviceUnplugged() {
      Log.d("BbposBlueEmvSwiperService", "onDeviceUnplugged");
   }

   @Override
   public void onError(Error error) {
      Log.d("BbposBlueEmvSwiperService", "onError-errorState:" + error.name());
      // Each error is matched against a fixed set and turned into a toast. DEVICE_BUSY and any
      // error not listed here produce only the log line above.
      if(error == Error.CMD_NOT_AVAILABLE) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("命令不可用"));
      } else if(error == Error.TIMEOUT) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("装置没有回覆"));
      } else if(error == Error.DEVICE_RESET) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("装置已重置"));
      } else if(error == Error.UNKNOWN) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("未知的错误"));
      } else if(error == Error.DEVICE_BUSY) {
         // a busy device is not reported
         ;
      } else if(error == Error.INPUT_OUT_OF_RANGE) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("超出范围的输入"));
      } else if(error == Error.INPUT_INVALID_FORMAT) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("输入格式无效"));
      } else if(error == Error.INPUT_ZERO_VALUES) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("输入是零值"));
      } else if(error == Error.INPUT_INVALID) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("输入无效"));
      } else if(error == Error.CASHBACK_NOT_SUPPORTED) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("不支持提款"));
      } else if(error == Error.CRC_ERROR) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("CRC错误"));
      } else if(error == Error.COMM_ERROR) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("通讯错误"));
      }

   }

   @Override
   public void onPrinterOperationEnd() {
      Log.d("BbposBlueEmvSwiperService", "onPrinterOperationEnd");
   }

   @Override
   public void onRequestAdviceProcess(String tlv) {
      Log.d("BbposBlueEmvSwiperService", "onRequestAdviceProcess,s:" + tlv);
   }

   @Override
   public void onRequestCheckServerConnectivity() {
      Log.d("BbposBlueEmvSwiperService", "onRequestCheckServerConnectivity");
   }

   @Override
   public void onRequestClearDisplay() {
      Log.d("BbposBlueEmvSwiperService", "onRequestClearDisplay");
   }

   @Override
   public void onRequestDisplayText(DisplayText text) {
      Log.d("BbposBlueEmvSwiperService", "onRequestClearDisplay,msg:" + text.name());
   }

   @Override
   public void onRequestFinalConfirm() {
      Log.d("BbposBlueEmvSwiperService", "onRequestFinalConfirm");
      // Confirmation is always answered with true and the user is never asked. The call is skipped
      // when the controller is gone.
      if(this.service.padController != null) {
         this.service.padController.sendFinalConfirmResult(true);
      }

   }

   @Override
   public void onRequestInsertCard() {
      Log.d("BbposBlueEmvSwiperService", "onRequestInsertCard");
   }

   @Override
   public void onRequestOnlineProcess(String tlv) {
      Log.d("BbposBlueEmvSwiperService", "onRequestOnlineProcess");
      // The approval response is sent to the device before the TLV is decoded. The decoded tags
      // are then passed to parseCardData with mode 1, the same value the chip-card path stores in
      // pinMode; the stripe path uses 0.
      if(this.service.padController != null && tlv != null) {
         // tag 8A: authorisation response code "00"
         this.service.padController.sendOnlineProcessResult("8A023030");
         Hashtable decoded = WisePadController.decodeTlv(tlv);
         this.service.parseCardData(1, decoded);
      }

   }

   @Override
   public void onRequestPinEntry(PinEntrySource source) {
      Log.d("BbposBlueEmvSwiperService", "onRequestPinEntry,arg0:" + source.name());
      this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("请输入密码"));
      this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("请输入密码"));
      // The PIN dialog is cleared on every request, so digits from an earlier attempt don't carry
      // over. It is only shown while the activity is alive, because Android cannot attach a dialog
      // window to an activity that is finishing.
      this.service.pinDialog.clear();
      if(this.service.activity != null && !this.service.activity.isFinishing()) {
         this.service.pinDialog.show();
      }

   }

   @Override
   public void onRequestPrinterData(int index, boolean isReprint) {
      Log.d("BbposBlueEmvSwiperService", "onRequestPrinterData");
   }

   @Override
   public void onRequestReferProcess(String pan) {
      Log.d("BbposBlueEmvSwiperService", "onRequestReferProcess");
   }

   @Override
   public void onRequestSelectApplication(ArrayList applications) {
      Log.d("BbposBlueEmvSwiperService", "onRequestSelectApplication");
   }

   @Override
   public void onRequestSetAmount() {
      Log.d("BbposBlueEmvSwiperService", "onRequestSetAmount,amount:" + this.service.price);
      if(this.service.padController != null) {
         // Transaction types 1 and 3 with no price, whether null or the literal string "null",
         // fall through to a 0.01 INQUIRY. Every other case sends the stored price as a GOODS
         // amount. Both branches use currency code "156".
         if(this.service.transactionType != 3 && this.service.transactionType != 1 || !"null".equals(this.service.price) && this.service.price != null) {
            this.service.padController.setAmount(this.service.price, "", "156", TransactionType.GOODS, new WisePadController.CurrencyCharacter[]{WisePadController.CurrencyCharacter.Y});
         } else {
            this.service.padController.setAmount("0.01", "", "156", TransactionType.INQUIRY, new WisePadController.CurrencyCharacter[]{WisePadController.CurrencyCharacter.Y});
         }
      }

   }

   @Override
   public void onRequestTerminalTime() {
      Log.d("BbposBlueEmvSwiperService", "onRequestTerminalTime");
      if(this.service.padController != null) {
         // The device asks for its clock before a transaction. The reply is the phone's current
         // time in the layout DateUtils.formatTerminalTime produces.
         this.service.padController.sendTerminalTime(DateUtils.formatTerminalTime(new Date()));
      }

   }

   @Override
   public void onRequestVerifyID(String idData) {
      Log.d("BbposBlueEmvSwiperService", "onRequestVerifyID");
   }

   @Override
   public void onReturnAmount(Hashtable data) {
   }

   @Override
   public void onReturnAmountConfirmResult(boolean confirmed) {
   }

   @Override
   public void onReturnBatchData(String tlv) {
   }

   @Override
   public void onReturnCancelCheckCardResult(boolean cancelled) {
   }

   @Override
   public void onReturnCheckCardResult(CheckCardResult result, Hashtable cardData) {
      Log.d("BbposBlueEmvSwiperService", "onReturnCheckCardResult-checkCardResult:" + result.name());
      // All branches drive the controller, so the whole result is ignored once padController is
      // null.
      if(this.service.padController != null) {
         if(result == CheckCardResult.NONE) {
            // NONE and NOT_ICC both simply restart the card search. This callback runs again after
            // each search, forming a loop until a usable card appears.
            this.service.searchCard();
         } else if(result == CheckCardResult.ICC) {
            this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("感应到芯片卡"));
            this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("感应到芯片卡,正在处理中..."));
            // pinMode 1 marks the chip path. When the PIN result returns, onReturnPinEntryResult
            // skips its own parsing for this mode, because chip data arrives through
            // onRequestOnlineProcess instead.
            this.service.pinMode = 1;
            // transactionType 3 only reads the card number, which ends in onReturnEmvCardNumber.
            // Every other type runs a full EMV transaction with the service's emvOptions.
            if(this.service.transactionType == 3) {
               this.service.padController.getEmvCardNumber();
            } else {
               this.service.padController.startEmv(this.service.emvOptions);
            }
         } else if(result == CheckCardResult.NOT_ICC) {
            this.service.searchCard();
         } else if(result == CheckCardResult.BAD_SWIPE) {
            this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("刷卡不良好,请重刷"));
            this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("刷卡不良好,请重刷"));
            this.service.searchCard();
         } else if(result == CheckCardResult.MCR) {
            this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("感应到磁条卡"));
            this.service.pinMode = 0;
            // A stripe read whose encWorkingKey is present and non-empty is parsed at once with
            // mode 0. If the key is missing or empty, CardNumberTask is started asynchronously
            // with the raw cardData and shows its loading and failure texts.
            if(cardData.containsKey("encWorkingKey") && !"".equals(cardData.get("encWorkingKey"))) {
               this.service.parseCardData(0, cardData);
            } else {
               (new CardNumberTask(this.service, this.service.activity, "正在加载", "获取数据失败", true, cardData)).execute(new Void[0]);
            }
         }

      }
   }

   @Override
   public void onReturnDeviceInfo(Hashtable deviceInfo) {
      Log.d("BbposBlueEmvSwiperService", "onReturnDeviceInfo,map:" + deviceInfo.keySet().size());
      if(this.service.padController != null) {
         // serviceType 1 binds a device and serviceType 2 checks the device against the user's
         // binding. For any other value, device info is ignored.
         if(this.service.serviceType == 1) {
            // The key serial is the part of pinKsn before the first "E0", or before "e0" if there
            // is no uppercase marker, and otherwise its first 16 characters. Example: "1234E0FF"
            // gives "1234". A KSN containing both markers is cut at "E0".
            if(((String)deviceInfo.get("pinKsn")).indexOf("E0") != -1) {
               this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, ((String)deviceInfo.get("pinKsn")).indexOf("E0"));
            } else if(((String)deviceInfo.get("pinKsn")).indexOf("e0") != -1) {
               this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, ((String)deviceInfo.get("pinKsn")).indexOf("e0"));
            } else {
               try {
                  this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, 16);
               } catch (Exception e) {
                  this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("不匹配的设备,不能绑定"));
                  this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("不匹配的设备,不能绑定"));
               }
            }

            // Binding goes ahead only when the serial starts with one of AppEnv's devicePrefixes.
            // Page 5 is then opened with the serial as "posid" and the caller's fromAct, and the
            // current activity is finished.
            if(PayUtils.startsWithAny(this.service.keySerial, AppEnv.getInstance().devicePrefixes)) {
               Bundle extras = new Bundle();
               extras.putString("posid", this.service.keySerial);
               extras.putInt("fromAct", this.service.fromAct);
               UiEnv.getInstance().openPage(5, extras);
               this.service.activity.finish();
            } else {
               this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("不匹配的设备,不能绑定"));
               this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("不匹配的设备,不能绑定"));
            }
         } else if(this.service.serviceType == 2) {
            if(((String)deviceInfo.get("pinKsn")).indexOf("E0") != -1) {
               // The posId is compared against the part of pinKsn before the marker, but keySerial
               // is then set to the first 16 characters. Example: with pinKsn "ABCDE0…", "ABCD"
               // must match, and the stored serial is the full 16-character prefix.
               if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String)deviceInfo.get("pinKsn")).substring(0, ((String)deviceInfo.get("pinKsn")).indexOf("E0")))) {
                  this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, 16);
                  this.service.searchCard();
               } else {
                  this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
               }
            } else if(((String)deviceInfo.get("pinKsn")).indexOf("e0") != -1) {
               if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String)deviceInfo.get("pinKsn")).substring(0, ((String)deviceInfo.get("pinKsn")).indexOf("e0")))) {
                  this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, 16);
                  this.service.searchCard();
               } else {
                  this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
               }
            } else if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String)deviceInfo.get("pinKsn")).substring(0, 16))) {
               this.service.keySerial = ((String)deviceInfo.get("pinKsn")).substring(0, 16);
               this.service.searchCard();
            } else {
               this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
            }
         }

      }
   }

   @Override
   public void onReturnDisableInputAmountResult(boolean success) {
   }

   @Override
   public void onReturnEmvCardBalance(boolean isSuccess, String balance) {
      Log.d("BbposBlueEmvSwiperService", "onReturnEmvCardBalance,isSuccess:" + isSuccess);
   }

   @Override
   public void onReturnEmvCardDataResult(boolean isSuccess, String tlv) {
   }

   @Override
   public void onReturnEmvCardNumber(String cardNumber) {
      Log.d("BbposBlueEmvSwiperService", "onReturnEmvCardNumber");
      // A fresh CardData carries only the masked PAN. It is returned to the caller under
      // "cardinfo" with result code 273, which ends the card-number-only flow.
      this.service.cardInfo = new CardData();
      this.service.cardInfo.setMaskedPAN(cardNumber);
      Intent intent = this.service.activity.getIntent();
      intent.putExtra("cardinfo", this.service.cardInfo);
      this.service.activity.setResult(273, intent);
      this.service.activity.finish();
   }

   @Override
   public void onReturnEmvLoadLog(String[] logs) {
   }

   @Override
   public void onReturnEmvTransactionLog(String[] transactionLogs) {
      Log.d("BbposBlueEmvSwiperService", "onReturnEmvTransactionLog,transactionLogs:" + transactionLogs.length);
   }

   @Override
   public void onReturnEnableInputAmountResult(boolean success) {
   }

   @Override
   public void onReturnEncryptDataResult(boolean success, Hashtable data) {
      Log.d("BbposBlueEmvSwiperService", "onReturnEncryptDataResult,arg0:" + success + ",arg1:" + data);
   }

   @Override
   public void onReturnInjectSessionKeyResult(boolean success) {
   }

   @Override
   public void onReturnMagStripeCardNumber(CheckCardResult result, String cardNumber) {
   }

   @Override
   public void onReturnPhoneNumber(PhoneEntryResult result, String phoneNumber) {
   }

   @Override
   public void onReturnPinEntryResult(PinEntryResult result, Hashtable pinData) {
      Log.d("BbposBlueEmvSwiperService", "onReturnPinEntryResult,pinEntryResult:" + result.name());
      if(result == PinEntryResult.ENTERED) {
         // Only a non-chip PIN (pinMode not 1) is forwarded from here. Its epb and encWorkingKey
         // go to parseCardData with mode 0, and the ksn is only logged.
         if(this.service.pinMode != 1) {
            String epb = (String)pinData.get("epb");
            String ksn = (String)pinData.get("ksn");
            String encWorkingKey = (String)pinData.get("encWorkingKey");
            Log.d("BbposBlueEmvSwiperService", ">pinEntryResult:" + result.name() + ",ksn:" + ksn);
            HashMap pinValues = new HashMap();
            pinValues.put("epb", epb);
            pinValues.put("encWorkingKey", encWorkingKey);
            this.service.parseCardData(0, pinValues);
         }
      } else if(result == PinEntryResult.BYPASS || result == PinEntryResult.CANCEL || result == PinEntryResult.TIMEOUT || result == PinEntryResult.KEY_ERROR || result == PinEntryResult.NO_PIN) {
         Log.d("BbposBlueEmvSwiperService", "onReturnPinEntryResult,pinEntryResult:" + result.name());
         this.service.messageHandler.sendMessage(this.service.messageHandler.toastMessage("没有输入密码"));
         this.service.activity.finish();
      }

   }

   @Override
   public void onReturnPrinterResult(PrinterResult result) {
   }

   @Override
   public void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value) {
   }

   @Override
   public void onReturnReversalData(String tlv) {
   }

   @Override
   public void onReturnStartEmvResult(StartEmvResult result, String ksn) {
      Log.d("BbposBlueEmvSwiperService", "onReturnStartEmvResult,startEmvResult:" + result.name());
      // Success or failure of the EMV start is only reported as status text; the transaction is
      // neither retried nor ended here.
      if(result == StartEmvResult.SUCCESS) {
         this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("刷卡器启动成功"));
      } else {
         this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("刷卡器启动失败"));
      }

   }

   @Override
   public void onReturnTransactionLog(String tlv) {
   }

   @Override
   @Deprecated
   public void onReturnTransactionResult(TransactionResult result) {
   }

   @Override
   public void onReturnTransactionResult(TransactionResult result, Hashtable data) {
   }

   @Override
   public void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status) {
   }

   @Override
   public void onReturnViposBatchExchangeApduResult(Hashtable data) {
   }

   @Override
   public void onReturnViposExchangeApduResult(String apdu) {
   }

   @Override
   public void onWaitingForCard(CheckCardMode mode) {
      Log.d("BbposBlueEmvSwiperService", "onWaitingForCardSwipe,checkCardMode:" + mode.name());
      // The prompt asks for a swipe or an inserted chip card. stateMessage(2) reports to the UI
      // that the reader is now waiting for a card.
      this.service.messageHandler.sendMessage(this.service.messageHandler.statusMessage("请刷磁条卡或插入芯片卡..."));
      this.service.messageHandler.sendMessage(this.service.messageHandler.stateMessage(2));
   }
}
