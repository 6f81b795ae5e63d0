/*
 * Reacts to the card wait started by WaitCardThread2. Errors restart the wait, a magnetic card
 * continues with a plain PAN read, and a chip card starts the PBOC process with parameters chosen
 * by payType. Any other card type ends the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.lanlador.framework.util.DateUtils;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.BasicReaderListeners.CardType;

import java.util.Date;

class WaitingCardListener2 implements BasicReaderListeners.WaitingCardListener 
{
	final WaitCardThread2 thread;
	
	WaitingCardListener2(WaitCardThread2 thread)
	{
		super();
		this.thread = thread;
	}	
	@Override
	public void onError(int errCode, String errDesc) {
		Log.d("LiandiM15Service", "waitingCard-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		
        thread.reader.payCallback.sendMessage(thread.reader.payCallback.statusMessage("刷卡失败,请重新刷卡"));
        thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("刷卡失败,请重新刷卡"));
        
        // Clearing the flag before searchCard lets the new WaitCardThread2 pass its guard, so each
        // error starts another wait with no retry limit.
        thread.reader.waitingCardBusy = false;
		
		thread.reader.searchCard();
	}

	@Override
	public void onProgressMsg(String msg) {
		Log.d("LiandiM15Service", "waitingCard-onProgressMsg,msg:" + msg);
	}

	@Override
	public void onWaitingCardSucc(CardType cardType) {
        Log.d("LiandiM15Service", "waitingCard-onWaitingCardSucc,cardType:" + cardType.name());
        
		if (cardType == CardType.MAGNETIC_CARD) { // 磁条卡
			thread.reader.cardType = cardType;
			
			// The card type is stored on the reader before the PAN is read through PanListener2.
			thread.reader.landiMPos.getPANPlain(new PanListener2(this));
		} else if (cardType == CardType.IC_CARD) { // IC卡
			thread.reader.cardType = cardType;
			
			StartPBOCParam paramStartPBOCParam = new StartPBOCParam();

			// payType 3 and 0 use transaction type 0x00 and payType 1 uses 0x30. Only payType 0
			// sends a nonzero amount, and payType 4 and 5 set neither value here.
			if (thread.reader.payType == 3) {
				paramStartPBOCParam.setTransactionType((byte) 0x00);
				paramStartPBOCParam.setAuthorizedAmount("000000000000");
			} else if (thread.reader.payType == 1) {
				paramStartPBOCParam.setTransactionType((byte) 0x30);
				paramStartPBOCParam.setAuthorizedAmount("000000000000");
			} else if (thread.reader.payType == 0) {
				paramStartPBOCParam.setTransactionType((byte) 0x00);
				// The price times 100 is rounded and padded to 12 digits: 12.34 gives 1234, which
				// becomes 000000001234. A non-numeric price, such as the empty default, throws.
				paramStartPBOCParam.setAuthorizedAmount(String.format("%012d", (int) Math.round(Double.valueOf(thread.reader.price) * 100)));
			}

			paramStartPBOCParam.setOtherAmount("000000000000");

			// One Date feeds both fields, so the date and time describe the same instant.
			Date date = new Date();

			paramStartPBOCParam.setDate(DateUtils.formatDate(date));
			paramStartPBOCParam.setTime(DateUtils.formatTime(date));
			paramStartPBOCParam.setForbidContactCard(false);
			paramStartPBOCParam.setForbidMagicCard(false);
			paramStartPBOCParam.setForbidContactlessCard(false);
			paramStartPBOCParam.setForceOnline(true);
			thread.reader.landiMPos.startPBOC(paramStartPBOCParam, new EmvProcessListener2(this), new PbocStartListener2(this));
		} else {
            // An unrecognised card type is reported as a wrong bank card type, and the activity
            // closes.
            thread.reader.payCallback.sendMessage(thread.reader.payCallback.toastMessage("错误的银行卡类型"));
			Log.w("LiandiM15Service", "invaild logic");
            thread.reader.activity.finish();
		}
	}
}
