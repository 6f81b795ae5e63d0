/*
 * Builds the command packets sent to the card reader and parses its replies. Each build method
 * creates a new BasicRequestPacket, fills a header of CLA, INS, P1 and P2, adds an optional data
 * field and usually Le 00, and returns it as a BinaryRecord. Every builder uses CLA 0xFF; INS
 * selects a command group and P1 or P2 selects the operation, so several methods differ only in
 * one header byte. The data is null, raw caller bytes, a single BERTLV element, or a list of
 * BERTLV elements passed to TlvUtils.makeTlvHex, often taken from a model object's toTLVs(). The
 * class has no fields, so calls share no state and can run in any order; parseResponse turns
 * received bytes into a BasicResponsePacket.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners.CryptType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.reader.model.BasicRequestPacket;
import com.landicorp.mpos.reader.model.BasicResponsePacket;
import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.M1CardAuthModel;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosCandidateAID;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeleteAIDParameter;
import com.landicorp.mpos.reader.model.MPosDeletePublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosException;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosPrintLine;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosScreenLine;
import com.landicorp.mpos.reader.model.MPosScreenLine.AlignPosition;
import com.landicorp.mpos.reader.model.MPosTerminalInfo;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.mpos.util.TlvUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求包/指令生成器，负责生成发送给设备的请求包/指令。
 */
public class RequestPacketBuilder {

	/**
	 * 打印多行文字。FF 0B 03 00
	 */
	public BinaryRecord buildPrintPacket(int alignment, ArrayList<MPosPrintLine> lines) throws MPosException {
		// Each print line's toByteArray output is written into one stream in list order, and the
		// joined bytes become the FF12 value. The alignment byte goes under FF11, and both
		// elements form the data of FF 0B 03 00. An empty list still sends an FF12 element, but
		// its value is empty.
		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		for (MPosPrintLine mPosPrintLine : lines) {
			try{
				output.write(mPosPrintLine.toByteArray());
			} catch (IOException e) {
				// ByteArrayOutputStream.write(byte[]) declares IOException, so the write sits in a
				// try block. Any failure is reported to the caller as MPosException(1), the same
				// code used by the other line-serialising builders in this class.
				e.printStackTrace(); throw new MPosException(1);
			}
		}
		byte[] lineArray = output.toByteArray();
		BERTLV FF12Tlv = new BERTLV("FF12", lineArray);
		// The int alignment is narrowed to one byte, so only its low 8 bits reach the device; 257
		// is sent as 0x01.
		BERTLV FF11Tlv = new BERTLV("FF11", new byte[]{(byte)alignment});
		tlvs.add(FF12Tlv); tlvs.add(FF11Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte)0xFF);
		requestPacket.setIns((byte)0x0B);
		requestPacket.setP1((byte)0x03);
		requestPacket.setP2((byte)0x00);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte)0x00);
		return requestPacket;
	}

	/**
	 * 输出一行文字：行(1)+列(1)+字符串。FF 05 00 00
	 */
	public BinaryRecord buildOutputLinePacket(int row,int column,String str,boolean startPrint,int timeout) throws MPosException {

		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		byte[] lineArray;
		try{
			// The buffer is two bytes longer than the encoded text. Byte 0 holds the row, byte 1
			// the column, and the text starts at offset 2. For row 2, column 0 and text that
			// encodes to 3 bytes, FF13 carries 02 00 followed by those 3 bytes. The charset comes
			// from BasicReaderCore.getCharset(), and the string is encoded again for the length,
			// the source array and the copy count.
			lineArray = new byte[str.getBytes(BasicReaderCore.getCharset()).length+2];
			// Row and column are cast to single bytes, so any value above 255 wraps (256 becomes
			// 00).
			lineArray[0] = (byte)row;
			lineArray[1] = (byte)column;
			System.arraycopy(str.getBytes(BasicReaderCore.getCharset()), 0, lineArray, 2, str.getBytes(BasicReaderCore.getCharset()).length);
		}catch(UnsupportedEncodingException e){
			// An unsupported charset name from BasicReaderCore.getCharset() is reported as
			// MPosException(1).
			e.printStackTrace(); throw new MPosException(1);
		}
		BERTLV FF13Tlv = new BERTLV("FF13", lineArray);
		// FF17 is a one-byte flag: 01 when startPrint is true, 00 otherwise. FF16 carries timeout
		// narrowed to one byte, so 300 is sent as 0x2C.
		BERTLV FF17Tlv = new BERTLV("FF17", startPrint?new byte[]{0x01}:new byte[]{0x00});
		BERTLV FF16Tlv = new BERTLV("FF16", new byte[]{(byte)timeout});
		// Elements are added in the order FF13, FF17, FF16 before TlvUtils.makeTlvHex builds the
		// data field.
		tlvs.add(FF13Tlv); tlvs.add(FF17Tlv); tlvs.add(FF16Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte)0xFF);
		requestPacket.setIns((byte)0x05);
		requestPacket.setP1((byte)0x00);
		requestPacket.setP2((byte)0x00);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte)0x00);
		return requestPacket;
	}

	/**
	 * FF 8C 01 00：FF03 为 GBK 文本，FF04 为十六进制数据。
	 */
	public BinaryRecord buildTextPacket(byte align, String hexLine, String textLine) throws UnsupportedEncodingException {
		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		// FF46 holds the raw alignment byte. textLine is encoded as GBK under FF03, and hexLine is
		// converted from a hex string to bytes under FF04. A GBK failure surfaces as the declared
		// UnsupportedEncodingException.
		BERTLV FF46Tlv = new BERTLV("FF46", new byte[] { align });
		BERTLV FF03Tlv = new BERTLV("FF03", textLine.getBytes("GBK"));
		BERTLV FF04Tlv = new BERTLV("FF04", ByteUtils.hex2byte(hexLine));
		tlvs.add(FF46Tlv);
		tlvs.add(FF03Tlv);
		tlvs.add(FF04Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		// This header, FF 8C 01 00, is also used by buildGetTextPacket, which sends only the FF46
		// element.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8C);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 查询版本信息指令包。FF 00 02 00
	 */
	public BinaryRecord buildGetVersionPacket() {
		// Header-only request with no data. The INS 00 group covers several queries by P1: 00
		// status, 02 version, 03 battery, 04 key info, 05 user data or terminal info, and 06
		// serial number.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 请求设备状态。发送FF 00 00 00 00。
	 */
	public BinaryRecord buildGetStatusPacket() {
		// Same CLA and INS as the version query; only P1 differs, 00 here and 02 there.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 02 01 NN
	 */
	public BinaryRecord buildSwitchOnPacket(byte target) {
		// The target byte goes straight into P2. Switch-on and switch-off build the same header
		// except P1, which is 01 here and 00 in buildSwitchOffPacket.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x02);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2(target);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 02 00 NN
	 */
	public BinaryRecord buildSwitchOffPacket(byte target) {
		// Mirror of buildSwitchOnPacket with P1 00; the target is again passed through unchanged
		// in P2.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x02);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2(target);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 03 01 NN，数据放在FF4C下。
	 */
	public BinaryRecord buildFF4CPacket(byte p2, byte[] data) {
		// The caller's bytes are wrapped as one FF4C element and serialised directly with
		// toBERTLVByteArray, without a list. Le is not set here, unlike most builders in this
		// class.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x03);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2(p2);
		requestPacket.setData(new BERTLV("FF4C", data).toBERTLVByteArray());
		return requestPacket;
	}

	/**
	 * 构造查询指令包。
	 */
	public BinaryRecord buildStatusQueryPacket(byte whichData, int timeout) {
		// Both arguments go into the header, not the data. whichData becomes P1, and timeout is
		// narrowed to one byte in P2, so 300 becomes 0x2C. INS 81 is shared with many EMV
		// parameter commands that are told apart by P1.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1(whichData);
		requestPacket.setP2((byte) timeout);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 构造查询FF 00 05 01指令包。
	 */
	public BinaryRecord buildPromptPacket(int promptCode,int timeout) {
		// The header is the same FF 00 05 as buildUserDataPacket, but P2 is 01.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x01);
		requestPacket.setLe((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV ff06lv = new BERTLV("FF06",new byte[]{(byte) timeout});
		inputTagList.add(ff06lv);
		// The data is a fixed string of concatenated tag bytes chosen by promptCode. Code 0 sends
		// FF2D FF02, code 1 sends FF51, and code 99 sends FF2D FF02 DF01 FF52 FF51 FF53, the same
		// tags that buildUserDataPacket can write. Any other code sets no data.
		if(promptCode==0){
			byte[] data = StringUtil.hexStringToBytes("FF2DFF02");
			requestPacket.setData(data);
		}else if(promptCode == 1){
			byte[] data = StringUtil.hexStringToBytes("FF51");
			requestPacket.setData(data);
		}else if(promptCode == 99){
			byte[] data = StringUtil.hexStringToBytes("FF2DFF02DF01FF52FF51FF53");
			requestPacket.setData(data);
		}
		return requestPacket;
	}

	/**
	 * 写入用户数据。FF 00 05 00
	 */
	public BinaryRecord buildUserDataPacket(UserData userData, int timeout) throws UnsupportedEncodingException {
		// Shares FF 00 05 00 with buildTerminalInfoPacket, but here the data is assembled field by
		// field from UserData.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setLe((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		// FF06 always comes first and carries the low byte of timeout; 0x1FF is sent as FF.
		BERTLV ff06lv = new BERTLV("FF06", new byte[] { (byte) (timeout & 0xFF) });
		inputTagList.add(ff06lv);
		// Each remaining field is added only when its getter returns non-null, so an all-null
		// UserData produces an FF06 element and nothing else. The order of the checks fixes the
		// element order: FF2D, FF02, FF52, FF51, DF01, FF53.
		if (userData.getBatchNo() != null) {
			// Batch, trace, merchant and terminal numbers are encoded as US-ASCII. String.getBytes
			// replaces characters outside that set with a substitute byte and does not throw.
			inputTagList.add(new BERTLV("FF2D", userData.getBatchNo().getBytes("US-ASCII")));
		}
		if (userData.getTraceNo() != null) {
			inputTagList.add(new BERTLV("FF02", userData.getTraceNo().getBytes("US-ASCII")));
		}
		if (userData.getMerchantName() != null) {
			// The merchant name is the only text field encoded as GB2312, so it can carry Chinese
			// characters that the ASCII fields cannot.
			inputTagList.add(new BERTLV("FF52", userData.getMerchantName().getBytes("GB2312")));
		}
		if (userData.getMerchantNo() != null) {
			inputTagList.add(new BERTLV("FF51", userData.getMerchantNo().getBytes("US-ASCII")));
		}
		if (userData.getTaximeterData() != null) {
			// Taximeter data is already bytes and is wrapped under DF01 with no encoding.
			inputTagList.add(new BERTLV("DF01", userData.getTaximeterData()));
		}
		if (userData.getTerminalNo() != null) {
			inputTagList.add(new BERTLV("FF53", userData.getTerminalNo().getBytes("US-ASCII")));
		}
		requestPacket.setData(TlvUtils.makeTlvHex(inputTagList));
		return requestPacket;
	}

	/**
	 * FF 11 00 00 指令包，FF34为空时发送00。
	 */
	public BinaryRecord buildAmountPacket(int transType, byte[] optTags3Hex) {
		// FF 11 00 00, the same header as buildKeyedPacket.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x11);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setLe((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		// FF06 carries the low byte of transType, so transType 0x105 is sent as 05.
		BERTLV ff06lv = new BERTLV("FF06", new byte[] { (byte) (transType & 0xFF) });
		inputTagList.add(ff06lv);
		// FF34 is always present. optTags3Hex is sent as given when non-null, and a single 00 byte
		// is sent when it is null, so the device never receives a request without this element.
		if (optTags3Hex != null) {
			BERTLV ff34lv = new BERTLV("FF34", optTags3Hex);
			inputTagList.add(ff34lv);
		}
		else{
			BERTLV ff34lv = new BERTLV("FF34", ByteUtils.hexString2ByteArray("00"));
			inputTagList.add(ff34lv);
		}

		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		return requestPacket;
	}

	/**
	 * Builds FF 01 01 00, which starts waiting for a card. FF06 holds the low byte of timeout.
	 * 9F02 holds amount parsed from a hex string, so "000000001000" becomes the six bytes 00 00 00
	 * 00 10 00. FF4E is added only for the five card types listed below. Any other WaitCardType,
	 * including null, leaves FF4E out.
	 */
	public BinaryRecord buildWaitCardPacket(WaitCardType waitCardType,String amount,int timeout)
	{
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x01);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV ff06lv = new BERTLV("FF06", new byte[] { (byte) (timeout& 0xFF) });
		inputTagList.add(ff06lv);
		inputTagList.add(new BERTLV("9F02", StringUtil.hexStringToBytes(amount)));
		// The 0xFF start value never reaches the device, because the array is added only inside a
		// branch that first overwrites it.
		byte[] waitCardTypeByte = new byte[] { (byte) 0xFF };
		// The mapping is magnetic 01, IC 02, magnetic+IC 03, RF 04, and all three 07. The combined
		// values are the bitwise OR of the single ones: 03 = 01|02 and 07 = 01|02|04.
		if(waitCardType == WaitCardType.MAGNETIC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x01;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x02;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x03;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.RF_CARD){
			waitCardTypeByte[0] = (byte) 0x04;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD_RFCARD){
			waitCardTypeByte[0] = (byte) 0x07;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;

	}

	public BinaryRecord buildWaitCardWithScreenPacket(WaitCardType waitCardType,String amount,String line,int timeout) throws IOException
	{
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x01);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV ff06lv = new BERTLV("FF06", new byte[] { (byte) (timeout& 0xFF) });
		inputTagList.add(ff06lv);
		inputTagList.add(new BERTLV("9F02", StringUtil.hexStringToBytes(amount)));
		if(line!=null){
			MPosScreenLine mPosScreenLine = new MPosScreenLine(1, AlignPosition.MID, line);
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			ba.write(mPosScreenLine.toBytesArray());
			inputTagList.add(new BERTLV("FF15", ba.toByteArray()));
		}
		byte[] waitCardTypeByte = new byte[] { (byte) 0xFF };
		// Card-type codes and the rule of omitting FF4E for unlisted types match
		// buildWaitCardPacket.
		if(waitCardType == WaitCardType.MAGNETIC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x01;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x02;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x03;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.RF_CARD){
			waitCardTypeByte[0] = (byte) 0x04;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD_RFCARD){
			waitCardTypeByte[0] = (byte) 0x07;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;

	}

	public BinaryRecord buildWaitCardBilingualPacket(WaitCardType waitCardType,String FF33,String FF02,String amount,String FF09,int timeout) throws IOException
	{
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x01);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV ff06lv = new BERTLV("FF06", new byte[] { (byte) (timeout& 0xFF) });
		inputTagList.add(ff06lv);
		inputTagList.add(new BERTLV("9F02", StringUtil.hexStringToBytes(amount)));
		inputTagList.add(new BERTLV("FF33",FF33.getBytes("GB2312")));
		inputTagList.add(new BERTLV("FF02",FF02.getBytes("GB2312")));
		if(FF09!=null){
			MPosScreenLine mPosScreenLine = new MPosScreenLine(1, AlignPosition.MID, FF09);
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			ba.write(mPosScreenLine.toBytesArray());
			inputTagList.add(new BERTLV("FF15", ba.toByteArray()));
		}
		byte[] waitCardTypeByte = new byte[] { (byte) 0xFF };
		// FF4E follows the same five-way mapping as the other wait-card builders and is omitted
		// for any other type.
		if(waitCardType == WaitCardType.MAGNETIC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x01;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x02;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD)
		{
			waitCardTypeByte[0] = (byte) 0x03;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.RF_CARD){
			waitCardTypeByte[0] = (byte) 0x04;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		else if(waitCardType == WaitCardType.MAGNETIC_IC_CARD_RFCARD){
			waitCardTypeByte[0] = (byte) 0x07;
			inputTagList.add(new BERTLV("FF4E", waitCardTypeByte));
		}
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;

	}

	/**
	 * 生成加密pin指令包 FF 8A 09 00
	 */
	public BinaryRecord buildEncryptPinPacket(EncryptPinData encryptPinData) {
		// Data comes entirely from encryptPinData.toTLVs(), serialised with TlvUtils.makeTlvHex
		// under FF 8A 09 00. INS 8A is the PIN and key group, with P1 selecting the operation.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x09);

		List<BERTLV> inputTagList = encryptPinData.toTLVs();
		requestPacket.setData(TlvUtils.makeTlvHex(inputTagList));
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}
	/**
	 * 生成加载密钥指令包 FF 8A 01 01
	 */
	public BinaryRecord buildLoadKeyPacket(LoadKeyParameter mLoadKeyParameter) {
		// The data has no TLV framing: the master key index byte, then the key ID byte, then the
		// key bytes, so a 16-byte key gives 18 bytes of data. The four load-key builders differ
		// only in P2: 01 here, 04 in the Alt variant, 02 in the Third and 03 in the Fourth.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x01);
		// The index and key ID are compared with null, so they are boxed Byte values. The check
		// runs before the unboxing assignments below, so a missing field raises
		// IllegalArgumentException and not NullPointerException.
		if (mLoadKeyParameter == null||mLoadKeyParameter.getMasterKeyIndex() ==null||mLoadKeyParameter.getKeyID() ==null||mLoadKeyParameter.getKey() ==null) {
			throw new IllegalArgumentException();
		}
		// Allocation adds exactly two bytes for the index and key ID, so the copy at offset 2
		// fills the array to its end.
		byte[] data = new byte[2 + mLoadKeyParameter.getKey().length];
		data[0] = mLoadKeyParameter.getMasterKeyIndex();
		data[1] = mLoadKeyParameter.getKeyID();
		System.arraycopy(mLoadKeyParameter.getKey(), 0, data, 2, mLoadKeyParameter.getKey().length);

		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same layout and null checks as buildLoadKeyPacket, with P2 04: index, key ID, key bytes.
	 */
	public BinaryRecord buildLoadKeyAltPacket(LoadKeyParameter mLoadKeyParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x04);
		if (mLoadKeyParameter == null||mLoadKeyParameter.getMasterKeyIndex() ==null||mLoadKeyParameter.getKeyID() ==null||mLoadKeyParameter.getKey() ==null) {
			throw new IllegalArgumentException();
		}
		byte[] data = new byte[2 + mLoadKeyParameter.getKey().length];
		data[0] = mLoadKeyParameter.getMasterKeyIndex();
		data[1] = mLoadKeyParameter.getKeyID();
		System.arraycopy(mLoadKeyParameter.getKey(), 0, data, 2, mLoadKeyParameter.getKey().length);

		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same layout and null checks as buildLoadKeyPacket, with P2 02.
	 */
	public BinaryRecord buildLoadKeyThirdPacket(LoadKeyParameter mLoadKeyParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x02);
		if (mLoadKeyParameter == null||mLoadKeyParameter.getMasterKeyIndex() ==null||mLoadKeyParameter.getKeyID() ==null||mLoadKeyParameter.getKey() ==null) {
			throw new IllegalArgumentException();
		}
		byte[] data = new byte[2 + mLoadKeyParameter.getKey().length];
		data[0] = mLoadKeyParameter.getMasterKeyIndex();
		data[1] = mLoadKeyParameter.getKeyID();
		System.arraycopy(mLoadKeyParameter.getKey(), 0, data, 2, mLoadKeyParameter.getKey().length);

		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same layout and null checks as buildLoadKeyPacket, with P2 03.
	 */
	public BinaryRecord buildLoadKeyFourthPacket(LoadKeyParameter mLoadKeyParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x03);
		if (mLoadKeyParameter == null||mLoadKeyParameter.getMasterKeyIndex() ==null||mLoadKeyParameter.getKeyID() ==null||mLoadKeyParameter.getKey() ==null) {
			throw new IllegalArgumentException();
		}
		byte[] data = new byte[2 + mLoadKeyParameter.getKey().length];
		data[0] = mLoadKeyParameter.getMasterKeyIndex();
		data[1] = mLoadKeyParameter.getKeyID();
		System.arraycopy(mLoadKeyParameter.getKey(), 0, data, 2, mLoadKeyParameter.getKey().length);

		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 8A 01 EF：索引(1)+00+数据。
	 */
	public BinaryRecord buildKeyIndexDataPacket(Byte keyIndex, byte[] data) {
		// Uses P2 EF under the same FF 8A 01 prefix as the load-key builders.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0xEF);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		// The data set last is keyIndex, a zero byte, then the caller's bytes; keyIndex 0x05 with
		// data AA BB sends 05 00 AA BB. A null keyIndex fails when it is unboxed, and null data
		// fails at data.length.
		byte[] keyData = new byte[data.length + 2];
		keyData[0] = keyIndex;
		keyData[1] = 0;
		System.arraycopy(data, 0, keyData, 2, data.length);
		requestPacket.setData(keyData);
		return requestPacket;
	}

	/**
	 * Builds FF 10 01 00. FF34 carries the card key parsed from a hex string, FF35 carries the low
	 * byte of the sector number (sector 260 is sent as 04), and FF36 carries the key type.
	 */
	public BinaryRecord buildM1AuthPacket(M1CardAuthModel m1CardAuthModel) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x10);
		requestPacket.setP1((byte) 0x01);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		inputTagList.add(new BERTLV("FF34",ByteUtils.hex2byte(m1CardAuthModel.getCardCrypt())));
		inputTagList.add(new BERTLV("FF35",new byte[]{(byte)(m1CardAuthModel.getSectorNo()&0xFF)}));
		byte[] authType = new byte[] { (byte) 0xFF };
		com.landicorp.robert.comm.util.StringUtil
				.hexStr2Bytes("00");
		// CRYPT_A maps to 00 and every other CryptType maps to 01. A null getCyptType() result
		// throws at compareTo.
		if (m1CardAuthModel.getCyptType().compareTo(CryptType.CRYPT_A) == 0) {
			authType[0] = (byte) 0x00;
			inputTagList.add(new BERTLV("FF36",authType));
		} else {
			authType[0] = (byte) 0x01;
			inputTagList.add(new BERTLV("FF36",authType));
		}
		byte[] data = TlvUtils.makeTlvHex(inputTagList);

		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Sends one FF55 element holding dolType.value(), so the device can tell which data object
	 * list is meant. buildSetDataPacket uses the same FF55 element with P1 07 to write the list.
	 */
	public BinaryRecord buildGetDataPacket(DOLType dolType) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x08);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV lv = new BERTLV("FF55", new byte[] { dolType.value() });
		inputTagList.add(lv);
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Tag strings are joined in list order and parsed as one hex string.
	 */
	public BinaryRecord buildSetDataPacket(DOLType dolType, List<String> tagList) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tagList.size(); i++) {
			sb.append(tagList.get(i));
		}
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x07);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();

		BERTLV lv = new BERTLV("FF55", new byte[] { dolType.value() });
		inputTagList.add(lv);
		// The count byte is the number of list entries, not bytes, and it wraps through & 0xff, so
		// 256 entries are sent as 00.
		byte[] tagArr = new byte[] { (byte) (tagList.size() & 0xff) };
		byte[] tagStrArr = StringUtil.hexStringToBytes(sb.toString());

		// 标签个数(1)+标签串
		byte[] tagDataArr = new byte[(tagArr.length + tagStrArr.length)];
		System.arraycopy(tagArr, 0, tagDataArr, 0, tagArr.length);
		System.arraycopy(tagStrArr, 0, tagDataArr, tagArr.length, tagStrArr.length);
		// For tags ["9F02","5A"] the FF56 value is 02 9F 02 5A: the count first, then the tag
		// bytes.
		BERTLV lv2 = new BERTLV("FF56", tagDataArr);
		inputTagList.add(lv2);

		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only. INS 04 is shared by cancel (P2 00), byte write (P2 01), cancel all (P2 02), PIN
	 * status (P2 03) and this PIN check (P2 04), so P2 alone tells them apart.
	 */
	public BinaryRecord buildCheckPinPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x04);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x04);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * MAC input comes entirely from macIn.toTLVs() under FF 8A 02 00.
	 */
	public BinaryRecord buildCalculateMacPacket(MPocCalculateMacDataIn macIn) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(macIn.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The AID model's TLVs go under FF 81 00 00. buildRawWritePacket sends the same header with
	 * caller-built bytes.
	 */
	public BinaryRecord buildAidPacket(MPosAID mPosAID) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mPosAID.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Only the AID value is sent, as a single 9F06 element serialised directly.
	 * buildDeleteAidPacket produces the identical header and layout.
	 */
	public BinaryRecord buildAidReadPacket(MPosAID mPosAID) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x09);
		requestPacket.setP2((byte) 0x00);
		BERTLV tlv = new BERTLV("9F06", mPosAID.getAid());
		requestPacket.setData(tlv.toBERTLVByteArray());
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The public key parameters' TLVs go under FF 81 02 00. buildRawDataTwoPacket reuses this
	 * header for pre-encoded bytes.
	 */
	public BinaryRecord buildAddPublicKeyPacket(MPosAddPublicKeyParameter mAddPublicKeyParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mAddPublicKeyParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Candidate AID TLVs under FF 81 11 00.
	 */
	public BinaryRecord buildCandidateAidPacket(MPosCandidateAID mCandidateAID) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x11);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mCandidateAID.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only cancel, FF 04 00 00; see buildCheckPinPacket for the other P2 values in this
	 * group.
	 */
	public BinaryRecord buildCancelPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x04);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same as buildCancelPacket except P2 02.
	 */
	public BinaryRecord buildCancelAllPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x04);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x02);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The cardholder verification result's TLVs go under FF 81 13 00.
	 */
	public BinaryRecord buildCardHolderResultPacket(MPosCardHolderValidResult mCardHolderValidResult) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x13);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mCardHolderValidResult.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 0B 01 00. It shares INS 0B with buildPrintPacket, which uses P1 03 and
	 * carries the lines.
	 */
	public BinaryRecord buildCommitPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0B);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Identical header and 9F06 layout to buildAidReadPacket; only the object the AID bytes are
	 * read from differs.
	 */
	public BinaryRecord buildDeleteAidPacket(MPosDeleteAIDParameter mDeleteAIDParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x09);
		requestPacket.setP2((byte) 0x00);
		BERTLV tlv = new BERTLV("9F06", mDeleteAIDParameter.getAid());
		requestPacket.setData(tlv.toBERTLVByteArray());
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Public key deletion parameters' TLVs under FF 81 03 00, next to add-key at P1 02.
	 */
	public BinaryRecord buildDeletePublicKeyPacket(MPosDeletePublicKeyParameter mDeletePublicKeyParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x03);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mDeletePublicKeyParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Start-transaction command, FF 81 10, with a computed P2 and the parameter object's TLVs as
	 * data.
	 */
	public BinaryRecord buildEmvStartPacket(MPosEMVStartParameter mEMVStartParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x10);
		// b2: forbid magnetic card
		// b1: forbid contactless card
		// b0: forbid contact card
		byte p2 = (byte) 0x00;
		if (mEMVStartParameter.isForbidMagicCard()) {
			p2 |= (byte) 0x04;
		}
		if (mEMVStartParameter.isForbidContactlessCard()) {
			p2 |= (byte) 0x02;
		}
		if (mEMVStartParameter.isForbidContactCard()) {
			p2 |= (byte) 0x01;
		}
		requestPacket.setP2(p2);
		requestPacket.setData(TlvUtils.makeTlvHex(mEMVStartParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Uses the same FF 8C 01 00 header as buildTextPacket but sends only the FF46 alignment
	 * element, with no FF03 text or FF04 hex data.
	 */
	public BinaryRecord buildGetTextPacket(byte align) {
		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		BERTLV FF46Tlv = new BERTLV("FF46", new byte[] { align });
		tlvs.add(FF46Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8C);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * PIN input parameters' TLVs under FF 8A 03 00; buildReadLogPacket uses the same P1 with P2
	 * 01.
	 */
	public BinaryRecord buildInputPinPacket(MPosInputPinDataIn inputPinDataIn) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x03);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(inputPinDataIn.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	public BinaryRecord buildLengthPacket(int i) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0A);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		// Two bytes with the high byte first, i / 256 then i % 256, so 300 is sent as 01 2C. This
		// holds for 0 to 65535, where 65535 gives FF FF.
		requestPacket.setData(new byte[] { (byte) (i / 256), (byte) (i % 256) });
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The online result sits under FF 8C 02 01. buildOnlineResultQueryPacket uses P2 00 with no
	 * data.
	 */
	public BinaryRecord buildOnlineResultPacket(Byte authCode, String resultData, String script) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8C);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x01);
		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		// script and resultData are hex strings converted by ByteUtils.hex2byte. The elements are
		// created in one order but added as FF79, FF75, FF41, which sets the order in the data. A
		// null authCode fails when it is unboxed into the FF41 value.
		BERTLV FF75Tlv = new BERTLV("FF75", ByteUtils.hex2byte(script));
		BERTLV FF79Tlv = new BERTLV("FF79", ByteUtils.hex2byte(resultData));
		BERTLV FF41Tlv = new BERTLV("FF41", new byte[] { authCode });
		tlvs.add(FF79Tlv);
		tlvs.add(FF75Tlv);
		tlvs.add(FF41Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * PBOC online data TLVs under FF 81 14 01.
	 */
	public BinaryRecord buildPbocOnlinePacket(MPosPBOCOnlineData pbocOnlineData) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x14);
		requestPacket.setP2((byte) 0x01);
		requestPacket.setData(TlvUtils.makeTlvHex(pbocOnlineData.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * qPBOC start parameters' TLVs under FF 81 20 00.
	 */
	public BinaryRecord buildQpbocStartPacket(MPosQPBOCStartTradeParameter qPBOCStartTradeParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x20);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(qPBOCStartTradeParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	public BinaryRecord buildSendMessagePacket(String dat, byte type) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8D);
		basicRequestPacket.setP1((byte) 0x01);
		basicRequestPacket.setP2((byte) 0x00);
		// dat is encoded with String.getBytes() and no charset, so the platform default charset
		// decides the bytes. FF36 comes before FF06, which holds the raw type byte. Le is not set
		// in this builder.
		BERTLV FF36Tlv = new BERTLV("FF36", dat.getBytes());
		BERTLV btlv = new BERTLV("FF06", new byte[] { type });
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		tlvList.add(FF36Tlv);
		tlvList.add(btlv);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		return basicRequestPacket;
	}

	/**
	 * The byte timeout goes into P2, while showTime's low byte goes into FF06, so the packet
	 * carries two separate time values.
	 */
	public BinaryRecord buildScreenPacket(String dat, byte timeout, byte start, byte status, int showTime) throws IOException {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x09);
		basicRequestPacket.setP1((byte) 0x02);
		basicRequestPacket.setP2(timeout);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		MPosScreenLine mPosScreenLine = new MPosScreenLine(1, AlignPosition.MID, dat);
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		ba.write(mPosScreenLine.toBytesArray());
		BERTLV FF15TLV = new BERTLV("FF15", ba.toByteArray());
		BERTLV FF17TLV = new BERTLV("FF17", new byte[] { start });
		BERTLV FF06TLV = new BERTLV("FF06", new byte[] { (byte) (showTime & 0xff) });
		BERTLV FF32TLV = new BERTLV("FF32", new byte[] { status });
		tlvList.add(FF15TLV);
		tlvList.add(FF17TLV);
		tlvList.add(FF06TLV);
		tlvList.add(FF32TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Same FF 00 05 00 header as buildUserDataPacket, but the data comes entirely from
	 * mPosTerminalInfo.toTLVs().
	 */
	public BinaryRecord buildTerminalInfoPacket(MPosTerminalInfo mPosTerminalInfo) throws UnsupportedEncodingException {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mPosTerminalInfo.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	public BinaryRecord buildTimeoutPacket(int timeout) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x01);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		// 低字节在前
		byte[] data = new byte[2];
		// timeout 300 (0x012C) is sent as 2C 01. This is the reverse of buildLengthPacket, which
		// puts the high byte first.
		data[0] = (byte) (timeout & 0xFF);
		data[1] = (byte) ((timeout >> 8) & 0xFF);
		// FF06 here is two bytes, while the other builders use a one-byte FF06.
		BERTLV ff06TLV = new BERTLV("FF06", data);
		requestPacket.setData(ff06TLV.toBERTLVByteArray());
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Track parameters' TLVs under FF 8A 04 with P2 01. buildTrackReadPacket sends the same TLVs
	 * with P2 00.
	 */
	public BinaryRecord buildTrackPacket(MPosTrackParameter mTrackParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x04);
		requestPacket.setP2((byte) 0x01);
		requestPacket.setData(TlvUtils.makeTlvHex(mTrackParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same as buildTrackPacket except P2 00.
	 */
	public BinaryRecord buildTrackReadPacket(MPosTrackParameter mTrackParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x04);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mTrackParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * PAN parameters' TLVs under FF 8A 05 00. buildPanAltPacket differs only by P2 01.
	 */
	public BinaryRecord buildPanPacket(PANParameter mPanParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mPanParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same data as buildPanPacket, with P2 01.
	 */
	public BinaryRecord buildPanAltPacket(PANParameter mPanParameter) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x01);
		requestPacket.setData(TlvUtils.makeTlvHex(mPanParameter.toTLVs()));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 0F 00 00. INS 0F is shared with read more (P1 02) and the FF5E data envelope
	 * (P1 01). 0x0f and 0x0F are the same byte.
	 */
	public BinaryRecord buildReadDataPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0f);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same as buildReadDataPacket except P1 02.
	 */
	public BinaryRecord buildReadMoreDataPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0F);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 0A 02 00. INS 0A also carries the two-byte length (P1 00) and the buzzer (P1
	 * 01).
	 */
	public BinaryRecord buildStartTradePacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0A);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 发送FF 00 03 00。
	 */
	public BinaryRecord buildGetBatteryPacket() {
		// Header-only FF 00 03 00; buildRawDataPacket uses the same prefix with P2 01 and string
		// data.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x03);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 0A 01 00 S1
	 * S1: 类型1为F1，类型0为01，其他为00
	 */
	public BinaryRecord buildBuzzerPacket(int buzzerType) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0A);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		// A new byte array starts at zero, so the 00 case needs no branch; only types 1 and 0
		// overwrite it.
		byte[] data = new byte[1];
		if(buzzerType==1){
			data[0]=(byte)0xf1;
		}else if(buzzerType ==0){
			data[0] = (byte) 0x01;
		}
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 04 00 01 S1
	 */
	public BinaryRecord buildWritePacketByte(byte mWriteData) {
		// One caller byte is sent as data under FF 04 00 01.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x04);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x01);
		byte[] data = new byte[1];
		data[0] = mWriteData;
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 00 04 00
	 */
	public BinaryRecord buildGetKeyInfoPacket() {
		// Header-only FF 00 04 00; see buildGetVersionPacket for the other P1 values in this INS
		// group.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x04);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8A 08 00.
	 */
	public BinaryRecord buildSetConfigPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x08);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 生成签名数据中的数据指令包，P1由参数给出。
	 */
	public BinaryRecord buildSignedDataPacket(byte signType,byte sign,byte flag,byte[] signedTag) {
		// The caller's sign byte becomes P1 under INS 8A, so this header depends on the argument.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1(sign);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		// Tags follow the constructor strings, not the variable names: signedTag goes under FF72,
		// signType under FF45 and flag under FF7B. The list order is FF72, FF45, FF7B.
		BERTLV FF78 = new BERTLV("FF7B", new byte[]{flag});
		BERTLV FF7B = new BERTLV("FF45", new byte[]{signType});
		BERTLV FF45 = new BERTLV("FF72", signedTag);
		inputTagList.add(FF45);
		inputTagList.add(FF7B);
		inputTagList.add(FF78);
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * 生成交易数据指令包，P1：0x10。
	 */
	public BinaryRecord buildTransactionDataPacket(byte status,byte[] tag9F26,byte[] tag9F27,byte[] tag9F10,byte[] tag9F37,byte[] tag9F36) {
		// The tag is fixed by the constructor string: tag9F26 under FF72, status under FF45,
		// tag9F27 under FF24, tag9F10 under FF25, tag9F36 under FF07 and tag9F37 under 5F24.
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8A);
		requestPacket.setP1((byte) 0x10);
		requestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		BERTLV FF45 = new BERTLV("FF45", new byte[]{status});
		BERTLV FF72 = new BERTLV("FF72", tag9F26);
		BERTLV packet9F27 = new BERTLV("FF24", tag9F27);
		BERTLV packet9F10 = new BERTLV("FF25", tag9F10);
		BERTLV packet9F26 = new BERTLV("FF07", tag9F36);//9F36 
		BERTLV packet9F25 = new BERTLV("5F24", tag9F37);//9F37
		// The list order, FF72, FF45, FF24, FF25, FF07, 5F24, differs from the order the elements
		// were created in, and it is the list order that is passed to makeTlvHex.
		inputTagList.add(FF72);
		inputTagList.add(FF45);
		inputTagList.add(packet9F27);
		inputTagList.add(packet9F10);
		inputTagList.add(packet9F26);
		inputTagList.add(packet9F25);
		byte[] data = TlvUtils.makeTlvHex(inputTagList);
		requestPacket.setData(data);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 10 03 00
	 */
	public BinaryRecord buildIndexedDataPacket(int index,byte[] data) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x10);
		requestPacket.setP1((byte) 0x03);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		byte[] indexArr = new byte[1];
		// Only the low byte of index is kept, so index 256 is sent as DF37 00. The data follows
		// under DF38 without change.
		indexArr[0] = (byte) (index & 0xff);
		BERTLV indexTlv = new BERTLV("DF37", indexArr);
		BERTLV dataTlv = new BERTLV("DF38", data);
		tlvList.add(indexTlv);
		tlvList.add(dataTlv);
		requestPacket.setData(TlvUtils.makeTlvHex(tlvList));
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same FF 11 00 00 header as buildAmountPacket. The empty byte goes into FF06 and tag9b into
	 * FF34 unchanged; unlike buildAmountPacket, there is no substitute when tag9b is null.
	 */
	public BinaryRecord buildKeyedPacket(byte[]tag9b,byte empty){
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x11);
		basicRequestPacket.setP1((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FF06TLV = new BERTLV("FF06", new byte[] { (byte) (empty & 0xff) });
		BERTLV FF34TLV = new BERTLV("FF34", tag9b);
		tlvList.add(FF06TLV);
		tlvList.add(FF34TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Caller bytes are sent as-is under FF 81 02 00, the header of buildAddPublicKeyPacket, for
	 * data that is already encoded.
	 */
	public BinaryRecord buildRawDataTwoPacket(byte[] rawData) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x81);
		basicRequestPacket.setP1((byte) 0x02);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setData(rawData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Caller bytes are sent as-is under FF 81 00 00, the header of buildAidPacket.
	 */
	public BinaryRecord buildRawWritePacket(byte[] rawData) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x81);
		basicRequestPacket.setP1((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setData(rawData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * The string is encoded with String.getBytes() and no charset, so the platform default decides
	 * the bytes. It is sent under FF 00 03 01.
	 */
	public BinaryRecord buildRawDataPacket(String mStringDefaultBarcode) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x00);
		basicRequestPacket.setP1((byte) 0x03);
		basicRequestPacket.setP2((byte) 0x01);
		basicRequestPacket.setData(mStringDefaultBarcode.getBytes());
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Only the header and Le are set for FF 81 15 00; setData is never called.
	 */
	public BinaryRecord buildEnableChannelPacket() {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x81);
		basicRequestPacket.setP1((byte) 0x15);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Header-only FF 81 01 00.
	 */
	public BinaryRecord buildEmvQueryPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8A 03 01; buildInputPinPacket uses P2 00 with data.
	 */
	public BinaryRecord buildReadLogPacket() {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8A);
		basicRequestPacket.setP1((byte) 0x03);
		basicRequestPacket.setP2((byte) 0x01);
		basicRequestPacket.setData(null);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Header-only FF 01 00 00. INS 01 also covers wait-for-card (P1 01) and the two-byte timeout
	 * (P1 02).
	 */
	public BinaryRecord buildPollCardPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x01);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Caller bytes are sent raw under FF 8B 02 00. INS 8B covers open (P1 00), close (01), this
	 * command (02), query (03) and buildCommandGPacket (04).
	 */
	public BinaryRecord buildCommandFPacket(byte[] afByte) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8B);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(afByte);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Same as buildCommandFPacket except P1 04.
	 */
	public BinaryRecord buildCommandGPacket(byte[] afByte) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8B);
		requestPacket.setP1((byte) 0x04);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(afByte);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	public BinaryRecord buildDataEnvelopePacket(byte[] afByte) {
		ArrayList<BERTLV> inputTagList = new ArrayList<BERTLV>();
		// The caller bytes are wrapped as one FF5E element through a one-element list and sent
		// under FF 0F 01 00.
		BERTLV packet = new BERTLV("FF5E", afByte);
		inputTagList.add(packet);
		byte[] inputData = TlvUtils.makeTlvHex(inputTagList);

		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x0F);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(inputData);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8B 00 00.
	 */
	public BinaryRecord buildOpenPortPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8B);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8B 01 00.
	 */
	public BinaryRecord buildClosePortPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8B);
		requestPacket.setP1((byte) 0x01);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8B 03 00.
	 */
	public BinaryRecord buildQueryPortPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8B);
		requestPacket.setP1((byte) 0x03);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 8C 02 00; buildOnlineResultPacket uses P2 01 and carries the result TLVs.
	 */
	public BinaryRecord buildOnlineResultQueryPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x8C);
		requestPacket.setP1((byte) 0x02);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

    /**
     * 自定义多行显示
     */
	public BinaryRecord buildMultiLinePacket(String timeout, List<String> listStr, int first) throws MPosException {
		// Builds FF 09 01 00. FF06 carries the low byte of first, FF15 carries the joined screen
		// lines, and FF17 is always 01.
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x09);
		basicRequestPacket.setP1((byte) 0x01);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setLe((byte) 0x00);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FF06TLV = new BERTLV("FF06", new byte[] { (byte) (first & 0xff) });
		tlvList.add(FF06TLV);
		// FF17 is created here but added after FF15, so it is always the last element. When
		// listStr is null, FF15 is left out and the data holds only FF06 and FF17.
		BERTLV FFG17TLV = new BERTLV("FF17", new byte[]{(byte)1});
		ArrayList<MPosScreenLine> mPosScreenLines = new ArrayList<MPosScreenLine>();
		if (listStr!=null) {
			for(int i=0;i<listStr.size();i++){
				mPosScreenLines.add(new MPosScreenLine(i+1, AlignPosition.LEFT, listStr.get(i)));
			}
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			for (MPosScreenLine mPosScreenLine : mPosScreenLines) {
				try{ ba.write(mPosScreenLine.toBytesArray());}
				catch(IOException e){e.printStackTrace();throw new MPosException(1);}
			}
			BERTLV FF15TLV = new BERTLV("FF15", ba.toByteArray());
			tlvList.add(FF15TLV);
		}
		tlvList.add(FFG17TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		return basicRequestPacket;
	}
	/**
	 * 自定义多行显示
	 */
	public BinaryRecord buildMultiLineLeftPacket(String timeout, List<String> listStr, int first) throws MPosException {
		// Same element layout as buildMultiLinePacket, with left-aligned lines, FF17 last and FF15
		// left out for a null list. The only difference is P1 00 instead of 01.
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x09);
		basicRequestPacket.setP1((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setLe((byte) 0x00);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FF06TLV = new BERTLV("FF06", new byte[] { (byte) (first & 0xff) });
		tlvList.add(FF06TLV);
		BERTLV FFG17TLV = new BERTLV("FF17", new byte[]{(byte)1});
		ArrayList<MPosScreenLine> mPosScreenLines = new ArrayList<MPosScreenLine>();
		if (listStr!=null) {
			for(int i=0;i<listStr.size();i++){
				mPosScreenLines.add(new MPosScreenLine(i+1, AlignPosition.LEFT, listStr.get(i)));
			}
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			for (MPosScreenLine mPosScreenLine : mPosScreenLines) {
				try{ ba.write(mPosScreenLine.toBytesArray());}
				catch(IOException e){e.printStackTrace();throw new MPosException(1);}
			}
			BERTLV FF15TLV = new BERTLV("FF15", ba.toByteArray());
			tlvList.add(FF15TLV);
		}
		tlvList.add(FFG17TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		return basicRequestPacket;
	}

	/**
	 * 显示多行文字。FF 05 00 02
	 * @throws MPosException 
	 */
	public BinaryRecord buildDisplayLinesPacket(ArrayList<MPosScreenLine> lines, boolean startPrint, int timeout) throws MPosException {
		// Each screen line's toBytesArray output is joined in list order under FF15, followed by
		// FF17 (01 or 00 from startPrint) and FF16 (timeout narrowed to one byte). Unlike
		// buildOutputLinePacket, which sends raw row and column bytes under FF13 with P2 00, row
		// and alignment come from each MPosScreenLine.
		ArrayList<BERTLV> tlvs = new ArrayList<BERTLV>();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		for (MPosScreenLine mPosScreenLine : lines) {
			try{ output.write(mPosScreenLine.toBytesArray());}
			catch(IOException e){e.printStackTrace();throw new MPosException(1);}
		}
		byte[] lineArray = output.toByteArray();
		BERTLV FF15Tlv = new BERTLV("FF15", lineArray);
		BERTLV FF17Tlv = new BERTLV("FF17", startPrint?new byte[]{0x01}:new byte[]{0x00});
		BERTLV FF16Tlv = new BERTLV("FF16", new byte[]{(byte)timeout});
		tlvs.add(FF15Tlv); tlvs.add(FF17Tlv); tlvs.add(FF16Tlv);
		byte[] dataTlvArray = TlvUtils.makeTlvHex(tlvs);
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte)0xFF);
		requestPacket.setIns((byte)0x05);
		requestPacket.setP1((byte)0x00);
		requestPacket.setP2((byte)0x02);
		requestPacket.setData(dataTlvArray);
		requestPacket.setLe((byte)0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 00 06 00.
	 */
	public BinaryRecord buildGetSerialPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x00);
		requestPacket.setP1((byte) 0x06);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The caller's TLV list is passed to makeTlvHex as given, under FF 81 05 00.
	 */
	public BinaryRecord buildListDataPacket(List<BERTLV> mDataList) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x05);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(TlvUtils.makeTlvHex(mDataList));
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * FF 81 12 00，不带数据，参数列表不使用。
	 */
	public BinaryRecord buildListQueryPacket(List<?> mDataList) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x12);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Caller bytes are wrapped as one FF69 element under FF 81 0A 00.
	 */
	public BinaryRecord buildFF69Packet(byte[] data) {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x81);
		requestPacket.setP1((byte) 0x0A);
		requestPacket.setP2((byte) 0x00);
		requestPacket.setData(new BERTLV("FF69", data).toBERTLVByteArray());
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Shares FF 8A 06 00 with buildFF10Packet. ff72Data goes under FF72 first, then paiedTag under
	 * FF40, whatever the variable name says.
	 */
	public BinaryRecord buildPairedDataPacket(byte[] paiedTag,byte[] ff72Data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8A);
		basicRequestPacket.setP1((byte) 0x06);
		basicRequestPacket.setP2((byte) 0x00);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FF72 = new BERTLV("FF72", ff72Data);
		BERTLV FF06TLV = new BERTLV("FF40", paiedTag);
		tlvList.add(FF72);
		tlvList.add(FF06TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Builds FF 10 10 00. DF35 carries the low byte of i, DF36 carries j, and DF34 carries string
	 * parsed as hex, added in the order DF35, DF36, DF34. j & 0xff keeps the same eight bits of
	 * the byte.
	 */
	public BinaryRecord buildIssuerKeyPacket(String string, int i, byte j) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x10);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FFDF35tlv = new BERTLV("DF35", new byte[] { (byte) (i & 0xff) });
		BERTLV FFDF34TLV = new BERTLV("DF34", ByteUtils.hex2byte(string));
		BERTLV FFDF36TLV = new BERTLV("DF36", new byte[] { (byte) (j & 0xff) });
		tlvList.add(FFDF35tlv);
		tlvList.add(FFDF36TLV);
		tlvList.add(FFDF34TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Same as buildIssuerKeyPacket, with P1 11 and one more element, DF38, holding secret parsed
	 * from hex and added last.
	 */
	public BinaryRecord buildIssuerKeyWithSecretPacket(String string, int i, byte j,String secret) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x11);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FFDF35tlv = new BERTLV("DF35", new byte[] { (byte) (i & 0xff) });
		BERTLV FFDF34TLV = new BERTLV("DF34", ByteUtils.hex2byte(string));
		BERTLV FFDF36TLV = new BERTLV("DF36", new byte[] { (byte) (j & 0xff) });
		BERTLV FFDF38TLV = new BERTLV("DF38", ByteUtils.hex2byte(secret));
		tlvList.add(FFDF35tlv);
		tlvList.add(FFDF36TLV);
		tlvList.add(FFDF34TLV);
		tlvList.add(FFDF38TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}


	/**
	 * Only the low bytes of i and value are sent, so value 300 becomes DF4A 2C. This is the P1 06
	 * entry of the INS 10 group.
	 */
	public BinaryRecord buildCounterPacket(int i, int value) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x06);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FFDF37tlv = new BERTLV("DF37", new byte[] { (byte) (i & 0xff) });
		BERTLV FFDF4ATLV = new BERTLV("DF4A", new byte[]{(byte)(value & 0xff)});
		tlvList.add(FFDF37tlv);
		tlvList.add(FFDF4ATLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * A single DF37 element with the index's low byte, serialised directly, under FF 10 02 00.
	 */
	public BinaryRecord buildIndexPacket(int index) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x02);
		basicRequestPacket.setData(new BERTLV("DF37", new byte[] { (byte) (index & 0xff) }).toBERTLVByteArray());
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * DF37 index byte followed by DF39 data under FF 10 04 00. buildIndexedWritePacket has the
	 * same layout with P1 05.
	 */
	public BinaryRecord buildIndexedUpdatePacket(int i,byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x04);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FFDF37tlv = new BERTLV("DF37", new byte[] { (byte) (i & 0xff) });
		BERTLV FFDF39TLV = new BERTLV("DF39", data);
		tlvList.add(FFDF37tlv);
		tlvList.add(FFDF39TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Same layout as buildIndexedUpdatePacket, with P1 05.
	 */
	public BinaryRecord buildIndexedWritePacket(int i,byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x10);
		basicRequestPacket.setP1((byte) 0x05);
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FFDF37tlv = new BERTLV("DF37", new byte[] { (byte) (i & 0xff) });
		BERTLV FFDF39TLV = new BERTLV("DF39", data);
		tlvList.add(FFDF37tlv);
		tlvList.add(FFDF39TLV);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Both strings are parsed as hex. enPinKey goes under FF40 and checkData under FF33, in that
	 * order, under FF 8A 07 00.
	 */
	public BinaryRecord buildPinKeyPacket(String enPinKey, String checkData) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8A);
		basicRequestPacket.setP1((byte) 0x07);
		basicRequestPacket.setP2((byte) 0x00);
		List<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV ff40Tlv = new BERTLV("FF40", ByteUtils.hex2byte(enPinKey));
		BERTLV ff33Tlv = new BERTLV("FF33",ByteUtils.hex2byte(checkData));
		tlvList.add(ff40Tlv);
		tlvList.add(ff33Tlv);
		byte[] tlvData = TlvUtils.makeTlvHex(tlvList);
		basicRequestPacket.setData(tlvData);
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;

	}

	/**
	 * Header-only FF 10 00 00. INS 10 runs from P1 00 to 07 and also uses 10 and 11 for the issuer
	 * key builders.
	 */
	public BinaryRecord buildGetSelfTestPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x10);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 10 07 00.
	 */
	public BinaryRecord buildSecureQueryPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x10);
		requestPacket.setP1((byte) 0x07);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		requestPacket.setP2((byte) 0x00);
		return requestPacket;
	}

	/**
	 * Header-only FF 04 00 03; see buildCheckPinPacket for the rest of the INS 04 group.
	 */
	public BinaryRecord buildGetPinStatusPacket() {
		BasicRequestPacket requestPacket = new BasicRequestPacket();
		requestPacket.setCla((byte) 0xFF);
		requestPacket.setIns((byte) 0x04);
		requestPacket.setP1((byte) 0x00);
		requestPacket.setP2((byte) 0x03);
		requestPacket.setData(null);
		requestPacket.setLe((byte) 0x00);
		return requestPacket;
	}

	/**
	 * The only method that reads rather than builds. It creates a BasicResponsePacket and lets
	 * fromBytes split rawData into its fields; this method does no validation of its own.
	 */
	public BasicResponsePacket parseResponse(byte[] rawData) {
		BasicResponsePacket BasicResponsePacket = new BasicResponsePacket();
		BasicResponsePacket.fromBytes(rawData);
		return BasicResponsePacket;
	}

	/**
	 * FF46 holds dolValue and FF47 holds the caller bytes, in that order, under FF 8C 00 00.
	 */
	public BinaryRecord buildNamedDataPacket(byte dolValue, byte[] data) {
		ArrayList<BERTLV> tlvList = new ArrayList<BERTLV>();
		BERTLV FF46 = new BERTLV("FF46", new byte[] { dolValue });
		BERTLV FF47 = new BERTLV("FF47", data);
		tlvList.add(FF46);
		tlvList.add(FF47);
		byte[] inputData = TlvUtils.makeTlvHex(tlvList);
		BasicRequestPacket packet = new BasicRequestPacket();
		packet.setCla((byte) 0xFF);
		packet.setIns((byte) 0x8C);
		packet.setP1((byte) 0x00);
		packet.setP2((byte) 0x00);
		packet.setData(inputData);
		packet.setLe((byte) 0x00);
		return packet;
	}

	/**
	 * One FF57 element holding the index byte, under FF 81 04 00.
	 */
	public BinaryRecord buildFF57Packet(byte  index) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x81);
		basicRequestPacket.setP1((byte) 0x04);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setData(new BERTLV("FF57", new byte[]{index}).toBERTLVByteArray());
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * One FF6A element with the caller bytes, under FF 81 0B 00.
	 */
	public BinaryRecord buildFF6APacket(byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x81);
		basicRequestPacket.setP1((byte) 0x0B);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setData(new BERTLV("FF6A", data).toBERTLVByteArray());
		basicRequestPacket.setLe((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * One FF78 element under FF 8D 00 00, which shares INS 8D with buildSendMessagePacket (P1 01).
	 * Le is not set here.
	 */
	public BinaryRecord buildFF78Packet(byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8D);
		basicRequestPacket.setP1((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		basicRequestPacket.setData(new BERTLV("FF78", data).toBERTLVByteArray());
		return basicRequestPacket;
	}

	/**
	 * One FF10 element under FF 8A 06 00; buildFF10AltPacket differs only by P2 01.
	 */
	public BinaryRecord buildFF10Packet(byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8A);
		basicRequestPacket.setP1((byte) 0x06);
		basicRequestPacket.setData(new BERTLV("FF10", data).toBERTLVByteArray());
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x00);
		return basicRequestPacket;
	}

	/**
	 * Same as buildFF10Packet except P2 01.
	 */
	public BinaryRecord buildFF10AltPacket(byte[] data) {
		BasicRequestPacket basicRequestPacket = new BasicRequestPacket();
		basicRequestPacket.setCla((byte) 0xFF);
		basicRequestPacket.setIns((byte) 0x8A);
		basicRequestPacket.setP1((byte) 0x06);
		basicRequestPacket.setData(new BERTLV("FF10", data).toBERTLVByteArray());
		basicRequestPacket.setLe((byte) 0x00);
		basicRequestPacket.setP2((byte) 0x01);
		return basicRequestPacket;
	}
}
