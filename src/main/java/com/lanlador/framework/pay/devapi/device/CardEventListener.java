/*
 * Receives EMV card-reader events for a BtPayHelper and turns them into string maps handed to
 * BtPayHelper.handleCardData. A magnetic swipe goes to a SwipeResultTask on a new thread, which
 * reports card type 0. An online-authorisation request for a chip card is packed into a card type
 * 1 map, and requestPinInput later adds the encrypted PIN under "epb" as type 0. Requests for PIN
 * entry, application choice or confirmation cancel the EMV flow, and the other callbacks only log
 * or post a toast.
 */
package com.lanlador.framework.pay.devapi.device;

import android.util.Log;

import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * EMV刷卡事件监听实现
 * 
 */
public class CardEventListener implements EmvListener {

	final BtPayHelper owner;

	String logTag;

	public CardEventListener(BtPayHelper owner) {
		this.owner = owner;
		logTag = "ResponseTransferListener";
	}

	private static final String pinText1 = "消费金额为:";
	private static final String pinText2 = "\n请输入交易密码:";

	/**
	 * With the "#.00" pattern an amount of 12.5 shows as "12.50" and zero as ".00".
	 * requestPinInput treats a null event from the device as cancelled entry.
	 */
	private PinInputEvent showPinPrompt(String acctNo, BigDecimal amt) {
		String pinHint = pinText1 + new DecimalFormat("#.00").format(amt) + pinText2;
		PinInputEvent pinEvent = owner.device.inputPin(acctNo, 6, pinHint);
		return pinEvent;
	}

	@Override
	public void onEmvStart() {
		Log.d(logTag, "用户撤销刷卡操作");
		owner.callback.sendMessage(owner.callback.toastMessage("用户撤销刷卡操作"));
	}

	@Override
	public void onTransInfo(EmvTransInfo transInfo) {
		Log.d(logTag, "onQpbocFinished,qpboc交易结束,3");
	}

	@Override
	public void onSwipeResult(SwipResult swipResult, BigDecimal amountTEMP, int swipFlag) {
		Log.d(logTag, "onSwipMagneticCard,swipRslt:" + (swipResult != null) + ",amt:" + amountTEMP + ",swipFlag:" + swipFlag);
		processSwipe(swipResult, amountTEMP, swipFlag);
	}

	/**
	 * Returns without reporting anything when the device has no connection parameters or PIN entry
	 * yields null. Otherwise the map sent holds only the hex PIN block under "epb", with card type
	 * 0.
	 */
	public void requestPinInput(String acctNo) {
		if (owner.device.getConnParams() == null) {
			Log.d(logTag, "无法获得设备连接方式!密码输入停止!,1");
			return;
		} else {
			PinInputEvent pinEvent;
			// A payType of 1 prompts with a zero amount instead of the price.
			if (owner.payType == 1) {
				pinEvent = showPinPrompt(acctNo, new BigDecimal(0));
			} else {
				pinEvent = showPinPrompt(acctNo, new BigDecimal(owner.price));
			}
			if (pinEvent == null) {
				Log.d(logTag, "密码输入撤销,2");
				return;
			} else {
				Log.d(logTag, "密码输入完成,0");
			}

			Map<String, String> trackMap = new HashMap<String, String>();
			trackMap.put("epb", ISOUtils.hexString(pinEvent.getEncrypPin()));
			BtPayHelper.handleCardData(owner, 0, trackMap);
		}
	}

	public void processSwipe(SwipResult swipRslt, BigDecimal amt, int swipFlag) {
		// Only the swipe result is passed on; amount and flag are used just in onSwipeResult's log
		// line.
		new Thread(new SwipeResultTask(this, swipRslt)).start();
	}

	@Override
	public void onEmvFinished(boolean arg0, EmvTransInfo transInfo) {
		Log.d(logTag, "onEmvFinished,emv交易结束,3");
	}

	@Override
	public void onError(EmvTransController arg0, Exception arg1) {
		Log.d(logTag, "onError,emv交易失败,1");
		Log.d(logTag, arg1.getMessage() + ",1");

	}

	@Override
	public void onFallback(EmvTransInfo arg0) {
		Log.d(logTag, "onFallback,交易降级,0");
	}

	@Override
	public void onRequestOnline(EmvTransController transController, EmvTransInfo emvTransInfo) {
		Log.d(logTag, "onRequestOnline,controller:" + transController + "0");
		Map<String, String> trackMap = new HashMap<String, String>();

		// Track 2 comes from a separate swipeCard call, not from the EMV info, and is added only
		// when that read returns track data.
		SwipResult swipResult = owner.device.swipeCard(1);
		if (swipResult.getSecondTrackData() != null) {
			trackMap.put("encTrack2Eq", HexUtil.hexToUtf8(ISOUtils.hexString(swipResult.getSecondTrackData())));
		}
		trackMap.put("maskedPAN", emvTransInfo.getCardNo());

		TLVPackage tlv = emvTransInfo.setExternalInfoPackage(DeviceControllerImpl.productIds);
		trackMap.put("5F24", tlv.getString(Integer.parseInt("5F24", 16)));
		// A present 5F34 gets a leading "0", so "1" becomes "01". Both tags are then deleted, so
		// the packed encOnlineMessage carries only the remaining tags.
		trackMap.put("5F34", tlv.getString(Integer.parseInt("5F34", 16)) == null ? "" : "0" + tlv.getString(Integer.parseInt("5F34", 16)));
		tlv.deleteByTag(Integer.parseInt("5F24", 16));
		tlv.deleteByTag(Integer.parseInt("5F34", 16));
		trackMap.put("encOnlineMessage", ISOUtils.hexString(tlv.pack()));

		if (emvTransInfo.getOnLinePin() != null) {
			trackMap.put("epb", ISOUtils.hexString(emvTransInfo.getOnLinePin()));
		}

		SecondIssuanceRequest request = new SecondIssuanceRequest();
		// Second issuance is answered locally with response code "00" before the map is passed on
		// as card type 1.
		request.setAuthorisationResponseCode("00");
		transController.secondIssuance(request);
		BtPayHelper.handleCardData(owner, 1, trackMap);
	}

	@Override
	public void onRequestPinEntry(EmvTransController arg0, EmvTransInfo arg1) {
		Log.d(logTag, "错误的事件返回，不可能要求密码输入");
		arg0.cancelEmv();
	}

	@Override
	public void onRequestSelectApplication(EmvTransController arg0, EmvTransInfo arg1) {
		Log.d(logTag, "错误的事件返回，不可能要求应用选择");
		arg0.cancelEmv();
	}

	@Override
	public void onRequestTransferConfirm(EmvTransController arg0, EmvTransInfo arg1) {
		Log.d(logTag, "错误的事件返回，不可能要求交易确认");
		arg0.cancelEmv();
	}
}
