/*
 * Turns each device operation into one request and reply exchange. Each method builds a
 * MessageSend with a command code, appends its fields in the order the device reads them, passes
 * it to MessageComm.blue_comm_prc, and copies the reply's comm status and fields into a result
 * object. Reply fields are read only when that status is NOERROR. Static state is shared across
 * calls: s_nManufacturerID is set by Init and changes how GetEmvData, SetDatetime and parse
 * behave, and xordate masks PIN blocks in CalPin. Init must run before connectPos, which opens the
 * link and then syncs the clock. UpdatePos(IUpdatePosProc) and GetEmvData with bCalPanSn chain
 * several exchanges.
 */
package com.mf.mpos.pub;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mf.mpos.audio.MfAudioRecord;
import com.mf.mpos.audio.MfAudioTrack;
import com.mf.mpos.message.MessageComm;
import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.result.BeepResult;
import com.mf.mpos.pub.result.CalDataResult;
import com.mf.mpos.pub.result.CalMacResult;
import com.mf.mpos.pub.result.CalPinResult;
import com.mf.mpos.pub.result.CommTestResult;
import com.mf.mpos.pub.result.ConnectPosResult;
import com.mf.mpos.pub.result.EmvDealOnlineRspResult;
import com.mf.mpos.pub.result.EndEmvResult;
import com.mf.mpos.pub.result.GetDateTimeResult;
import com.mf.mpos.pub.result.GetDeviceParamsResult;
import com.mf.mpos.pub.result.GetEmvDataResult;
import com.mf.mpos.pub.result.GetEmvICDataResult;
import com.mf.mpos.pub.result.GetMTCodeResult;
import com.mf.mpos.pub.result.GetRandomResult;
import com.mf.mpos.pub.result.ICAidResult;
import com.mf.mpos.pub.result.ICPublicKeyResult;
import com.mf.mpos.pub.result.InputPinResult;
import com.mf.mpos.pub.result.LoadKekResult;
import com.mf.mpos.pub.result.LoadMainKeyResult;
import com.mf.mpos.pub.result.LoadWorkKeyResult;
import com.mf.mpos.pub.result.OpenCardReaderResult;
import com.mf.mpos.pub.result.PoweroffResult;
import com.mf.mpos.pub.result.ReadMagcardResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;
import com.mf.mpos.pub.result.ResetPosResult;
import com.mf.mpos.pub.result.SetDateTimeResult;
import com.mf.mpos.pub.result.SetDeviceParamsResult;
import com.mf.mpos.pub.result.SetKeyIndexResult;
import com.mf.mpos.pub.result.SetMTCodeResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.pub.result.UpdatePosResult;
import com.mf.mpos.pub.swiper.BaseSwiper;
import com.mf.mpos.pub.swiper.ISwiper;
import com.mf.mpos.util.Misc;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Controler {
	/**
	 * Log tag used by every log call in this class and by the default listener.
	 */
	static String TAG = "Controler";
	// 异或掩码，需与设备端一致
	static char[] xordate = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Stored by Init as a byte, so the int argument is truncated; for example 259 becomes 3. It
	 * starts at 0. GetEmvData treats 0 and 3 differently from other values, parse trims track
	 * strings only for 0, and SetDatetime sends it to the device as a trailing byte.
	 */
	static byte s_nManufacturerID = 0;

	/**
	 * Callback pair for link plug-in and plug-out events, each receiving a device description
	 * string.
	 */
	public interface IControlerListener {
		/**
		 * device:pos连接正常或者重连成功，触发
		 */
		public void device_Plugin(String deviceInfo);
		/**
		 * device:pos连接断开，触发
		 */
		public void device_Plugout(String deviceInfo);
	}

	/**
	 * Default implementation only logs. The field is public, static and not final, so callers can
	 * assign their own listener in its place.
	 */
	public static IControlerListener listener = new IControlerListener() {

		@Override
		public void device_Plugin(String deviceInfo) {
			Log.i(Controler.TAG, "listener device_Plugin " + deviceInfo);
		}

		@Override
		public void device_Plugout(String deviceInfo) {
			Log.i(Controler.TAG, "listener device_Plugout " + deviceInfo);
		}

	};

	/**
	 * The four arguments go out as two-byte integers in the order times, interval1, duration,
	 * interval2. Only the comm status is returned; the reply payload is never read.
	 */
	public static BeepResult Beep(int times, int interval1, int duration, int interval2) {
		MessageSend sendmess = new MessageSend(0x1d01);
		sendmess.AddInt2(times); // 响鸣次数
		sendmess.AddInt2(interval1); // 响鸣间隔
		sendmess.AddInt2(duration); // 响鸣时间
		sendmess.AddInt2(interval2); // 间隔时间
		// The overload without a timeout leaves the wait time to MessageComm's default.
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		BeepResult res = new BeepResult();
		res.commResult = recv.getCommRet();
		return res;

	}

	/**
	 * 利用设备计算数据
	 *
	 * @param KeyValue
	 *            密钥
	 *
	 * @param srcData
	 *            要处理的数据
	 * @return 处理后的数据
	 */
	public static CalDataResult CalData(byte[] KeyValue, byte srcData[]) {
		// KeyValue is appended raw with no length prefix, so the device must already know its
		// size. srcData is length-prefixed. On success the reply is a single length-prefixed
		// block; on failure dataBlock keeps the result object's default.
		MessageSend sendmess = new MessageSend(0x8001);
		sendmess.Add(KeyValue);
		sendmess.AddLL(srcData);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		CalDataResult res = new CalDataResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			res.dataBlock = recv.readLLByte();
		}
		return res;
	}

	/**
	 * Sends the algorithm byte and then the first dataLen bytes of pmkResult as one
	 * length-prefixed field. A MAC of exactly 8 bytes is read back only on NOERROR.
	 */
	public static CalMacResult CalMac(CommEnum.MACALG macalg, byte[] pmkResult, int dataLen) {
		MessageSend sendmess = new MessageSend(0x1a22);
		sendmess.Add(macalg.toByte());
		sendmess.AddLL(pmkResult, dataLen);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		CalMacResult mpcalres = new CalMacResult();

		mpcalres.commResult = recv.getCommRet();
		if (mpcalres.commResult == CommEnum.COMMRET.NOERROR) {
			mpcalres.macvalue = recv.readBytes(8);
		}
		return mpcalres;
	}

	// bmpkeking1, --byte[] 密码块
	// bmpin,--int 密码块长度
	// bczk, --byte[] 加密key
	// bcpt, -- String 卡号
	// smode, --int 模式，为1时先用异或掩码处理密码块
	public static CalPinResult CalPin(byte[] bmpkeking1,  int bmpin, byte[] bczk, String bcpt, int smode) {
		// The header is the mode byte followed by bmpin narrowed to a byte. The three fields that
		// follow depend on this header, so its order must not change.
		MessageSend sendmess = new MessageSend(0x1a24);
		sendmess.Add((byte) smode);
		sendmess.Add((byte) bmpin);
		// In mode 1, each byte is XORed in place with xordate[i % 8]; for example, index 9 uses
		// xordate[1]. This changes the caller's array, and the masked bytes are what get sent. Any
		// other mode, including the 3 used by CalPin_GTXY, sends the block unchanged.
		if (smode == 1)
		{
			for (int i=0; i<bmpkeking1.length;i++)
			{
				int s = i%8;
				bmpkeking1[i] = (byte)(bmpkeking1[i]^xordate[s]);
			}
		}
		
		// Three length-prefixed fields in this order: the block, the key, then the card number
		// string.
		sendmess.AddLL(bmpkeking1);
		sendmess.AddLL(bczk);
		sendmess.AddLL(bcpt);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		CalPinResult res = new CalPinResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// The PIN block is always read as 8 bytes, whatever bmpin says.
			res.pinBlock = recv.readBytes(8);
		}
		return res;
	}

	/**
	 * Uses a different command from the five-argument form and has no mode or length header. It
	 * sends only the block and the key string, each length-prefixed, and reads an 8-byte PIN block
	 * on success.
	 */
	public static CalPinResult CalPin(byte[] bmpkeking1, String bczk) {
		MessageSend sendmess = new MessageSend(0x1a23);
		sendmess.AddLL(bmpkeking1);
		sendmess.AddLL(bczk);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		CalPinResult res = new CalPinResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			res.pinBlock = recv.readBytes(8);
		}
		return res;
	}

	 /**
	  * Converts both strings with String.getBytes(), which uses the platform default charset. It
	  * passes zmy as the key and scard as the card number, and fixes mode 3, so the XOR masking
	  * step never runs.
	  */
	 public static CalPinResult CalPin_GTXY(String smima, int bmpin, String scard, String zmy)
	 {
	 	return CalPin(smima.getBytes(), bmpin, zmy.getBytes(), scard, 3);
	 }
	/**
	 * @category 结束当前POS操作
	 */
	public static void CancelComm() {
		// Only raises MessageComm's cancel flag and returns at once. Stopping an exchange that is
		// already running is left to MessageComm.
		MessageComm.setcancel(true);
	}

	/** 
	 * @category 通讯测试
	 * @param sendBytes
	 *            要发送的报文
	 * @param sendlen
	 *            发送报文长度
	 * @param timeout
	 *            超时时间
	 * @return 参数为测试返回错误码和收到的报文
	 */
	public static CommTestResult CommTest(byte[] sendBytes, int sendlen, int timeout) {
		// Sends the first sendlen bytes of sendBytes as a length-prefixed field and waits the
		// caller's timeout. On success the reply block is stored in testdata.
		MessageSend sendmess = new MessageSend(0x1d0a);
		sendmess.AddLL(sendBytes, sendlen);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess, timeout);
		CommTestResult res = new CommTestResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			res.testdata = recv.readLLByte();
		}
		return res;
	}

	/**
	 * @category 通讯模块释放
	 */
	public static void Destory() {
		// Releases the comm module through MessageComm; a new Init and connect are needed before
		// further exchanges.
		MessageComm.destory();
	}

	/**
	 * @category IC卡联机确认处理 
	 * @param bret1
	 *            boolean true标识主机应答码为00，否则为false
	 * @param b55field
	 *            55域数据
	 * @param nlen
	 *            数据长度
	 */
	public static EmvDealOnlineRspResult EmvDealOnlineRsp(boolean bret1, byte[] b55field, int nlen) {
		// bret1 true is encoded as byte 0 and false as byte 1. Then the first nlen bytes of the
		// field 55 data follow, length-prefixed, and the exchange waits up to 20000.
		MessageSend sendmess = new MessageSend(0x1c06);
		sendmess.Add((byte) (bret1 ? 0 : 1)); // 0x00为主机应答码为00，其他为01
		sendmess.AddLL(b55field, nlen);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,20000);
		EmvDealOnlineRspResult onlineres = new EmvDealOnlineRspResult();
		onlineres.commResult = recv.getCommRet();
		if (onlineres.commResult == CommEnum.COMMRET.NOERROR) {
			// Reply byte mapping: 1 is SUCC, 2 is GAC2_AAC, 3 is GOTOONLINE, 4 is REJECT, 0xef is
			// GOTOSTRIPE, and anything else is FAIL. A comm error also gives FAIL, so authResult
			// is always set; for example, a reply byte of 5 yields FAIL.
			byte auth_result = recv.readByte();
			if (auth_result == (byte) 1) {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.SUCC; // 交易成功
			} else if (auth_result == (byte) 2) {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.GAC2_AAC; // 交易拒绝
			} else if (auth_result == (byte) 3) {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.GOTOONLINE; // 转联机
			} else if (auth_result == (byte) 4) {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.REJECT; // 交易拒绝
			} else if (auth_result == (byte) 0xef) {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.GOTOSTRIPE; // 降级为刷卡
			} else {
				onlineres.authResult = CommEnum.EMVDEALONLINERSP.FAIL; // 交易失败
			}

		} else {
			onlineres.authResult = CommEnum.EMVDEALONLINERSP.FAIL; // 交易失败
		}
		return onlineres;
	}

	/**
	 * @category 退出EMV流程
	 */
	public static EndEmvResult EndEmv() {
		// Uses a short 500 timeout and reports only the comm status; no reply fields are read.
		MessageSend sendmess = new MessageSend(0x1c07);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,500);
		EndEmvResult start_result = new EndEmvResult();
		start_result.commResult = recv.getCommRet();
		return start_result;
	}

	public static GetDateTimeResult GetDatetime() {
		MessageSend sendmess = new MessageSend(0x1d05);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		GetDateTimeResult res = new GetDateTimeResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// A fixed 14-character string, the same width as the yyyyMMddHHmmss text that
			// connectPos writes through SetDatetime.
			res.datetime = recv.readString(14);
		}
		return res;
	}

	public static GetDeviceParamsResult GetDeviceParams() {
		// Both values go out as shorts, with the read flag 0 first. The reply is a status byte,
		// where 0 sets bsucc to true, followed by a length-prefixed parameter string.
		MessageSend sendmess = new MessageSend(0x8003);
		sendmess.Add((short) 0); // 操作标志 00：读取参数文件内容
		sendmess.Add((short) 1024);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		GetDeviceParamsResult res = new GetDeviceParamsResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			byte bsucc = recv.readByte();
			res.bsucc = (bsucc == 0);
			res.params = recv.readLLString(false);
		}
		return res;
	}

	/**
	 * @category 获取EMV卡片数据 （通过读取EMV标签的方式获取IC
	 *               卡组成的TLV格式的数据）
	 * @param transType
	 */
	public static GetEmvDataResult GetEmvData(CommEnum.TRANSTYPE transType)
	{
		// Same as the two-argument form with bCalPanSn false, so no follow-up card number read is
		// made.
		return GetEmvData(transType, false);
	}

	/**
	 * Chooses which tags to request by transaction type. The sale-like group asks for 21 tags.
	 * FUNC_TC asks for the same list without 9F41, giving 20. The script result asks for 11 and
	 * reversal for 5. Any other type leaves the list empty, which still sends a request with an
	 * empty tag buffer.
	 */
	public static GetEmvDataResult GetEmvData(CommEnum.TRANSTYPE transType, boolean bCalPanSn)
	{
		List<byte[]> arrFldAppContent = new ArrayList<byte[]>();
		switch (transType)
		{
			case FUNC_SALE:
			case FUNC_PREAUTH:
			case FUNC_BALANCE:
			case FUNC_INSTALMENT:
			case FUNC_BONUS_IIS_SALE:
			case FUNC_BONUS_ALLIANCE:
			case FUNC_QPBOC:
			case FUNC_EC_PURCHASE:
			case FUNC_EC_LOAD:
			case FUNC_EC_LOAD_CASH:
			case FUNC_EC_NOT_BIND_IN:
			case FUNC_EC_VOID_LOAD_CASH:
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F26_IC_AC);// 9F26.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F27_IC_CID);// 9F27.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA);// 9F10
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F37_TM_UNPNUM);// 9F37
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F36_IC_ATC);// 9F36
					arrFldAppContent.add(EmvTagDef.EMV_TAG_95_TM_TVR);// 95
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9A_TM_TRANSDATE);// 9A.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE);// 9C.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN);// 9F02
					arrFldAppContent.add(EmvTagDef.EMV_TAG_5F2A_TM_CURCODE);// 5f2a
					arrFldAppContent.add(EmvTagDef.EMV_TAG_82_IC_AIP);// 82
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE);// 9f1a
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN);// 9F03
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F33_TM_CAP);// 9f33
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT);// 9F34
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE);// 9F35
					arrFldAppContent.add(EmvTagDef.EMV_TAG_84_IC_DFNAME);// 84
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F41_TM_TRSEQCNTR);// 9F41
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F09_TM_APPVERNO);// 9f09
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN);//9f1e
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F63_TM_BIN);

					break;
			case FUNC_EMV_SCRIPE:
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F33_TM_CAP);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_95_TM_TVR);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F37_TM_UNPNUM);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F26_IC_AC);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F36_IC_ATC);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_82_IC_AIP);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_DF31_IC_IISSCRIRES);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE);
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9A_TM_TRANSDATE);

					break;
			case FUNC_REVERSAL:
				arrFldAppContent.add(EmvTagDef.EMV_TAG_95_TM_TVR);
				arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN);
				arrFldAppContent.add(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA);
				arrFldAppContent.add(EmvTagDef.EMV_TAG_9F36_IC_ATC);

				arrFldAppContent.add(EmvTagDef.EMV_TAG_DF31_IC_IISSCRIRES);

				break;
			case FUNC_TC:
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F26_IC_AC);// 9F26.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F27_IC_CID);// 9F27.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA);// 9F10
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F37_TM_UNPNUM);// 9F37
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F36_IC_ATC);// 9F36
					arrFldAppContent.add(EmvTagDef.EMV_TAG_95_TM_TVR);// 95
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9A_TM_TRANSDATE);// 9A.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE);// 9C.
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN);// 9F02
					arrFldAppContent.add(EmvTagDef.EMV_TAG_5F2A_TM_CURCODE);// 5f2a
					arrFldAppContent.add(EmvTagDef.EMV_TAG_82_IC_AIP);// 82
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE);// 9f1a
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN);// 9F03
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F33_TM_CAP);// 9f33
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT);// 9F34
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE);// 9F35
					arrFldAppContent.add(EmvTagDef.EMV_TAG_84_IC_DFNAME);// 84
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F09_TM_APPVERNO);// 9f09
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN);//9f1e
					arrFldAppContent.add(EmvTagDef.EMV_TAG_9F63_TM_BIN);

					break;
			default:
				break;
		}

		// The tag list built above is handed to the list-based overload, which does the actual
		// exchange.
		return GetEmvData(arrFldAppContent, bCalPanSn);
	}

	public static GetEmvDataResult GetEmvData(List<byte[]> listMixTagValue) {
		// Uses the list as given, without the extra card number read.
		return GetEmvData(listMixTagValue, false);
	}
	/**
	 * 
	 * @param bCalPanSn 同时读取卡号、卡序号、二磁道数据和有效期
	 */
	public static GetEmvDataResult GetEmvData(List<byte[]> listMixTagValue, boolean bCalPanSn) {
		int nNeedLen = 0;
		for (byte[] tagvalue : listMixTagValue) {
			nNeedLen += tagvalue.length;
		}
		byte sSndBuf[] = new byte[nNeedLen];
		int xLen = 0;
		for (byte[] tagvalue : listMixTagValue) {
			System.arraycopy(tagvalue, 0, sSndBuf, xLen, tagvalue.length);
			xLen += tagvalue.length;
		}

		MessageSend sendmess = new MessageSend(0x1c04);
		sendmess.AddLL(sSndBuf);
		// Waits up to 5000 and passes 3 as the third argument, the same values used by ReadMagcard
		// and GetEmvICData.
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,5000,3);
		GetEmvDataResult res = new GetEmvDataResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// Reply order: a length-prefixed TLV block, a short length that is later used to
			// unpack it, then 8 random bytes.
			res.tlvData = recv.readLLByte();
			res.nDatalen = recv.readshort();
			res.randomdata = recv.readBytes(8);
			
			// The follow-up exchange overwrites commResult. If it fails, the whole result reports
			// failure even though tlvData was already filled.
			if (bCalPanSn)
			{
				// For manufacturer IDs 0 and 3, the four card tags are fetched by a nested
				// GetEmvData call without bCalPanSn, so the recursion stops after one level. The
				// TLV reply is unpacked and each known tag is converted to ASCII hex. If parsing
				// throws, the error is only logged: the card fields stay unset while commResult
				// still reads NOERROR.
				if (s_nManufacturerID == 0x00 || s_nManufacturerID == 0x03)
				{
					List<byte[]> listMixTagValue2 = new ArrayList<byte[]>();
					listMixTagValue2.add(EmvTagDef.EMV_TAG_5F34_IC_PANSN);
					listMixTagValue2.add(EmvTagDef.EMV_TAG_5A_IC_PAN);
					listMixTagValue2.add(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA);
					listMixTagValue2.add(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE);
	
					GetEmvDataResult icinfo = GetEmvData(listMixTagValue2);
	
					res.commResult = icinfo.commResult;
					if (res.commResult == CommEnum.COMMRET.NOERROR) {
						try {
							Vector<EmvTlvData> vTlvDatas = new Vector<EmvTlvData>();
							Misc.unPackTlv(vTlvDatas, icinfo.tlvData, icinfo.nDatalen);
	
							for (EmvTlvData tlvfield : vTlvDatas) {
								if (tlvfield.isTag(EmvTagDef.EMV_TAG_5F34_IC_PANSN)) {
									res.pansn = tlvfield.datahex2asc();
								} else if (tlvfield.isTag(EmvTagDef.EMV_TAG_5A_IC_PAN)) {
									res.pan = tlvfield.datahex2asc();
								} else if (tlvfield.isTag(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE)) {
									res.expiredate = tlvfield.datahex2asc();
								} else if (tlvfield.isTag(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA)) {
									res.track2 = tlvfield.datahex2asc();
								}
							}
						} catch (Exception e) {
							Log.v(TAG, "parse  icinfo.tlvData error   s_nManufacturerID = " + s_nManufacturerID);
						}
					}
				} else {
					// Any other ID uses the dedicated command in GetEmvICData and converts each
					// field with two hex characters per byte. The track 2 conversion omits the
					// trailing true flag that the other three calls pass.
					GetEmvICDataResult icinfo = GetEmvICData();
					
					res.commResult = icinfo.commResult;
					if (res.commResult == CommEnum.COMMRET.NOERROR) {
						res.pansn = Misc.hex2asc(icinfo.PANSN_5F34, icinfo.PANSN_5F34.length * 2, 0, true);
						res.pan = Misc.hex2asc(icinfo.PAN_5A, icinfo.PAN_5A.length * 2, 0, true);
						res.track2 = Misc.hex2asc(icinfo.TRACK2EQUDATA_57, icinfo.TRACK2EQUDATA_57.length * 2, 0);
						res.expiredate = Misc.hex2asc(icinfo.APPEXPIREDATE_5F24, icinfo.APPEXPIREDATE_5F24.length * 2, 0, true);
					}
				}
				
			}
		}

		return res;
	}

	/**
	 * 获取IC 卡磁道数据
	 */
	public static GetEmvICDataResult GetEmvICData() {
		// The reply holds four length-prefixed fields, read in the order 5F34, 5A, 57, 5F24. That
		// order must match the device.
		MessageSend sendmess = new MessageSend(0x8004);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,3000,3);
		GetEmvICDataResult getic = new GetEmvICDataResult();
		getic.commResult = recv.getCommRet();
		if (getic.commResult == CommEnum.COMMRET.NOERROR) {
			getic.PANSN_5F34 = recv.readLLByte();
			getic.PAN_5A = recv.readLLByte();
			getic.TRACK2EQUDATA_57 = recv.readLLByte();
			getic.APPEXPIREDATE_5F24 = recv.readLLByte();
		}
		return getic;
	}

	public static GetMTCodeResult GetMTCode() {
		MessageSend sendmess = new MessageSend(0xf202);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		GetMTCodeResult res = new GetMTCodeResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// Fixed-width fields: 15 characters, then 8. SetMTCode writes them without length
			// prefixes.
			res.mcode = recv.readString(15);
			res.tcode = recv.readString(8);
		}
		return res;
	}

	public static CommEnum.CONNECTMODE GetMode()
	{
		// Returns the connection mode that MessageComm currently holds, which connectPos checks
		// for audio-specific steps.
		return MessageComm.getmode();
	}

	public static GetRandomResult GetRandomNum() {
		MessageSend sendmess = new MessageSend(0xf102);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		GetRandomResult res = new GetRandomResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// Exactly 8 random bytes, read only on success.
			res.randomNum = recv.readBytes(8);
		}

		return res;
	}

	/**
	 * Sends the action byte and the length-prefixed AID or index. aidLen mirrors the returned
	 * array's length and is 0 when the reply block is null.
	 */
	public static ICAidResult ICAidManage(CommEnum.ICAIDACTION aidactiono, byte sAIDorIndex[]) {
		MessageSend sendmess = new MessageSend(0x1C02);
		sendmess.Add(aidactiono.toByte());
		sendmess.AddLL(sAIDorIndex);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		ICAidResult ICAid = new ICAidResult();
		ICAid.commResult = recv.getCommRet();
		if (ICAid.commResult == CommEnum.COMMRET.NOERROR) {
			ICAid.aid = recv.readLLByte();
			if (ICAid.aid != null) {

				ICAid.aidLen = ICAid.aid.length;
			} else {
				ICAid.aidLen = 0;
			}
		}
		return ICAid;
	}

	/**
	 * Same exchange pattern as ICAidManage, on a different command. publicKeyLen is 0 when no key
	 * block comes back.
	 */
	public static ICPublicKeyResult ICPublicKeyManage(CommEnum.ICPUBLICKEYACTION icpublickeyaction,
			byte sRangIdx[]) {
		MessageSend sendmess = new MessageSend(0x1C01);
		sendmess.Add(icpublickeyaction.toByte());
		sendmess.AddLL(sRangIdx);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		ICPublicKeyResult publickey = new ICPublicKeyResult();
		publickey.commResult = recv.getCommRet();
		if (publickey.commResult == CommEnum.COMMRET.NOERROR) {
			publickey.publicKey = recv.readLLByte();
			if (publickey.publicKey != null) {
				publickey.publicKeyLen = publickey.publicKey.length;
			} else {
				publickey.publicKeyLen = 0;
			}
		}
		return publickey;
	}

	public static String SDKVer(){
		
		// Fixed version string, written to the log by Init.
		return "MPOS_Andriod_SDK_2016011901";
	}
	
	public static void Init(Context con, CommEnum.CONNECTMODE connfiguremode)
	{
		// Reuses the ID already stored in s_nManufacturerID. After an earlier three-argument call
		// the previous ID therefore persists, and on a first call it is 0.
		Init(con, connfiguremode, s_nManufacturerID);
	}

	/**
	 * Logs version and model details, turns on ModelConnectInfo.autoblueconnect, stores the
	 * manufacturer ID truncated to a byte, then initialises MessageComm for the chosen mode.
	 * connectPos reports that Init was not called when the audio headset receiver is still null.
	 */
	public static void Init(Context con, CommEnum.CONNECTMODE connfiguremode, int nManufacturerID) {

		Log.w(TAG, SDKVer());
		Log.w(TAG,"MODEL:"+ Build.MODEL);
		Log.w(TAG,"ModelConnectInfo:" + ModelConnectInfo.showinfo());
		ModelConnectInfo.autoblueconnect = true;
		s_nManufacturerID = (byte) nManufacturerID;
		MessageComm.init(con, connfiguremode);
	}

	public static InputPinResult InputPin(byte kekindex, byte kekpos, String desdata) {

		MessageSend sendmessage = new MessageSend(0x1a21);
		sendmessage.Add(kekindex);// 密钥索引
		sendmessage.Add(kekpos);

		sendmessage.AddLL(desdata);

		// Waits up to 100000, the same long timeout used by OpenCardReader and StartEmv.
		MessageRecv recv = MessageComm.blue_comm_prc(sendmessage, 100000);

		InputPinResult res = new InputPinResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {

			byte ipin = recv.readByte();
			// A status byte of 0 means OK and any other value means CANCEL. Only in the OK case
			// are the PIN length byte and the 8-byte block read; otherwise both keep their
			// defaults.
			res.keyType = ipin == 0 ? CommEnum.POSKEYTYPE.OK : CommEnum.POSKEYTYPE.CANCEL;
			if (res.keyType.equals(CommEnum.POSKEYTYPE.OK)) {
				res.pwdLen = recv.readByte();
				res.pinBlock = recv.readBytes(8);
			}
		}
		return res;

	}

	public static LoadKekResult LoadKek(CommEnum.KEKTYPE kektype, byte[] master_key, byte[] pin_key,
			byte[] mac_key) {
		// After the type byte, the three key arrays are appended raw with no length prefixes, so
		// their sizes must match what the device expects. A result byte of 0 means loaded.
		MessageSend sendmess = new MessageSend(0x3a21);
		sendmess.Add(kektype.toByte());

		sendmess.Add(master_key);
		sendmess.Add(pin_key);
		sendmess.Add(mac_key);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);

		LoadKekResult loadkek = new LoadKekResult();
		loadkek.commResult = recv.getCommRet();
		if (loadkek.commResult == CommEnum.COMMRET.NOERROR) {
			loadkek.loadResult = recv.readByte() == 0 ? true : false;
		}

		return loadkek;
	}

	public static LoadMainKeyResult LoadMainKey(CommEnum.MAINKEYENCRYPT mainkeyencrypt, CommEnum.KEYINDEX keyidx,
			CommEnum.MAINKEYTYPE mainkeytype, byte[] data, byte[] checkinfo,
			byte[] keychecksum) {
		// Three enum bytes, then data, checkinfo and keychecksum appended raw in that order. A
		// result byte of 0 sets loadResult to true.
		MessageSend sendmess = new MessageSend(0x3a22);
		sendmess.Add(mainkeyencrypt.toByte());
		sendmess.Add(keyidx.toByte());
		sendmess.Add(mainkeytype.toByte());
		sendmess.Add(data);
		sendmess.Add(checkinfo);
		sendmess.Add(keychecksum);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		LoadMainKeyResult loadmainkey = new LoadMainKeyResult();
		loadmainkey.commResult = recv.getCommRet();
		if (loadmainkey.commResult == CommEnum.COMMRET.NOERROR) {
			byte resultbyte = recv.readByte();
			loadmainkey.loadResult = resultbyte == 0 ? true : false;
		}
		return loadmainkey;
	}
	
	public static LoadMainKeyResult LoadMainKey2(CommEnum.MAINKEYENCRYPT mainkeyencrypt, CommEnum.KEYINDEX keyidx,
			CommEnum.MAINKEYTYPE mainkeytype, byte[] data, byte[] checkinfo,
			byte[] flag) {
		// Uses a different command from LoadMainKey and sends no checksum array. On success it
		// also reads back a 4-byte checkvalue after the status byte.
		MessageSend sendmess = new MessageSend(0x3a25);
		sendmess.Add(mainkeyencrypt.toByte());
		sendmess.Add(keyidx.toByte());
		sendmess.Add(mainkeytype.toByte());
		sendmess.Add(data);
		sendmess.Add(checkinfo);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		LoadMainKeyResult loadmainkey = new LoadMainKeyResult();
		loadmainkey.commResult = recv.getCommRet();
		if (loadmainkey.commResult == CommEnum.COMMRET.NOERROR) {
			byte resultbyte = recv.readByte();
			loadmainkey.loadResult = resultbyte == 0 ? true : false;
			loadmainkey.checkvalue = recv.readBytes(4);
		}
		return loadmainkey;
	}
	
	public static LoadWorkKeyResult LoadWorkKey(CommEnum.KEYINDEX keyidx, CommEnum.WORKKEYTYPE workkeytype,
			byte[] data, int datalen) {
		// The data layout is made of 20-byte groups: an 8-byte A part, an 8-byte B part and a
		// 4-byte random part. A single-length key drops B, so 8+4+8+4 gives 24. Double gives 2×20
		// = 40, and double with a magnetic key gives 3×20 = 60.
		final int MPOS_SINGLE_KEY_LEN = 24;
		final int MPOS_DOUBLE_KEY_LEN = 40;
		final int MPOS_DOUBLE_MAGK_KEY_LEN = 60;
		
		
		MessageSend sendmess = new MessageSend(0x3a23);
		LoadWorkKeyResult loadworkkeyres = new LoadWorkKeyResult();
		// Sent as the key flag byte: 1 for single-length and 2 for both double forms.
		int nKeyFlag = 0x01;
		
		byte[] PinKeyA = new byte[8];
		byte[] PinKeyB = new byte[8];
		byte[] RandomPinKey = new byte[4];	
		byte[] MacKeyA = new byte[8];
		byte[] MacKeyB = new byte[8];
		byte[] RandomMacKey = new byte[4];
		byte[] MagKeyA = new byte[8];
		byte[] MagKeyB = new byte[8];
		byte[] RandomMagKey = new byte[4];
		
		switch (workkeytype) {
		case SIGNALE:
			
			// Only datalen is compared with the expected size, not data.length. A mismatch returns
			// PARAMSERR at once, without any exchange.
			if (datalen != MPOS_SINGLE_KEY_LEN)
			{
				loadworkkeyres.commResult = CommEnum.COMMRET.PARAMSERR;
				return loadworkkeyres;
			}
			
			nKeyFlag = 0x01;
			
			// 单倍长密钥数据中不含B部分
			Misc.memcpy(PinKeyA, 0, data, 0, PinKeyA.length);
			// Single-length layout: PIN A at 0–7, PIN random at 8–11, MAC A at 12–19 and MAC
			// random at 20–23. Every B part and all the magnetic-key parts go out as zeros.
			Misc.memset(PinKeyB, 0, 0, PinKeyB.length);
			Misc.memcpy(RandomPinKey, 0, data, 0+PinKeyA.length, RandomPinKey.length);

			Misc.memcpy(MacKeyA, 0, data, 0+PinKeyA.length+RandomPinKey.length, MacKeyA.length);
			Misc.memset(MacKeyB, 0, 0, MacKeyB.length);
			Misc.memcpy(RandomMacKey, 0, data, 0+PinKeyA.length
					+RandomPinKey.length+MacKeyA.length, RandomMacKey.length);
			
			Misc.memset(MagKeyA, 0, 0, MagKeyA.length);
			Misc.memset(MagKeyB, 0, 0, MagKeyB.length);
			Misc.memset(RandomMagKey, 0, 0, RandomMagKey.length);
			
			break;
			
		case DOUBLE:
			if (datalen != MPOS_DOUBLE_KEY_LEN)
			{
				loadworkkeyres.commResult = CommEnum.COMMRET.PARAMSERR;
				return loadworkkeyres;
			}
			
			nKeyFlag = 0x02;

			// Double layout: PIN A at 0, PIN B at 8, PIN random at 16, MAC A at 20, MAC B at 28
			// and MAC random at 36–39. The magnetic-key parts stay zero.
			Misc.memcpy(PinKeyA, 0, data, 0, PinKeyA.length);
			Misc.memcpy(PinKeyB, 0, data, 0+PinKeyA.length, PinKeyB.length);
			Misc.memcpy(RandomPinKey, 0, data, 0+PinKeyA.length+PinKeyB.length, RandomPinKey.length);

			Misc.memcpy(MacKeyA, 0, data, 0+PinKeyA.length+PinKeyB.length+RandomPinKey.length, MacKeyA.length);
			Misc.memcpy(MacKeyB, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length, MacKeyB.length);
			Misc.memcpy(RandomMacKey, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length+MacKeyB.length, RandomMacKey.length);
			
			Misc.memset(MagKeyA, 0, 0, MagKeyA.length);
			Misc.memset(MagKeyB, 0, 0, MagKeyB.length);
			Misc.memset(RandomMagKey, 0, 0, RandomMagKey.length);
			break;
			
		case DOUBLEMAG:
			if (datalen != MPOS_DOUBLE_MAGK_KEY_LEN)
			{
				loadworkkeyres.commResult = CommEnum.COMMRET.PARAMSERR;
				return loadworkkeyres;
			}
			nKeyFlag = 0x02;
			
			Misc.memcpy(PinKeyA, 0, data, 0, PinKeyA.length);
			Misc.memcpy(PinKeyB, 0, data, 0+PinKeyA.length, PinKeyB.length);
			Misc.memcpy(RandomPinKey, 0, data, 0+PinKeyA.length+PinKeyB.length, RandomPinKey.length);

			Misc.memcpy(MacKeyA, 0, data, 0+PinKeyA.length+PinKeyB.length+RandomPinKey.length, MacKeyA.length);
			Misc.memcpy(MacKeyB, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length, MacKeyB.length);
			Misc.memcpy(RandomMacKey, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length+MacKeyB.length, RandomMacKey.length);
			
			// Extends the double layout with magnetic key A at 40, B at 48 and random at 56–59,
			// which consumes all 60 bytes.
			Misc.memcpy(MagKeyA, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length+MacKeyB.length+RandomMacKey.length, MagKeyA.length);
			Misc.memcpy(MagKeyB, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length+MacKeyB.length+RandomMacKey.length+MagKeyA.length, MagKeyB.length);
			Misc.memcpy(RandomMagKey, 0, data, 0+PinKeyA.length+PinKeyB.length
					+RandomPinKey.length+MacKeyA.length+MacKeyB.length+RandomMacKey.length+MagKeyA.length+MagKeyB.length,
					RandomMagKey.length);
			
			break;
			
		// Any other type skips both the length check and the copying. The freshly allocated
		// zero-filled arrays are sent with flag 1.
		default:
			break;
		}
		

		// The payload is always the index byte, the flag byte and then the nine parts in fixed
		// order, 60 bytes in total whatever the key type. The device distinguishes the types only
		// by the flag byte and the zero-filled parts.
		sendmess.Add(keyidx.toByte());
		sendmess.Add((byte) nKeyFlag);
		
		sendmess.Add(PinKeyA);
		sendmess.Add(PinKeyB);
		sendmess.Add(RandomPinKey);
		sendmess.Add(MacKeyA);
		sendmess.Add(MacKeyB);
		sendmess.Add(RandomMacKey);
		sendmess.Add(MagKeyA);
		sendmess.Add(MagKeyB);
		sendmess.Add(RandomMagKey);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);

		loadworkkeyres.commResult = recv.getCommRet();
		if (loadworkkeyres.commResult == CommEnum.COMMRET.NOERROR) {
			byte resultbyte = recv.readByte();
			loadworkkeyres.loadResult = (resultbyte == 0) ? true : false;
		}
		return loadworkkeyres;
	}

	public static LoadWorkKeyResult LoadWorkKey2(CommEnum.KEYINDEX keyindex,
			CommEnum.WORKKEYTYPE workkeytype, byte workkeyflag, byte[] cipherkey,
			byte[] masterkeyindex, byte[] keychecksum) {

		// Sends three header bytes, then cipherkey, masterkeyindex and keychecksum raw with no
		// length prefixes. The exchange waits up to 10000, and a result byte of 0 means loaded.
		MessageSend sendmess = new MessageSend(0x3a26);
		LoadWorkKeyResult loadworkkeyres = new LoadWorkKeyResult();

		sendmess.Add(keyindex.toByte());
		sendmess.Add(workkeytype.toByte());
		sendmess.Add(workkeyflag);

		sendmess.Add(cipherkey);
		sendmess.Add(masterkeyindex);
		sendmess.Add(keychecksum);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,10000);
		loadworkkeyres.commResult = recv.getCommRet();

		if (loadworkkeyres.commResult == CommEnum.COMMRET.NOERROR) {
			byte resultbyte = recv.readByte();
			loadworkkeyres.loadResult = (resultbyte == 0) ? true : false;
		}
		return loadworkkeyres;
		
	}

	public static OpenCardReaderResult OpenCardReader(String tips, long nMoney, int timeout,
			CommEnum.OPENCARDTYPE opencardtype, String atmachine) {
		MessageSend sendmess = new MessageSend(0xd121);

		sendmess.Add(opencardtype.toByte());
		// A timeout of 0 is sent as 60; any other value is narrowed to a byte. The constant 1 that
		// follows sits between the timeout and the prompt text.
		sendmess.Add(timeout==0?(byte) 60 : (byte)timeout);
		sendmess.Add((byte) 1);
		sendmess.AddLL(tips);
		// An amount of 0 goes out as an empty string; otherwise it is sent as decimal digits, so
		// 1250 becomes "1250".
		sendmess.AddLL(((nMoney==0)?"":String.valueOf(nMoney)));

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,100000);
		OpenCardReaderResult res = new OpenCardReaderResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// The card type byte is used as an ordinal into SWIPECARDTYPE. An out-of-range value,
			// including a negative one from a signed byte such as 0xFF, which gives -1, throws
			// inside the try. cardType then stays at the preset TIMEOVER.
			int cardtype = recv.readByte();
			res.cardType = CommEnum.SWIPECARDTYPE.TIMEOVER;
			try {
				res.cardType = CommEnum.SWIPECARDTYPE.values()[cardtype];											
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
				return res;
	}

	public static PoweroffResult PoweroffPos(CommEnum.POWERACTION poweraction) {
		// Sends only the power action byte and reports the comm status.
		MessageSend sendmess = new MessageSend(0x1d0b);
		sendmess.Add(poweraction.toByte());
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);

		PoweroffResult res = new PoweroffResult();
		res.commResult = recv.getCommRet();
		return res;
	}

	public static ReadMagcardResult ReadMagcard(CommEnum.READCARDTRACK cardtrack,
			CommEnum.PANMASK panmask) {
		// Sends the track selection byte and the mask byte. The reply is decoded by parse, which
		// also records the mask used.
		MessageSend sendmess = new MessageSend(0xd122);
		sendmess.Add(cardtrack.toByte());
		sendmess.Add(panmask.toByte());

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,5000,3);

		return parse(recv, panmask);

	}

	public static ReadPosInfoResult ReadPosInfo() {
		MessageSend sendmess = new MessageSend(0xf101);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		ReadPosInfoResult res = new ReadPosInfoResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			// The serial number is a fixed 15-character field, trimmed of padding. It is followed
			// by the init status, which UpayPub converts, a type byte and three length-prefixed
			// strings.
			res.sn = recv.readString(15);
			res.sn = res.sn.trim();

			byte sinitstatus = recv.readByte();
			res.initStatus = UpayPub.convertPosStatus(sinitstatus);
			res.btype = recv.readByte();
			res.posVer = recv.readLLString(false);
			res.dataVer = recv.readLLString(false);
			res.customInfo = recv.readLLString(false);
		}
		return res;
	}
	public static ReadPosInfoResult ReadPosInfo2() {
		// Same reply layout as ReadPosInfo on a different command, except that the serial number
		// is length-prefixed instead of fixed-width.
		MessageSend sendmess = new MessageSend(0x8008);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		ReadPosInfoResult res = new ReadPosInfoResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			res.sn = recv.readLLString(false);
			res.sn = res.sn.trim();
			
			byte sinitstatus = recv.readByte();
			res.initStatus = UpayPub.convertPosStatus(sinitstatus);
			res.btype = recv.readByte();
			res.posVer = recv.readLLString(false);
			res.dataVer = recv.readLLString(false);
			res.customInfo = recv.readLLString(false);
		}
		return res;
	}

	/**
	 * @category 重启POS
	 */
	public static ResetPosResult ResetPos() {

		MessageSend sendmess = new MessageSend(0x1d08);

		// Uses a short 1500 timeout; a status byte of 0 means the reset was accepted.
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,1500);
		ResetPosResult resetpos = new ResetPosResult();
		resetpos.commResult = recv.getCommRet();
		if (resetpos.commResult == CommEnum.COMMRET.NOERROR) {
			resetpos.resetStatus = recv.readByte() == 0;
		}
		return resetpos;
	}

	public static SetDateTimeResult SetDatetime(String sdt)
	{
		// Uses a default wait of 100000.
		return SetDatetime( sdt, 100000);
	}
	public static SetDateTimeResult SetDatetime(String sdt, int timeout) {

		MessageSend sendmess = new MessageSend(0x1d04);
		// The date string is appended without a length prefix, so the caller must send the width
		// the device expects; connectPos sends 14 characters. The manufacturer ID byte follows.
		sendmess.Add(sdt);
		sendmess.Add(s_nManufacturerID);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess, timeout);
		SetDateTimeResult res = new SetDateTimeResult();
		res.commResult = recv.getCommRet();
		return res;
	}

	public static MessageRecv SetDevParams(String connectInfo, int timeout) {

		// Reads up to four settings from the parsed connection info, each narrowed to a short or
		// byte. A missing leadingnumber takes ModelConnectInfo.defaultv[3], and the other missing
		// settings send 0. A non-numeric value makes Integer.parseInt throw NumberFormatException
		// before anything is sent. The raw reply is returned for the caller to inspect.
		Map<String, String> params = ModelConnectInfo.connectparse(connectInfo);
		
		MessageSend sendmess = new MessageSend(0x1daa);
		if (params.containsKey("leadingnumber")) {
			sendmess.Add((short) Integer.parseInt(params.get("leadingnumber")));
		} else {
			sendmess.Add((short) ModelConnectInfo.defaultv[3]);
		}

		if (params.containsKey("npacklen")) {
			sendmess.Add((short) Integer.parseInt(params.get("npacklen")));
		} else {
			sendmess.Add((short) 0);
		}

		if (params.containsKey("nfudu")) {
			sendmess.Add((byte) Integer.parseInt(params.get("nfudu")));
		} else {
			sendmess.Add((byte) 0);
		}

		if (params.containsKey("termtype")) {
			sendmess.Add((byte) Integer.parseInt(params.get("termtype")));
		} else {
			sendmess.Add((byte) 0);
		}

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess, timeout);

		return recv;
	}
	public static SetDeviceParamsResult SetDeviceParams(String params) {
		// Sends the write flag 1, a short 0, then the length-prefixed parameter text;
		// GetDeviceParams sends flag 0 instead. A reply status of 0 sets bsucc.
		MessageSend sendmess = new MessageSend(0x8002);
		sendmess.Add((byte) 1);
		sendmess.Add((short) 0);
		sendmess.AddLL(params);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		SetDeviceParamsResult res = new SetDeviceParamsResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			byte bsucc = recv.readByte();
			res.bsucc = (bsucc == 0);
		}

		return res;
	}

	public static SetKeyIndexResult SetKeyIndex(CommEnum.KEYINDEX keyindex) {

		// Sends the key index byte; a reply byte of 0 means the index was set.
		MessageSend sendmess = new MessageSend(0x3a24);
		sendmess.Add(keyindex.toByte());

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		SetKeyIndexResult res = new SetKeyIndexResult();
		res.commResult = recv.getCommRet();
		if (res.commResult == CommEnum.COMMRET.NOERROR) {
			res.setResult = recv.readByte() == 0;
		}
		return res;
	}

	public static SetMTCodeResult SetMTCode(String mcode, String tcode) {

		MessageSend sendmess = new MessageSend(0xf201);
		// Both codes are appended without length prefixes. GetMTCode reads them back as fixed 15-
		// and 8-character fields.
		sendmess.Add(mcode);
		sendmess.Add(tcode);

		MessageRecv recv = MessageComm.blue_comm_prc(sendmess);
		SetMTCodeResult res = new SetMTCodeResult();
		res.commResult = recv.getCommRet();
		return res;
	}

	public static StartEmvResult StartEmv(long lAuthAmount
			, long lOtherAmount
			, CommEnum.TRANSTYPE transType
			, CommEnum.ECASHPERMIT ecashPermit
			, CommEnum.EMVEXECTYPE emvType
			, CommEnum.FORCEONLINE forceOnline) {
		MessageSend sendmess = new MessageSend(0x1c05);
		
		// Only a FULL run carries an amount TLV block; other run types send an empty
		// length-prefixed string in its place. The three option bytes always follow in the same
		// order.
		if (emvType.equals(CommEnum.EMVEXECTYPE.FULL))
		{
			byte[] buffer = new byte[256];
			int readlen = 0;
			byte[] szbcd = null;
			
			// Each amount is filled with '0' to 12 characters by Misc.fillstr, then packed by
			// asc2hex. A 4-digit amount such as 1250, for example, gets eight fill characters.
			byte[] amtntamount = Misc.asc2hex(Misc.fillstr(String.valueOf(lAuthAmount), "0", 12, 0), 0, 12, 0);
			// packTlv writes at offset readlen and returns the bytes written, so adding its result
			// moves the offset for the next tag.
			readlen += Misc.packTlv(buffer, readlen, EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN
					, EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN.length, amtntamount, amtntamount.length);

			szbcd = Misc.asc2hex(Misc.fillstr(String.valueOf(lOtherAmount), "0", 12, 0), 0, 12, 0);
			readlen += Misc.packTlv(buffer, readlen, EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN
					, EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN.length, szbcd, szbcd.length);

			byte[] transtype = {UpayPub.get_emv_trans_type(transType)};
			readlen += Misc.packTlv(buffer, readlen, EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE
					, EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE.length, transtype, transtype.length);
			
			// Only the first readlen bytes of the 256-byte buffer are sent.
			sendmess.AddLL(buffer, readlen);
		}
		else
			sendmess.AddLL("");
		sendmess.Add(ecashPermit.toByte());
		sendmess.Add(emvType.toByte());
		sendmess.Add(forceOnline.toByte()); // 强制联机通知
		
		// Pauses 300 before sending, then waits up to 100000 with 1 as the third argument.
		Misc.Sleep(300);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess, 100000, 1);

		StartEmvResult emvresult = new StartEmvResult();
		emvresult.commResult = recv.getCommRet();
		if (emvresult.commResult == CommEnum.COMMRET.NOERROR) {
			// The result byte is converted by UpayPub, and a second byte equal to 1 means an
			// online PIN is needed.
			byte emv_result = recv.readByte();
			emvresult.execResult = UpayPub.convertStartEmvResult(emv_result);
			emvresult.onlinePinInput = recv.readByte() == 1;
		
		}
		return emvresult;
	}

	public static MessageRecv Trans(MessageSend send)
	{
		// Passes a message that the caller built straight through with the default timeout.
		// Checking and reading the reply is left to the caller.
		return MessageComm.blue_comm_prc(send);
	}
	/**
	 * @category POS 更新接口
	 * @param updatestatus
	 * @param offset 起始偏移量
	 * @param data 升级文件的第offset偏移量开始的数据
	 * @param nlen 
	 * @return 本次升级的状态;传UPDATEING时会检查SHA值是否一致
	 */
	public static UpdatePosResult UpdatePos(CommEnum.UPDATESTATUS updatestatus
											, int offset, byte[] data, int nlen) {
		// Sends the status byte, the offset, and the first nlen bytes of data as a length-prefixed
		// block, waiting up to 10000. The reply is read as a status byte, a 2-character result
		// code and 20 info bytes.
		MessageSend sendmess = new MessageSend(0x1d09);
		sendmess.Add(updatestatus.toByte());
		sendmess.Add(offset);
		sendmess.AddLL(data, nlen);
		MessageRecv recv = MessageComm.blue_comm_prc(sendmess,10000);

		UpdatePosResult upres = new UpdatePosResult();
		upres.commResult = recv.getCommRet();
		if (upres.commResult == CommEnum.COMMRET.NOERROR) {
			upres.resstatus = CommEnum.UPDATESTATUS.frombyte(recv.readByte());
			upres.rescode = CommEnum.UPDATERESCODE.fromString(recv.readString(2));
			upres.info = recv.readBytes(20);
			
			// For a data chunk, the SHA digest of the first nlen sent bytes is compared with the
			// 20 returned info bytes, a SHA-1 digest also being 20 bytes. bUpdateSucc is true only
			// on a match. For BEGIN, END or empty chunks it is set to true whenever the comm
			// status is NOERROR, whatever rescode says.
			if (updatestatus == CommEnum.UPDATESTATUS.UPDATEING && nlen > 0)
			{
				try {
					MessageDigest SHAMessage = MessageDigest.getInstance("SHA");
					SHAMessage.update(data, 0, nlen);
					byte[] localsha = SHAMessage.digest();
					
					if (Misc.memcmp(localsha, upres.info, localsha.length) == 0) {
						upres.bUpdateSucc = true;
					}
					
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					upres.bUpdateSucc = false;
				}
			} 
			else
			{
				upres.bUpdateSucc = true;
			}
		}
		return upres;
	}

	/**
	 * Drives a full update. BEGIN carries the total size in the offset slot and no data. Then
	 * chunks of up to 512 bytes are sent at their running offsets while a SHA digest covers the
	 * whole file, and END sends that digest. For example, a 1300-byte file read fully each time
	 * goes out as 512, 512 and 276 bytes at offsets 0, 512 and 1024.
	 */
	public static UpdatePosResult UpdatePos(IUpdatePosProc proc)
	{
		UpdatePosResult res = new UpdatePosResult();

		int nUpdateBufferlen = 512;
		byte[] updateBuffer = new byte[nUpdateBufferlen];
		
		MessageDigest SHAMessage;
		try
		{
			SHAMessage = MessageDigest.getInstance("SHA");
			
			int filelen = proc.totalsize();
			int currentpos = 0;
			res = UpdatePos(CommEnum.UPDATESTATUS.BEGIN, filelen, null, 0);
			// The loop stops at the first comm error or at any rescode other than SUCC. In those
			// cases END is never sent and the failing result is returned.
			while (currentpos < filelen && res.commResult== CommEnum.COMMRET.NOERROR 
				&& res.rescode == CommEnum.UPDATERESCODE.SUCC)
			{
				// The progress callback runs before each read, with bytes already sent and the
				// total.
				proc.UpdateProcess(currentpos, filelen);
				
				// Progress depends on proc.read returning a positive count until currentpos
				// reaches filelen.
				int readlen  = proc.read(updateBuffer, 0, nUpdateBufferlen);
				
				SHAMessage.update(updateBuffer, 0, readlen);
				res = UpdatePos(CommEnum.UPDATESTATUS.UPDATEING, currentpos, updateBuffer, readlen);
				currentpos += readlen;
			}
			
			if (res.commResult== CommEnum.COMMRET.NOERROR && res.rescode == CommEnum.UPDATERESCODE.SUCC)
			{
				//更新结束
				byte[] ptBuffer = SHAMessage.digest();
				res = UpdatePos(CommEnum.UPDATESTATUS.END, 0, ptBuffer, ptBuffer.length);
			}
			else
			{
				Log.v(TAG,"UpdatePos "+ res.getErrorMsg());
			}
				
		} catch (IOException e)
		{
			e.printStackTrace();
			// An IOException from proc is reported as PARAMSERR with bUpdateSucc false.
			res.commResult = CommEnum.COMMRET.PARAMSERR;
			res.bUpdateSucc = false;
		}catch (NoSuchAlgorithmException e)
		{
			// If the digest algorithm is unavailable, the exception is thrown before any exchange.
			// res is then returned as freshly created.
			e.printStackTrace();
		}
		return res;
	}
	
	/**********************************************************************/
	/**
	 * @category 连接PPOS
	 * @param PosInfo
	 *            连接信息
	 * @return 连接结果
	 */
	public static ConnectPosResult connectPos(String PosInfo) {
		
		// The default error text is replaced only in audio mode below, so other link failures keep
		// it.
		ConnectPosResult res = new ConnectPosResult();
		res.errmsg = "连接失败";
		CommEnum.CONNECTMODE modet = GetMode();
		CommEnum.CONNECTMODE mode = CommEnum.CONNECTMODE.BLUETOOTH;
		String blueAdress = ModelConnectInfo.getConnectAddress(PosInfo);

		// Opens the link with the address extracted from PosInfo. The steps below can still turn a
		// successful link into a failure.
		res.bConnected = MessageComm.connect(blueAdress);

		if (res.bConnected)
		{
			boolean bHandsetExist = false;
			// In audio mode, a CANCEL reply to SetDevParams with a 1000 wait is treated as a
			// handset being present. That forces the connection to fail.
			if (GetMode() == CommEnum.CONNECTMODE.AUDIO) {
				if (SetDevParams(blueAdress, 1000).getCommRet() == CommEnum.COMMRET.CANCEL)
				{
						bHandsetExist = true;
				}
			}
			
			if (!bHandsetExist)
			{
				// Otherwise the device clock is set to the phone's current time as 14 digits with
				// a 5000 wait, and that exchange's success decides bConnected.
				Date dt = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				res.bConnected = SetDatetime(sdf.format(dt), 5000).commResult == CommEnum.COMMRET.NOERROR;
			}else {
				res.bConnected = false;
			}

			// Any failure after the link was opened closes it again, so a failed connect never
			// leaves the link open.
			if (!res.bConnected) {
				disconnectPos();
			}
		}
		// In audio mode, the audio bps base is recorded whether or not the connect succeeded. On
		// failure, the volume hint is the default message. It is replaced by the Init-not-called
		// text when the headset receiver is null, or by the not-inserted text when no headset is
		// detected.
		if (GetMode() == CommEnum.CONNECTMODE.AUDIO)  {
			res.audioBpsBase = MfAudioRecord.getBpsBase();
			if (!res.bConnected) {
				res.errmsg = "请确保已关闭音效，音量最大，允许录音";
				if (MfAudioTrack.headsetPlugReceiver == null) {
					res.errmsg = "Controler.Init() 未调用";
				}  else if (!MfAudioTrack.headsetPlugReceiver.isHeadSetConnect){
					res.errmsg = "音频设备未插入";
				}
			} 
		}

		Log.i(TAG, "connectPos  " + res.bConnected);

		return res;
	}

	public static void disconnectPos() {
		// Closes the link through MessageComm; the result is only logged.
		MessageComm.disconnect();
		Log.i(TAG, "disconnectPos  ");
	}

	public static ISwiper getISwiper() {
		byte nManufacturerID = s_nManufacturerID;
		
		// Returns a new BaseSwiper on every call, whatever the manufacturer ID.
		return new BaseSwiper();
	}

	// 解析磁道数据
	public static ReadMagcardResult parse(MessageRecv recv, CommEnum.PANMASK panmask)
	{
		// Decodes a card read reply. A status byte of 0 means the card was read. Then come the
		// length-prefixed PAN, 2 expiry bytes as hex text, a 3-byte service code, two track length
		// bytes, both tracks and 8 random bytes. For manufacturer 0, each track is cut to its
		// reported length; with track2Len 37, for example, only the first 37 characters are kept.
		ReadMagcardResult result = new ReadMagcardResult();
		result.commResult = recv.getCommRet();
		if (result.commResult == CommEnum.COMMRET.NOERROR) {
			result.readResult = recv.readByte() == 0;
			if (result.readResult) {
				result.panMask = panmask;
				result.sPan = recv.readLLString(false);
				result.sExpData = recv.readhex2asc(2);
				result.serviceCode = recv.readBytes(3);
				result.track2Len = recv.readByte();
				result.track3Len = recv.readByte();
				result.sTrack2 = recv.readLLString(true);
				if (s_nManufacturerID == 0x00) result.sTrack2 = result.sTrack2.substring(0, result.track2Len);
				result.sTrack3 = recv.readLLString(true);
				if (s_nManufacturerID == 0x00) result.sTrack3 = result.sTrack3.substring(0, result.track3Len);

				result.randomdata = recv.readBytes(8);
			}
		}
		return result;
	}

	public static boolean posConnected() {
		// Reports MessageComm's current link state and sends nothing to the device.
		return MessageComm.isConnected();
	}

	public static void test(Context context, String logurl)
	{
		// Hands the context and log URL to CommTestHelper.test.
		CommTestHelper.test(context, logurl);

	}

}
