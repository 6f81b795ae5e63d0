/*
 * Wraps a card-reader SDK behind a listener-driven controller for magnetic-stripe and chip card
 * reads. The host sets the transaction with setAmount, then calls startCSwiper, which blocks while
 * it opens the reader, branches on the detected card type, sends a vendor read command and hands
 * the parsed fields to the listener. For chip cards it runs the EMV kernel first and asks for a
 * fixed list of EMV tags. sendOnlineProcessResult then returns the host's reply to the kernel.
 * Errors reach onError with a numeric class: 1 link, 2 read status, 3 EMV reject, 4 other card
 * outcome, 5 online decline.
 */
package com.mf.mpos.jf;

import android.content.Context;
import android.util.Log;

import com.mf.mpos.message.MessageComm;
import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.ECASHPERMIT;
import com.mf.mpos.pub.CommEnum.EMVDEALONLINERSP;
import com.mf.mpos.pub.CommEnum.EMVEXECTYPE;
import com.mf.mpos.pub.CommEnum.FORCEONLINE;
import com.mf.mpos.pub.CommEnum.OPENCARDTYPE;
import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;
import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.Controler.IControlerListener;
import com.mf.mpos.pub.EmvTagDef;
import com.mf.mpos.pub.result.EmvDealOnlineRspResult;
import com.mf.mpos.pub.result.OpenCardReaderResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.util.Misc;

import java.util.ArrayList;
import java.util.List;

public class CMFSwiperController {
	
	String TAG = "CMFSwiperController";
	/**
	 * Receives every callback, including plug events forwarded from the static SDK listener set in
	 * the constructor.
	 */
	CMFSwiperStateChangedListener listener;
	
	/**
	 * Amount in minor units as parsed by setAmount; startCSwiper passes it to OpenCardReader and
	 * StartEmv, so setAmount must run first.
	 */
	long amount;
	String amountDescribe;
	String currencyCode;
	TRANSTYPE transactionType;
	
	
	/**
	 * 控制器初始化
	 */
	public CMFSwiperController(Context ctx, CMFSwiperStateChangedListener aListener)
	{
		this.listener = aListener;
		// Replaces the SDK's single static listener, so only the most recently constructed
		// controller gets plug and unplug events.
		com.mf.mpos.pub.Controler.listener = new IControlerListener() {	
			@Override
			public void device_Plugin(String name) {
				Log.i(TAG, "listener device_Plugin "+name);
				listener.onDevicePlugged();
			}
			
			@Override
			public void device_Plugout(String name) {
				Log.i(TAG, "listener device_Plugout "+name);
				listener.onDeviceUnplugged();
			}
		};
	}
	
	/**
	 * 判断刷卡器是否已连接
	 */
	public boolean isDevicePresent()
	{
		return com.mf.mpos.pub.Controler.posConnected();
	}
	
	/**
	 * 连接刷卡器
	 */
	public boolean connectCSwiper()
	{
		String strDeviceName = "";
		com.mf.mpos.pub.Controler.connectPos(strDeviceName);
		return com.mf.mpos.pub.Controler.posConnected();
	}
	
	/**
	 * 连接蓝牙刷卡器
	 */
	public void connectBluetoothDevice(int timeoutSeconds, String bluetoothAddress)
	{
		
	}

	/**
	 * 设置交易信息
	 * @param aAmount 交易金额
	 * @param aAmountDescribe 金额描述
	 * @param aCurrencyCode 交易币种
	 * @param aTransactionType 交易类型
	 */
	public void setAmount(String aAmount, String aAmountDescribe, String aCurrencyCode, TRANSTYPE aTransactionType)
	{
		// Long.parseLong throws NumberFormatException for non-numeric or empty input and leaves
		// the earlier fields unchanged.
		amount = Long.parseLong(aAmount);
		amountDescribe = aAmountDescribe;
		currencyCode = aCurrencyCode;
		transactionType = aTransactionType;
	}
	
	/**
	 * 重启刷卡器
	 */
	public void restartCSwiper()
	{
		com.mf.mpos.pub.Controler.ResetPos();
	}

	/**
	 * 结束刷卡器工作
	 */
	public void releaseCSwiper()
	{
		com.mf.mpos.pub.Controler.disconnectPos();
	}
	
	
	/**
	 * 启动刷卡器工作
	 * @param swipeFlag 刷卡标志
	 * @param keyIndex 密钥索引号
	 * @param pinKey 加密PIN密钥
	 * @param inputTimeouts 刷卡超时时间
	 */
	public void startCSwiper(int swipeFlag, byte[] keyIndex, byte[] pinKey, int inputTimeouts)
	{
		// Fires before the blocking OpenCardReader call, which returns only after a card, a
		// cancel, a timeout or a link error.
		listener.onWaitingForCardSwipe();
		
		OpenCardReaderResult openResult = com.mf.mpos.pub.Controler.OpenCardReader(" ", amount, inputTimeouts, OPENCARDTYPE.COMBINED, "");
		if(!openResult.commResult.equals(COMMRET.NOERROR))
		{
			listener.onError(1, openResult.commResult.toDisplayName());
		}
		else if(openResult.cardType.equals(SWIPECARDTYPE.MAGCARD))//磁条卡
		{
			// Magnetic-stripe read command: keyIndex is added as is and pinKey with a length
			// prefix, the same layout the chip branch uses before adding its tag list.
			MessageSend messagesend =new MessageSend(0x8005);
			messagesend.Add(keyIndex);
			messagesend.AddLL(pinKey);
			
			MessageRecv rcv = MessageComm.blue_comm_prc(messagesend);
			COMMRET ret=rcv.getCommRet();
			if(ret==COMMRET.NOERROR)
			{
				// A status of zero means the read succeeded; any other value ends with error class
				// 2 and no fields are read.
				int nStatus = rcv.readByte();
				if(0 == nStatus)
				{
					// The reads below must keep this exact order and these widths, because the
					// reply is a packed sequence with no tags.
					String productSN = rcv.readString(36);
					String encrypedData = Misc.hex2asc(rcv.readLLByte());
					byte cardAttribute = rcv.readByte();
					// The presence byte becomes the flag value 0x18 when a PIN exists, otherwise
					// 0.
					int pinExist = rcv.readByte() > 0 ? 0x18 : 0x00;//0为不存在，大于0为存在
					int encrypedLen = rcv.readByte();
					// A non-zero length byte is replaced by a value derived from the hex text: 112
					// hex characters give (112 - 48) / 2 = 32; zero is kept as zero.
					encrypedLen = encrypedLen > 0 ? (encrypedData.length() - 48) / 2 : encrypedLen;//刷卡场景下，0为明文，> 0为加密密文长度
					String encryptedPIN = Misc.hex2asc(rcv.readBytes(4));
					String trackPlanText = Misc.removef(rcv.readLLString(true));
					String pinBlock = Misc.hex2asc(rcv.readBytes(2));
					rcv.readString(3);//预留3字节
					String ksn = Misc.hex2asc(rcv.readBytes(8));
					listener.onDecodeCompleted("0", productSN, encrypedData, cardAttribute, pinExist, encrypedLen, encryptedPIN, trackPlanText, 
							pinBlock, "", "0", ksn, null, false, null, null);
				}
				else
				{
					listener.onError(2, "读卡失败");
				}
			}
			else
			{
				listener.onError(1, ret.toDisplayName());
			}
		}//IC卡
		else if(openResult.cardType.equals(SWIPECARDTYPE.ICCARD))
		{
			listener.onDetectIcc();
			listener.onDecodingStart();
			// Starts the EMV kernel for a full, forced-online flow with e-cash forbidden; the
			// second argument is passed as zero.
			StartEmvResult emvresult = com.mf.mpos.pub.Controler.StartEmv(amount, 0, transactionType, ECASHPERMIT.FORBIT, EMVEXECTYPE.FULL, FORCEONLINE.YES);
			if(!emvresult.commResult.equals(COMMRET.NOERROR))
			{
				listener.onError(1, emvresult.commResult.toDisplayName());
			}
			else if(emvresult.execResult.equals(STARTEMVRESULT.REJECT)||emvresult.execResult.equals(STARTEMVRESULT.FAIL))
			{
				listener.onError(3, emvresult.execResult.name());
			}
			else{
				//EMV tag列表；
				List<byte[]> tagList = new ArrayList<>();
				tagList.add(EmvTagDef.EMV_TAG_9F26_IC_AC);
				tagList.add(EmvTagDef.EMV_TAG_9F27_IC_CID);
				tagList.add(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA);
				tagList.add(EmvTagDef.EMV_TAG_9F37_TM_UNPNUM);
				tagList.add(EmvTagDef.EMV_TAG_9F36_IC_ATC);
				tagList.add(EmvTagDef.EMV_TAG_95_TM_TVR);
				tagList.add(EmvTagDef.EMV_TAG_9A_TM_TRANSDATE);
				tagList.add(EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE);
				tagList.add(EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN);
				tagList.add(EmvTagDef.EMV_TAG_5F2A_TM_CURCODE);
				tagList.add(EmvTagDef.EMV_TAG_82_IC_AIP);
				tagList.add(EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE);
				tagList.add(EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN);
				tagList.add(EmvTagDef.EMV_TAG_9F33_TM_CAP);
				tagList.add(EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT);
				tagList.add(EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE);
				tagList.add(EmvTagDef.EMV_TAG_84_IC_DFNAME);
				tagList.add(EmvTagDef.EMV_TAG_9F09_TM_APPVERNO);
				tagList.add(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN);
				tagList.add(EmvTagDef.EMV_TAG_9F63_TM_BIN);
				tagList.add(EmvTagDef.EMV_TAG_9F41_TM_TRSEQCNTR);
				tagList.add(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA);
				tagList.add(EmvTagDef.EMV_TAG_4F_IC_AID);
				tagList.add(EmvTagDef.EMV_TAG_9F21_TM_TRANSTIME);
				tagList.add(EmvTagDef.EMV_TAG_9F39_TM_POSENTMODE);
				tagList.add(EmvTagDef.EMV_TAG_9B_TM_TSI);
				tagList.add(EmvTagDef.EMV_TAG_9F12_IC_APNAME);
				tagList.add(EmvTagDef.EMV_TAG_50_IC_APPLABEL);
				tagList.add(EmvTagDef.EMV_TAG_5A_IC_PAN);
				tagList.add(EmvTagDef.EMV_TAG_5F34_IC_PANSN);
				tagList.add(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE);
				tagList.add(EmvTagDef.EMV_TAG_9F40_TM_CAP_AD);
				
				//生成发送的tag序列；
				byte[] tagsBuffer = null;
				// Builds the tag buffer in two passes: sum the lengths to size the array, then
				// copy each tag in list order.
				int nSendBufferLen = 0;
				for(byte[] item : tagList)
				{
					nSendBufferLen += item.length;
				}
				tagsBuffer = new byte[nSendBufferLen];
				int nSendLen = 0;
				for(byte[] item : tagList)
				{
					System.arraycopy(item, 0, tagsBuffer, nSendLen, item.length);
					nSendLen += item.length;
				}
				
				MessageSend messagesend =new MessageSend(0x8006);
				messagesend.Add(keyIndex);
				messagesend.AddLL(pinKey);
				// The tag buffer follows the same key fields as the stripe command; the reply
				// carries no leading status byte, unlike 0x8005.
				messagesend.AddLL(tagsBuffer);
				
				MessageRecv rcv = MessageComm.blue_comm_prc(messagesend);
				COMMRET ret=rcv.getCommRet();
				if(ret==COMMRET.NOERROR)
				{
					String productSN = rcv.readString(36);
					String encrypedData = Misc.hex2asc(rcv.readLLByte());
					byte cardAttribute = rcv.readByte();
					int pinExist = rcv.readByte() > 0 ? 0x18 : 0x00;//0为不存在，大于0为存在
					int encrypedLen = rcv.readByte();
					encrypedLen = encrypedLen > 0 ? (encrypedData.length() - 48) / 2 : encrypedLen;//刷卡场景下，0为明文，> 0为加密密文长度
					String encryptedPIN = Misc.hex2asc(rcv.readBytes(4));
					String trackPlanText = Misc.removef(rcv.readLLString(true));
					String pinBlock = Misc.hex2asc(rcv.readBytes(2));
					rcv.readString(3);//预留3字节
					String ksn = Misc.hex2asc(rcv.readBytes(8));
					// Two extra length-prefixed fields follow the shared layout: the tag values in
					// request order and the random number.
					String emvTagsValue = Misc.hex2asc(rcv.readLLByte());//EMV字段值序列
					String random = Misc.hex2asc(rcv.readLLByte());//EMV随机数
					
					// Unlike the stripe branch, this passes "1", the random value, true and the
					// tag values.
					listener.onDecodeCompleted("0", productSN, encrypedData, cardAttribute, pinExist, encrypedLen, encryptedPIN, trackPlanText, 
							pinBlock, "", "1", ksn, random, true, null, emvTagsValue);
				}
				else
				{
					listener.onError(1, ret.toDisplayName());
				}
				
			}
			// Runs after every chip-card outcome, including both EMV error branches and a failed
			// tag read, so the kernel is always closed.
			com.mf.mpos.pub.Controler.EndEmv();
		}//其他
		else if(openResult.cardType.equals(SWIPECARDTYPE.USERCACEL))
		{
			listener.onTradeCancel();
		}
		else if(openResult.cardType.equals(SWIPECARDTYPE.TIMEOVER))
		{
			listener.onTimeout();
		}
		else
		{
			listener.onError(4,  openResult.cardType.toDisplayName());
		}
	}
	
	/**
	 * 停止刷卡器工作
	 */
	public void stopCSwiper()
	{
		com.mf.mpos.pub.Controler.CancelComm();
	}
	
	/**
	 * 获取刷卡器的ksn
	 */
	public String getCSwiperKsn()
	{
		// Command 0x8007 takes no payload and returns a 20-character serial then a 16-character
		// KSN.
		MessageSend mes =new MessageSend(0x8007);
		MessageRecv rcv = MessageComm.blue_comm_prc(mes);
		String result = "";
		COMMRET ret = rcv.getCommRet();
		if(ret == COMMRET.NOERROR)
		{
			String serialNo = rcv.readString(20);
			String ksn = rcv.readString(16);
			
			// Joins the two fields into one 36-character string; on a link error the method
			// returns "" after reporting class 1.
			result = serialNo + ksn;
			listener.onGetKsnCompleted(result);
		}
		else
		{
			listener.onError(1, ret.toDisplayName());
		}
		
		return result;
	}
	
	/**
	 * 断开蓝牙连接
	 */
	public void disconnectBT()
	{
		
	}
	
	/**
	 * 发送联机处理结果
	 */
	public void sendOnlineProcessResult(String resultInfo)
	{
		// Turns the host's hex text reply into bytes for the kernel; the buffer length passed on
		// is whatever asc2hex produced.
		byte[] tlvBuffer = Misc.asc2hex(resultInfo, resultInfo.length(), 0);
		EmvDealOnlineRspResult dealOnlineResult = com.mf.mpos.pub.Controler.EmvDealOnlineRsp(true, tlvBuffer, tlvBuffer.length);
		if(dealOnlineResult.commResult.equals(COMMRET.NOERROR))
		{
			if(dealOnlineResult.authResult.equals(EMVDEALONLINERSP.SUCC))
			{
				listener.onICResponse(0, null, null);		
			}
			else
			{
				// A decline sends onICResponse(1) and then onError(5), so listeners see two
				// callbacks for one result.
				listener.onICResponse(1, null, null);	
				listener.onError(5, dealOnlineResult.authResult.name());	
			}
		}
		else
		{
			listener.onError(1, dealOnlineResult.commResult.toDisplayName());
		}
	}
	
	/**
	 * 打印报文
	 */
	public void printData(String message)
	{
		
	}
}
