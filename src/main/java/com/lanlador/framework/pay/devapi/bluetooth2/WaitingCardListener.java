/*
 * Handles the outcome of a card wait that WaitCardThread starts. A magnetic card is recorded in
 * the service and its plain card number requested through PanListener. An IC card is recorded and
 * a PBOC transaction started, with EmvProcessListener and PbocStartListener taking the results.
 * Any other card type shows a toast and finishes the activity, and an error asks the user to swipe
 * again and restarts the search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.lanlador.framework.util.DateUtils;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.mpos.reader.BasicReaderListeners;

class WaitingCardListener implements BasicReaderListeners.WaitingCardListener {

    final WaitCardThread thread;

    WaitingCardListener(WaitCardThread waitcardthread) {
        thread = waitcardthread;
    }

    public void onError(int errCode, String errDesc) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("waitingCard-onError,errCode:")).append(errCode).append(",errDesc:").append(errDesc).toString());
        thread.service.notifier.sendMessage(thread.service.notifier.statusMessage("刷卡失败,请重新刷卡"));
        thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("刷卡失败,请重新刷卡"));
        // The busy flag is cleared first, so the searchCard call can start a new wait.
        thread.service.cardReading = false;
        thread.service.searchCard();
    }

    public void onProgressMsg(String s) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("waitingCard-onProgressMsg,msg:")).append(s).toString());
    }

    public void onWaitingCardSucc(BasicReaderListeners.CardType cardtype) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("waitingCard-onWaitingCardSucc,cardType:")).append(cardtype.name()).toString());
        if (cardtype == BasicReaderListeners.CardType.MAGNETIC_CARD) {
            thread.service.cardType = cardtype;
            thread.service.landiMPos.getPANPlain(new PanListener(this));
            return;
        }
        if (cardtype == BasicReaderListeners.CardType.IC_CARD) {
            thread.service.cardType = cardtype;
            StartPBOCParam startpbocparam = new StartPBOCParam();
            // Transaction type and authorized amount depend on the service type: 3 and 1 use a
            // zero amount, while 0 and 4 use the price times 100 in the same 12-digit form as
            // WaitCardThread, so 12.34 gives 000000001234. Any other type leaves both unset.
            if (thread.service.type == 3) {
                startpbocparam.setTransactionType((byte) 0);
                startpbocparam.setAuthorizedAmount("000000000000");
            } else if (thread.service.type == 1) {
                startpbocparam.setTransactionType((byte) 0x30);
                startpbocparam.setAuthorizedAmount("000000000000");
            } else if (thread.service.type == 0) {
                startpbocparam.setTransactionType((byte) 0);
                startpbocparam.setAuthorizedAmount(String.format("%012d", new Object[]{
                    Integer.valueOf((int) Math.round(100D * Double.valueOf(thread.service.price).doubleValue()))
                }));
            } else if (thread.service.type == 4) {
                startpbocparam.setTransactionType((byte) 0);
                startpbocparam.setAuthorizedAmount(String.format("%012d", new Object[]{
                    Integer.valueOf((int) Math.round(100D * Double.valueOf(thread.service.price).doubleValue()))
                }));
            }
            startpbocparam.setOtherAmount("000000000000");
            // One Date feeds both the date and the time fields, so they describe the same instant.
            java.util.Date date = new java.util.Date();
            startpbocparam.setDate(DateUtils.formatDate(date));
            startpbocparam.setTime(DateUtils.formatTime(date));
            // No card interface is forbidden, and the transaction is forced online.
            startpbocparam.setForbidContactCard(false);
            startpbocparam.setForbidMagicCard(false);
            startpbocparam.setForbidContactlessCard(false);
            startpbocparam.setForceOnline(true);
            thread.service.landiMPos.startPBOC(startpbocparam, new EmvProcessListener(this), new PbocStartListener(this));
            return;
        } else {
            thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("错误的银行卡类型"));
            android.util.Log.w("LiandiBlueEmvSwiperService", "invaild logic");
            thread.service.activity.finish();
            return;
        }
    }

}
