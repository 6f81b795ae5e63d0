/*
 * Starts each card read once the reader reports a card, and picks the path by card type. A
 * magnetic card goes to getPANPlain with PlainPanListener. An IC card takes one of two paths: with
 * actionType 3 it has its plain number read through IcPanListener. Otherwise it runs startPBOC
 * with PbocListener and PbocStartHandler, using parameters built from actionType, price, and the
 * current date and time. Any other card type ends the activity, and errors either end it or search
 * again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.lanlador.framework.util.DateUtils;

import java.util.Date;

/**
 * 等待刷卡(IC,MAG)
 */
class WaitingCardHandler implements BasicReaderListeners.WaitingCardListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final CardWaitThread session;

	WaitingCardHandler(CardWaitThread session) {
		this.session = session;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "waitingCard-onError,errCode:" + errCode + ",errDesc:"
				+ errDesc);
		// 36369: 用户取消
		if (errCode == 36369) {
			session.owner.messenger.sendMessage(session.owner.messenger.statusMessage("用户取消"));
			session.owner.messenger.sendMessage(session.owner.messenger.toastMessage("用户取消"));
			session.owner.activity.finish();
		} else {
			session.owner.messenger.sendMessage(session.owner.messenger.statusMessage("刷卡失败,请重新刷卡"));
			session.owner.messenger.sendMessage(session.owner.messenger.toastMessage("刷卡失败,请重新刷卡"));
			// A failed wait clears cardReading and calls searchCard, so the reader waits for a
			// card again.
			session.owner.cardReading=false;
			session.owner.searchCard();
		}
	}

	@Override
	public void onProgressMsg(String arg0) {
		Log.d(TAG, "waitingCard-onProgressMsg,msg:" + arg0);
	}

	@Override
	public void onWaitingCardSucc(BasicReaderListeners.CardType cardType) {
		Log.d(TAG, "waitingCard-onWaitingCardSucc,cardType:" + cardType.name());
		// cardType is saved on the service only for magnetic and IC cards.
		if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
			session.owner.cardType = cardType;
			session.owner.mposReader.getPANPlain(new PlainPanListener(this));
		} else if (cardType == BasicReaderListeners.CardType.IC_CARD) {
			session.owner.cardType = cardType;
			StartPBOCParam param = new StartPBOCParam();
			// The transaction type and authorized amount depend on actionType. Values 3 and 1 use
			// a zero amount, and values 0 and 4 use the price. Any other actionType leaves both
			// unset on the param.
			if (session.owner.actionType == 3) {
				param.setTransactionType((byte) 0x00);// 交易类型
				param.setAuthorizedAmount("000000000000"); // 授权金额
			} else if (session.owner.actionType == 1) {
				param.setTransactionType((byte) 0x30);// 交易类型
				param.setAuthorizedAmount("000000000000"); // 授权金额
			} else if (session.owner.actionType == 0) {
				param.setTransactionType((byte) 0x00);// 交易类型
				// Price is converted to cents, rounded, and zero-padded to 12 digits, e.g.
				// "12.34" -> 1234 -> "000000001234". Rounding goes to the nearest cent.
				param.setAuthorizedAmount(String.format("%012d", Math.round(Double
						.valueOf(session.owner.price) * 100))); // 授权金额
			} else if (session.owner.actionType == 4) {
				param.setTransactionType((byte) 0x00);// 交易类型
				param.setAuthorizedAmount(String.format("%012d", Math.round(Double
						.valueOf(session.owner.price) * 100))); // 授权金额
			}
			param.setOtherAmount("000000000000");

			// One Date feeds both the date and the time, so the two fields describe the same
			// instant.
			Date tradeDate = new Date();
			String dateString = DateUtils.formatDate(tradeDate);
			param.setDate(dateString); // 交易日期
			String timeString = DateUtils.formatTime(tradeDate);
			param.setTime(timeString); // 交易时间
			param.setForbidContactCard(false); // 禁止插卡
			param.setForbidMagicCard(false); // 禁止刷卡
			param.setForbidContactlessCard(false); // 禁止闪卡
			param.setForceOnline(true); // 强制联机
            // For actionType 3 only the plain card number is read, with no EMV process and no PIN
            // entry.
            if (session.owner.actionType == 3) {
                session.owner.mposReader.getPANPlain(new IcPanListener(this));
            }
            else {
                session.owner.mposReader.startPBOC(param, new PbocListener(this), new PbocStartHandler(this));
            }

		} else {
			session.owner.messenger.sendMessage(session.owner.messenger.toastMessage("错误的银行卡类型"));
			Log.w(TAG, "invaild logic");
            // An unknown card type ends the activity instead of searching again.
            session.owner.activity.finish();
		}
	}

}
