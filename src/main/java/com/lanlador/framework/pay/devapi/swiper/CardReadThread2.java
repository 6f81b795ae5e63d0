/*
 * Runs one card-reading session for mode 2 on a background thread. Each pass checks the
 * connection, prompts the user, repairs the reader's public key once per serial, and reads the
 * card with a call chosen by payType. A valid read does one of three things: posts code 8
 * (returnResult), posts code 7 (card verification), or, for payType 3, hands the card info back to
 * the calling activity. A rejected read shows a toast and the loop reads again. cardReading keeps
 * a second session from starting, and cancelled ends the loop.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Intent;
import android.util.Log;

class CardReadThread2 extends Thread {
  final BluetoothCardController controller;

  CardReadThread2(BluetoothCardController controller) {
    super();
    this.controller = controller;
  }

  public void run() {
    // Records whether this thread took cardReading, so finally clears only a flag this thread set.
    // A thread that returned at once leaves the running session's flag alone.
    boolean ownsGuard = false;
    try {
      if (controller.cardReading) {
        return;
      }
      controller.cardReading = true;
      ownsGuard = true;
      do {
        // Checked once per pass, so a cancel during a blocking read takes effect only after the
        // read returns.
        if (controller.cancelled) {
          break;
        }
        // On a lost connection this thread hands over to connectDevice and ends. After
        // reconnecting, the flow comes back here through the serial read.
        if (!controller.isConnect()) {
          controller.connectDevice();
          return;
        }
        // payType 3 prompts only for the card with state 2; every other type also asks for a PIN,
        // with state 4.
        if (controller.payType == 3) {
          controller.messageSender.sendMessage(controller.messageSender.statusMessage("请刷磁条卡或插入芯片卡..."));
          controller.messageSender.sendMessage(controller.messageSender.stateMessage(2));
        } else {
          controller.messageSender.sendMessage(controller.messageSender.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
          controller.messageSender.sendMessage(controller.messageSender.stateMessage(4));
        }

        // The store keeps already repaired serials as one comma-separated string. The repair runs
        // when ksn is not found in that string and is recorded only when it returns 0. For
        // example, with "A1," stored and ksn "B2", a successful repair stores "A1,B2,".
        String s = controller.publicKeyStore.getRepairKeyKsns();

        if (s.indexOf(controller.ksn) == -1) {
          int i = controller.bluetoothApi.repairPublicKey();
          Log.d("AICBtSkbService", (new StringBuilder("aicblueApi.publickeyRepair,ret:")).append(i)
            .toString());
          if (i == 0) {
            controller.publicKeyStore.setRepairKeyKsns((new StringBuilder(String.valueOf(s)))
              .append(controller.ksn).append(",").toString());
          }
        }

        Log.i("AICBtSkbService", "card searching");

        // payType 3 reads only the card number. payType 1 swipes with "31" and amount "0". Every
        // other type swipes with "00" and the price.
        if (controller.payType == 3) {
          controller.cardInfo = controller.bluetoothApi.readCardNo();
        } else if (controller.payType == 1) {
          controller.cardInfo = controller.bluetoothApi.swipeCard("31",
            "0");
        } else {
          controller.cardInfo = controller.bluetoothApi.swipeCard("00", controller.price);
        }

        // A null result is treated as a time-out: the user gets a toast and the loop makes another
        // pass.
        if (controller.cardInfo != null) {
          controller.cardInfo.setMemo(controller.memo);
          // A missing or empty masked PAN counts as a failed read. A payType outside 0, 1, 3, 4
          // and 5 matches no branch below, so the loop reads again with no message.
          if (controller.cardInfo.getMaskedPAN() != null
            && !controller.cardInfo.getMaskedPAN().equals("")) {
            if (controller.payType == 0) {
              // Types 0, 4 and 5 refuse a card equal to cardNumber from the params and finish the
              // activity. An empty cardNumber skips this check.
              if (controller.cardNumber.length() > 0
                  && controller.cardInfo.getMaskedPAN().equals(controller.cardNumber)) {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                controller.messageSender.sendMessage(controller.messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                controller.activity.finish();
                return;
              }
              // Track 2 is accepted when its length parses to a positive number other than 255 and
              // the encrypted data is not empty. Length "37" passes, while "0" or "255" fail and
              // the loop reads again. A non-numeric length throws and is caught below.
              if (Integer.parseInt(controller.cardInfo.getTrack2Length()) > 0
                  && !controller.cardInfo.getEncTrack2().equals("")
                  && Integer.parseInt(controller.cardInfo.getTrack2Length()) != 255) {
                controller.handler.sendEmptyMessage(8);
                return;
              } else {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("刷卡失败,请重新刷卡"));
              }
            } else if (controller.payType == 1) {
              if (Integer.parseInt(controller.cardInfo.getTrack2Length()) > 0
                  && !controller.cardInfo.getEncTrack2().equals("")
                  && Integer.parseInt(controller.cardInfo.getTrack2Length()) != 255) {
                controller.handler.sendEmptyMessage(8);
                return;
              } else {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("刷卡失败,请重新刷卡"));
              }
            } else if (controller.payType == 3) {
              // The card info goes back to the caller with result code 273. No server step
              // follows.
              android.content.Intent intent = controller.activity.getIntent();
              intent.putExtra("cardinfo", controller.cardInfo);
              controller.activity.setResult(273, intent);
              controller.activity.finish();
              return;
            } else if (controller.payType == 4) {
              if (controller.cardNumber.length() > 0
                  && controller.cardInfo.getMaskedPAN().equals(controller.cardNumber)) {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                controller.messageSender.sendMessage(controller.messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                controller.activity.finish();
                return;
              }
              if (Integer.parseInt(controller.cardInfo.getTrack2Length()) > 0
                  && !controller.cardInfo.getEncTrack2().equals("")
                  && Integer.parseInt(controller.cardInfo.getTrack2Length()) != 255) {
                // For payType 4, non-empty field 55 data goes straight to returnResult. Without
                // it, code 7 first runs VerifyCardTask on the masked PAN.
                if (!"".equals(controller.cardInfo.getValue55())
                    && controller.cardInfo.getValue55() != null) {
                  controller.handler.sendEmptyMessage(8);
                } else {
                  controller.handler.sendEmptyMessage(7);
                }
                return;
              } else {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("刷卡失败,请重新刷卡"));
              }
            } else if (controller.payType == 5) {

              if (controller.cardNumber.length() > 0
                  && controller.cardInfo.getMaskedPAN().equals(controller.cardNumber)) {
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                controller.messageSender.sendMessage(controller.messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                controller.activity.finish();
                return;
              }
              if (Integer.parseInt(controller.cardInfo.getTrack2Length()) > 0
                      && !controller.cardInfo.getEncTrack2().equals("")
                      && Integer.parseInt(controller.cardInfo.getTrack2Length()) != 255) {

                controller.handler.sendEmptyMessage(8);
                return;
              } else {

                // On a failed track 2 read, payType 5 also shows the failure as status text before
                // the loop continues.
                controller.searchCard();
                controller.messageSender.sendMessage(controller.messageSender.toastMessage("刷卡失败,请重新刷卡"));
                controller.messageSender.sendMessage(controller.messageSender.statusMessage("刷卡失败,请重新刷卡"));
              }
            }
          } else {
            controller.messageSender.sendMessage(controller.messageSender.toastMessage("刷卡失败,请重新刷卡"));
          }
        } else {
          controller.messageSender.sendMessage(controller.messageSender.toastMessage("处理超时,请重新刷卡"));
        }
      } while (true);

      // Reached only through the break when cancelled is set.
      controller.cardReading = false;
      return;
    } catch (Exception e) {
      controller.cardReading = false;
      e.printStackTrace();
      controller.messageSender.sendMessage(controller.messageSender.statusMessage("读卡异常,请重新打开页面再试"));
      controller.messageSender.sendMessage(controller.messageSender.toastMessage("读卡异常,请重新打开页面再试"));
    } finally {
      if (ownsGuard) {
        controller.cardReading = false;
      }
    }
  }
}
