/*
 * Drives a card-reader device through a request/response protocol. The public request methods
 * store the caller's listener in a field inherited from AbstractReader, set commandId to one of
 * the command constants, have commandBuilder build a packet, and send it. Replies arrive in
 * receiveData, which has commandBuilder parse them and hands the packet to handleResponse. A
 * status word other than 0x9000 goes to handleError; any other reply is decoded by the branch for
 * the current commandId, and that command's success callback is called. Because commandId and the
 * listeners are single shared fields, a new request overwrites commandId, and a late reply to an
 * earlier request is then decoded by the newer command's branch.
 */
package com.landicorp.mpos.reader;

import android.util.Log;

import com.landicorp.bluetooth.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.model.BasicResponsePacket;
import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.M1CardAuthModel;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosCandidateAID;
import com.landicorp.mpos.reader.model.MPosCapability;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeleteAIDParameter;
import com.landicorp.mpos.reader.model.MPosDeletePublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosKeyBoardData;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosQpbocReadFlowResult;
import com.landicorp.mpos.reader.model.MPosResultCode;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTerminalInfo;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.MposTrackData;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.mpos.util.TlvUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * 基本读头，实现基本的IO功能
 */
public class BasicReaderCore extends AbstractReader {
	/**
	 * Command identifiers kept in commandId. handleResponse and handleError compare commandId with
	 * these values using == in a fixed if-else order, so each value works only as a routing key.
	 * If two constants ever held the same value, the earlier branch in each chain would handle
	 * both commands, and the later branch would never run.
	 */
	public static final long CMD_BEEP = 1095384432640L;
	public static final long CMD_LIGHT_ON = 1095384498176L;
	public static final long CMD_LIGHT_OFF = 1095384498177L;
	public static final long CMD_GET_DEVICE_ELECTRICITY = 1095384563712L;

	/**
	 * The three reserved print identifiers have empty branches in both handleError and
	 * handleResponse. A reply or an error that arrives while one of them is current therefore
	 * produces no callback for any listener.
	 */
	public static final long CMD_PRINT_RESERVED_1 = 1095401209856L;
	public static final long CMD_GET_PRINT_STATE = 1095401275392L;
	public static final long CMD_PRINT_RESERVED_2 = 1095401340928L;
	public static final long CMD_PRINT = 1095401406464L;
	public static final long CMD_PRINT_RESERVED_3 = 1095401472000L;

	/**
	 * Reversal commands. A readReversal reply is decoded by parseReversal from tag FF5E. The write
	 * and clear replies only acknowledge success and carry nothing the code reads.
	 */
	public static final long CMD_WRITE_REVERSAL = 1095468384256L;
	public static final long CMD_READ_REVERSAL = 1095468318720L;
	public static final long CMD_CLEAR_REVERSAL = 1095468449792L;

	/**
	 * AID and public-key management. CMD_ADD_PUB_KEY is shared by both addPubKey overloads and by
	 * addPubKeyCipher. The handlers tell them apart only by which listener field is non-null, and
	 * addPubKeyListener is tried first.
	 */
	public static final long CMD_SET_AID_VERSION = 1097381576704L;
	public static final long CMD_ADD_AID = 1097380921344L;
	public static final long CMD_CLEAR_AIDS = 1097380986880L;
	public static final long CMD_DELETE_AID = 1097381511168L;
	public static final long CMD_SET_PUB_KEY_VERSION = 1097381642240L;
	public static final long CMD_ADD_PUB_KEY = 1097381052416L;
	public static final long CMD_DELETE_PUB_KEY = 1097381117952L;
	public static final long CMD_CLEAR_PUB_KEYS = 1097381183488L;

	/**
	 * Data-object commands. The CMD_GET_DOL_DATA reply is handed to its listener as raw bytes with
	 * no TLV parsing. CMD_SET_TLV and CMD_CONFIG_DOL only acknowledge.
	 */
	public static final long CMD_SET_TLV = 1097381249024L;
	public static final long CMD_DOL_RESERVED = 1097381314560L;
	public static final long CMD_CONFIG_DOL = 1097381380096L;
	public static final long CMD_GET_DOL_DATA = 1097381445632L;

	/**
	 * Contact EMV transaction commands. Except for CMD_EMV_STOP, each reply is judged by the
	 * single result byte in tag FF71. A result byte of 0xFF (read as -0x01) becomes error 0x15 in
	 * the start, final-select, process and continue-trade branches; the complete branch treats it
	 * differently.
	 */
	public static final long CMD_START_EMV_TRADE = 1097381969920L;
	public static final long CMD_FINAL_SELECT = 1097382035456L;
	public static final long CMD_EMV_PROCESS = 1097382100992L;
	public static final long CMD_EMV_CONTINUE_TRADE = 1097382166528L;
	public static final long CMD_EMV_COMPLETE = 1097382232064L;
	public static final long CMD_EMV_STOP = 1097382297600L;
	/**
	 * Signature image request. Its reply carries the image bytes in tag FF35, the same tag that
	 * parseSignatureData reads for CMD_GET_SIGNATURE_DATA.
	 */
	public static final long CMD_GET_SIGN_IMAGE = 4279304192L;

	// 密码类指令
	public static final long CMD_LOAD_TRACK_KEY = 1097531982080L;
	/**
	 * Key-load commands only acknowledge success. CMD_CALC_MAC returns its result in tag FF0E and
	 * CMD_INPUT_PIN returns its result in tag FF07.
	 */
	public static final long CMD_LOAD_PIN_KEY = 1097531982336L;
	public static final long CMD_LOAD_MAC_KEY = 1097531982592L;
	public static final long CMD_LOAD_SESSION_KEY = 1097531982593L;
	public static final long CMD_CALC_MAC = 1097532047360L;
	public static final long CMD_INPUT_PIN = 1097532112896L;
	/**
	 * CMD_GET_TRACK_DATA_CIPHER and CMD_GET_TRACK_DATA both decode through parseTrackDataCipher.
	 * The plain variant goes to parseTrackDataPlain, which needs all three ASCII tracks to be
	 * present.
	 */
	public static final long CMD_GET_TRACK_DATA_CIPHER = 1097532178688L;
	public static final long CMD_GET_TRACK_DATA = 1097532375040L;
	public static final long CMD_GET_TRACK_DATA_PLAIN = 1097532178432L;
	/**
	 * PAN commands. The cipher reply is turned into hex text from tag FF0F. The plain reply is
	 * decoded as US-ASCII from tag FF03.
	 */
	public static final long CMD_GET_PAN_CIPHER = 1097532244224L;
	public static final long CMD_GET_PAN = 1097532243968L;
	// rsa密钥&证书管理
	public static final long CMD_LOAD_X509_CRT = 1097565470720L;
	public static final long CMD_X509_RESERVED = 1097565470976L;
	/**
	 * Both requestRSAPin overloads use this id and the same listener field, so their replies are
	 * decoded identically from FF48 and FF78.
	 */
	public static final long CMD_REQUEST_RSA_PIN = 1097565536256L;
	// 密钥安全类指令
	public static final long CMD_QUERY_KEY_INFO = 1097548693504L;
	/**
	 * Key-security commands. The key query reports the first data byte. The two acquire commands
	 * return the reply data untouched, and dispatch and update only acknowledge.
	 */
	public static final long CMD_ACQUIRE_TERMINAL_AUTHEN_DATA = 1097548759040L;
	public static final long CMD_DISPATCH_SERVER_AUTHEN_DATA = 1097548824576L;
	public static final long CMD_ACQUIRE_KEY_LOAD_REQUEST_DATA = 1097548890112L;
	public static final long CMD_UPDATE_MASTER_KEY = 1097548955648L;

	/**
	 * A master-key load is reported as successful only when its reply actually carries data.
	 */
	public static final long CMD_LOAD_MASTER_KEY = 1097532043008L;
	// QPBOC
	public static final long CMD_QPBOC_START = 1097383018496L;
	/**
	 * The four offline-flow commands share one packet builder and differ only in the selector byte
	 * passed by their request methods.
	 */
	public static final long CMD_READ_OFFLINE_FLOW = 1097383084032L;
	public static final long CMD_GET_OFFLINE_FLOW_NUM = 1097383215104L;
	public static final long CMD_DELETE_ALL_OFFLINE_FLOW = 1097383280640L;
	public static final long CMD_DELETE_OFFLINE_FLOW = 1097383149568L;
	/**
	 * 透传指令
	 */
	public static final long CMD_NEG_ONE = -1L;
	/**
	 * 进入固件升级模式
	 */
	public static final long CMD_NEG_255 = -255L;
	public static final long CMD_RESERVED_FE01 = 1090938470400L;
	public static final long CMD_RESERVED_FE00 = 1090921693184L;
	// 申请设备生成密钥对指令的tag值
	public static final long CMD_CREATE_KEY_PAIR = 280976794058752L;
	public static final long CMD_UPDATE_MASTER_KEY_ALT = 280976794124288L;
	public static final long CMD_RESERVED_FF81 = 280929666859008L;

	/**
	 * Set by both getCipherData overloads. The result comes from tag FF73, which
	 * CMD_PACK_AND_ENC_DATA also reads.
	 */
	public static final long CMD_GET_CIPHER_DATA = 280968271233024L;

	/**
	 * The input-data reply carries the entered text in tag FF31, decoded as US-ASCII.
	 */
	public static final long CMD_WAIT_FOR_INPUT_DATA = 280414153342976L;
	/**
	 * 动态二维码指令字
	 */
	public static final long CMD_LOAD_QR_CODE_PUBLIC_KEY = 4287430656L;
	/**
	 * The QR-code public-key load and the QR-code image creation replies only acknowledge success.
	 */
	public static final long CMD_CREATE_QR_CODE_IMAGE = 4287430912L;

	// 动态获签名数据指令字
	protected static final long CMD_GET_SIGNATURE_DATA = 1095501873152L;
	// 获取随机数指令字
	protected static final long CMD_GET_RANDOM_CODE = 1097532440576L;

	/**
	 * CMD_ENCRYPT_PIN returns tag FF07 as hex text. CMD_PACK_AND_ENC_DATA returns tag FF73 as raw
	 * bytes.
	 */
	protected static final long CMD_ENCRYPT_PIN = 1097532506112L;
	protected static final long CMD_PACK_AND_ENC_DATA = 1097532964864L;

	// M1卡功能
	protected static final long CMD_ACTIVE_M1_CARD = 1095485095936L;

	/**
	 * The M1 card requests are sent with sendCommandWithTimeout and a fixed 6000 ms wait.
	 */
	protected static final long CMD_AUTH_M1_CARD = 1095485161472L;

	protected static final long CMD_READ_M1_CARD_DATA = 1095485227008L;

	protected static final long CMD_WRITE_M1_CARD_DATA = 1095485292544L;

	protected static final long CMD_ADD_DATA_TO_M1_CARD = 1095485358080L;

	protected static final long CMD_SUB_DATA_FROM_M1_CARD = 1095485423616L;

	protected static final long CMD_COPY_DATA_FROM_M1_CARD = 1095485489152L;

	protected static final long CMD_POWER_OFF_W1_CARD = 1095485554688L;

	protected static final long CMD_SECURE_READ_M1_CARD_DATA = 1095486144512L;

	protected static final long CMD_SECURE_WRITE_M1_CARD_DATA = 1095486210048L;

	// MPOS加密数据
	private final static long CMD_ENCRYPT_DATA_BY_MPOS = -7731712L;
	// MPOS解密数据
	private final static long CMD_DECRYPT_DATA_BY_MPOS = -7731711L;
	//设备复位
	public static final long CMD_RESET_DEVICE = 1095216660480L;
	//获取设备能力
	public static final long CMD_GET_DEVICE_CAPABILITY = 1095216791552L;
	//获取设备时间
	public static final long CMD_GET_DATE_TIME = 1095216857088L;
	//设置设备时间
	public static final long CMD_SET_DATE_TIME = 1095216857344L;
	//获取设备信息
	public static final long CMD_GET_DEVICE_INFO = 1095216922624L;
	//设置终端信息
	public static final long CMD_SET_TERMINAL_INFO = 1095216922625L;
	//测试通讯链路
	public static final long CMD_TEST_COMMUNICATION_LINK = 1095217053696L;
	//检测是否有IC卡
	public static final long CMD_CHECK_IC_CARD_ON = 1095233437696L;
	//等待刷卡(等待插IC卡，等待刷磁卡)
	public static final long CMD_WAITING_CARD = 1095233503232L;
	//等待卡拔出
	public static final long CMD_WAITING_CARD_UNPLUG = 1095233568768L;
	//IC卡上电
	public static final long CMD_POWER_UP_IC_CARD = 1095250280448L;
	//IC卡下电
	public static final long CMD_POWER_DOWN_IC_CARD = 1095250214912L;
	//发送APDU
	public static final long CMD_SEND_APDU = 1095267057664L;
	//清除显示
	public static final long CMD_CLEAR_SCREEN_AND_BACKLIGHT_OFF = 1095283769344L;
	//设置背光值
	public static final long CMD_SET_BACKLIGHT_LEVEL = 1095283769600L;
	//关闭背光灯
	public static final long CMD_BACKLIGHT_OFF = 1095283769856L;
	//打开背光灯
	public static final long CMD_BACKLIGHT_ON = 1095283770112L;
	//清除屏幕显示内容
	public static final long CMD_CLEAR_SCREEN = 1095283770368L;
	//显示多行内容
	public static final long CMD_DISPLAY_LINES = 1095300546560L;
	//显示多行内容
	public static final long CMD_DISPLAY_LINES_ALT = 1095300547072L;
	//取按键值
	public static final long CMD_GET_DEVICE_KEYBOARD = 1095367655424L;
	//设置用户自定义信息
	public static final long CMD_SET_USER_DATA = 1095216988160L;
	//获取用户自定义信息
	public static final long CMD_GET_USER_DATA = 1095216988416L;

	/**
	 * Singleton slot filled lazily by getInstance. It is public and non-final, so other code can
	 * replace or clear it. getInstance builds a new reader whenever it finds the slot null.
	 */
	public static BasicReaderCore instance;

	//日志打印的tag
	private static final String LOG_TAG = "BasicReader";
	//版本号
	private static final String VERSION = "1.1.7";
	/**
	 * Expected manufacturer code recorded by getDeviceInfo and checked against tag FF1C when the
	 * device-info reply arrives. Because the field is static, a getDeviceInfo call on any instance
	 * changes the value that every instance checks.
	 */
	private static byte manufacturerCode;
	/**
	 * Character set name shared by the whole process; setCharset replaces it and getCharset reads
	 * it. The decoding code in this class names its encodings directly (US-ASCII, GB2312, gbk) and
	 * does not read this field.
	 */
	private static String charset = "GBK";

	/**
	 * Packet builder and reply parser used by almost every request method and by receiveData. It
	 * is created by calling createProtocolHandler while the object is still being constructed, so
	 * an override in a subclass runs before that subclass's own field initializers.
	 */
	public RequestPacketBuilder commandBuilder = createProtocolHandler();

	/**
	 * No validation is done: any string, including null, is stored and later returned by
	 * getCharset.
	 */
	public static void setCharset(String c) {
		charset = c;
	}

	/**
	 * Decodes the capability reply only when a capability listener is registered. The FF2F value
	 * bytes become an MPosCapability. A reply without FF2F goes to handleError(0x13), which
	 * reaches the same listener because commandId is still CMD_GET_DEVICE_CAPABILITY.
	 */
	private void parseDeviceCapability(byte[] data) {
		if (getDeviceCapabilityListener != null) {
			Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
			BERTLV capabilityTlv = tlvs.get("FF2F".toUpperCase());
			if (capabilityTlv == null) {
				handleError(0x13);
			} else {
				MPosCapability capability = new MPosCapability(capabilityTlv.getValueBytes());
				getDeviceCapabilityListener.onGetDeviceCapabilitySucc(capability);
			}
		}
	}

	/**
	 * Works like parseDeviceCapability. The FF5E value bytes go to the reversal listener
	 * unchanged, and a reply without FF5E is routed back as 0x13.
	 */
	private void parseReversal(byte[] data) {
		if (readReversalListener != null) {
			Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
			BERTLV reversalTlv = tlvs.get("FF5E".toUpperCase());
			if (reversalTlv == null) {
				handleError(0x13);
			} else {
				readReversalListener.onReadReversalSucc(reversalTlv.getValueBytes());
			}
		}
	}

	/**
	 * 解析设备产品信息和pinpad的ksn等信息
	 * @param data
	 * @return
	 */
	private MPosDeviceInfo parseDeviceInfo(byte[] data) {
		// Fills an MPosDeviceInfo from whichever tags are present. A missing tag leaves the
		// matching field as the constructor set it, so the caller gets partial information rather
		// than an error. Text fields are decoded as US-ASCII, and an encoding failure only prints
		// the exception.
		MPosDeviceInfo result = new MPosDeviceInfo();
		Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
		BERTLV ff1cTlv = tlvs.get("FF1C".toUpperCase());
		// The manufacturer code is taken only when FF1C holds exactly one byte. An empty or longer
		// value is ignored, so handleResponse's manufacturer check sees the field as the
		// constructor left it.
		if(ff1cTlv != null && ff1cTlv.getValueBytes() != null && ff1cTlv.getValueBytes().length == 1) {
			result.manufacturerCode = ff1cTlv.getValueBytes()[0];
		}
		BERTLV ff21Tlv = tlvs.get("FF21".toUpperCase());
		if(ff21Tlv != null){
			try {
				result.deviceSN = new String(ff21Tlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff22Tlv = tlvs.get("FF22".toUpperCase());
		if(ff22Tlv!=null){
			try {
				result.pinpadSN = new String(ff22Tlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff26Tlv = tlvs.get("FF26".toUpperCase());
		if(ff26Tlv != null){
			try {
				if(ff26Tlv.getValueBytes() != null) {
					result.userSoftVer=new String(ff26Tlv.getValueBytes(),"US-ASCII");
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff27Tlv = tlvs.get("FF27".toUpperCase());
		if(ff27Tlv != null){
			try {
				result.ctrlSoftVer = new String(ff27Tlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff28Tlv = tlvs.get("FF28".toUpperCase());
		if(ff28Tlv != null){
			try {
				result.bootSoftVer = new String(ff28Tlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff2aTlv = tlvs.get("FF2A".toUpperCase());
		if(ff2aTlv != null){
			try {
				result.filesysSoftVer = new String(ff2aTlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff53Tlv = tlvs.get("FF53".toUpperCase());
		if(ff53Tlv != null){
			try {
				// The terminal serial is turned into hex text of the raw bytes rather than decoded
				// as ASCII. For example, the bytes 0x12 0x34 become the four characters 1234.
				result.terminalSn = ByteUtils.byte2hex(ff53Tlv.getValueBytes());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		BERTLV ff76Tlv = tlvs.get("FF76".toUpperCase());
		if (ff76Tlv != null) {
			try {
				result.clientSN=new String(ff76Tlv.getValueBytes(), "US-ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		BERTLV ff29Tlv = tlvs.get("FF29".toUpperCase());
		if (ff29Tlv != null) {
			try {
				result.hardwareVer=new String(ff29Tlv.getValueBytes(), "US-ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		BERTLV ff1eTlv = tlvs.get("FF1E".toUpperCase());
		if (ff1eTlv != null) {
			try {
				result.hardwareSN=new String(ff1eTlv.getValueBytes(), "US-ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		BERTLV ff69Tlv = tlvs.get("FF69");
		if(ff69Tlv != null) {
			// The FF69 and FF6A version values are kept as raw byte arrays, not text, so callers
			// compare them byte by byte.
			result.emvParamVersion = ff69Tlv.getValueBytes();
		}
		BERTLV df01Tlv = tlvs.get("DF01");
		BERTLV df37Tlv = null;
		// When both DF01 and DF37 are present, DF37 wins because its assignment to ksn runs
		// second. Either value is stored as hex text of its bytes.
		if(tlvs.containsKey("DF37")) {
			df37Tlv = tlvs.get("DF37");
		}

		if(df01Tlv != null) {
			result.ksn = ByteUtils.byte2hex(df01Tlv.getValueBytes());
		}
		if(df37Tlv != null) {
			result.ksn = ByteUtils.byte2hex(df37Tlv.getValueBytes());
		}

		BERTLV ff6aTlv = tlvs.get("FF6A");
		if(ff6aTlv != null) {
			result.publicKeyVersion = ff6aTlv.getValueBytes();
		}
		BERTLV capabilityTlv = tlvs.get("FF2F".toUpperCase());
		if(capabilityTlv != null) {
			if(capabilityTlv.getValueBytes() != null && capabilityTlv.getValueBytes().length > 0) {
				result.capability = new MPosCapability(capabilityTlv.getValueBytes());
			}
		}
		BERTLV electPercentTlv = tlvs.get("FF30".toUpperCase());
		if(electPercentTlv != null && electPercentTlv.getValueBytes() != null && electPercentTlv.getValueBytes().length > 0) {
			// Only the first byte of FF30 is used, and it is printed as a Java byte value. For
			// example, 0x50 gives "80" and 0x64 gives "100".
			result.electPercent = String.valueOf(electPercentTlv.getValueBytes()[0]);
		}
		BERTLV productModelTlv = tlvs.get("FF1F".toUpperCase());
		if(productModelTlv != null){
			try {
				result.productModel = new String(productModelTlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps the first byte: 0x00 gives IC_CARD, 0xFF (read as -1) gives MAGNETIC_CARD, and any
	 * other value gives null. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	private BasicReaderListeners.CardType parseCardType(byte[] data) {
		return data[0] == 0 ? BasicReaderListeners.CardType.IC_CARD
				: data[0] == -1 ? BasicReaderListeners.CardType.MAGNETIC_CARD : null;
	}

	/**
	 * Tests data[0]==0, then data[1]==1, and so on up to data[5]==5. It returns the level for the
	 * first test that holds, or null if none does. The array must be long enough for every index
	 * the chain reaches, or ArrayIndexOutOfBoundsException is thrown.
	 */
	private BasicReaderListeners.DeviceElectricity parseDeviceElectricity(byte[] data) {
		return data[0] == 0 ? BasicReaderListeners.DeviceElectricity.BAD_BATTERY
				: data[1] == 1 ? BasicReaderListeners.DeviceElectricity.NEED_CHARGE
				: data[2] == 2 ? BasicReaderListeners.DeviceElectricity.LOW_BATTERY
				: data[3] == 3 ? BasicReaderListeners.DeviceElectricity.NORMAL_BATTERY
				: data[4] == 4 ? BasicReaderListeners.DeviceElectricity.HIGH_BATTERY
				: data[5] == 5 ? BasicReaderListeners.DeviceElectricity.FULL_BATTERY : null;
	}

	/**
	 * 解析磁道明文数据
	 * @param data
	 */
	private void parseTrackDataPlain(byte[] data) {
		// All three tags FF0B, FF0C and FF0D must be present. The first missing one causes
		// handleError(0x13) and a return before the success callback, so this listener never
		// receives a partial set of tracks.
		if(getTrackDataPlainListener != null) {
			String track1 = null;
			String track2 = null;
			String track3 = null;
			Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
			try {
				BERTLV ff0bTlv = tlvs.get("FF0B".toUpperCase());
				if(ff0bTlv == null) {
					handleError(0x13);
					return;
				}
				track1 = new String(ff0bTlv.getValueBytes(),"US-ASCII");

				BERTLV ff0cTlv = tlvs.get("FF0C".toUpperCase());
				if(ff0cTlv == null) {
					handleError(0x13);
					return;
				}
				track2 = new String(ff0cTlv.getValueBytes(),"US-ASCII");

				BERTLV ff0dTlv = tlvs.get("FF0D".toUpperCase());
				if(ff0dTlv == null) {
					handleError(0x13);
					return;
				}
				track3 = new String(ff0dTlv.getValueBytes(),"US-ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				handleError(0x13);
				return;
			}
			getTrackDataPlainListener.onGetTrackDataPlainSucc(track1, track2, track3);
		}
	}

	/**
	 * 解析磁道密文数据
	 * @param data
	 */
	private void parseTrackDataCipher(byte[] data) {
		// Runs when either the cipher listener or the structured-track listener is set. Both use
		// the same reply layout, and the branch at the end chooses which listener is told.
		if(getTrackDataCipherListener != null || getTrackDataListener != null) {
			String track1Data = null;
			String track2Data = null;
			String track3Data = null;
			String exprieDate = null;
			String trackRandom = null;

			Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
			try {
				// The expiry date (5F24) is decoded as ASCII text, while each track tag is turned
				// into hex text of its raw bytes.
				BERTLV exprieDateTlv = tlvs.get("5F24".toUpperCase());
				if(exprieDateTlv != null) {
					exprieDate = new String(exprieDateTlv.getValueBytes(),"US-ASCII");
				}

				BERTLV track1Tlv = tlvs.get("FF23".toUpperCase());
				if(track1Tlv != null) {
					track1Data = StringUtil.bytesToHexString(track1Tlv.getValueBytes(),track1Tlv.getValueBytes().length);
				}

				BERTLV track2Tlv = tlvs.get("FF24".toUpperCase());
				if(track2Tlv != null) {
					track2Data = StringUtil.bytesToHexString(track2Tlv.getValueBytes(),track2Tlv.getValueBytes().length);
				}

				BERTLV track3Tlv = tlvs.get("FF25".toUpperCase());
				if(track3Tlv != null) {
					track3Data = StringUtil.bytesToHexString(track3Tlv.getValueBytes(),track3Tlv.getValueBytes().length);
				}
				BERTLV df01Tlv = tlvs.get("DF01");
				if(df01Tlv != null){
					// DF01 replaces any FF23 value for track1, because its assignment runs after
					// the FF23 one.
					track1Data = ByteUtils.byte2hex(df01Tlv.getValueBytes());
				}
				BERTLV ff08Tlv=tlvs.get("FF08".toUpperCase());
				if(ff08Tlv!=null){
					// FF08 overrides FF24 and FF25: its hex becomes track2 and track3 is set to an
					// empty string. A reply that carries only FF08 therefore passes the check
					// below.
					track2Data=StringUtil.bytesToHexString(ff08Tlv.getValueBytes(),ff08Tlv.getValueBytes().length);
					track3Data="";
				}
				BERTLV ff40Tlv = tlvs.get("FF40".toUpperCase());
				if(ff40Tlv != null) {
					trackRandom = StringUtil.bytesToHexString(ff40Tlv.getValueBytes(),ff40Tlv.getValueBytes().length);
				}
				// The reply is rejected only when neither track2 nor track3 was set. For example,
				// a reply with FF24 alone passes with track3 null. Any exception thrown while
				// decoding, such as a tag whose value bytes are null, is also reported as 0x13.
				if(track2Data == null && track3Data == null) {
					handleError(0x13);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				handleError(0x13);
				return;
			}

			// Listener fields are never cleared here. A cipher request clears getTrackDataListener
			// when it is sent, so only a structured track request reports through it.
			if(getTrackDataListener != null) {
				MposTrackData trackData = new MposTrackData();
				trackData.setCardExpireData(exprieDate);
				trackData.setTrack1(track1Data);
				trackData.setTrack2(track2Data);
				trackData.setTrack3(track3Data);
				trackData.setTrackRandom(trackRandom);
				getTrackDataListener.onGetTrackDataSucc(trackData);
			}else {
				getTrackDataCipherListener.onGetTrackDataCipherSucc(track1Data, track2Data, track3Data, exprieDate);
			}
		}
	}

	/**
	 * 解析pan密文数据
	 * @param data
	 */
	private void parsePanCipher(byte[] data) {
		if(getPANCipherListener != null) {
			Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
			// On success the FF0F value is passed as hex text. A missing FF0F goes to
			// handleError(0x13), which routes to this same listener because commandId is still
			// CMD_GET_PAN_CIPHER.
			BERTLV cipherTlv = tlvs.get("FF0F".toUpperCase());
			if(cipherTlv == null) {
				handleError(0x13);
			}else {
				getPANCipherListener.onGetPANCipherSucc(StringUtil.bytesToHexString(cipherTlv.getValueBytes(),cipherTlv.getValueBytes().length));
			}
		}
	}

	/**
	 * 解析pan明文数据
	 * @param data
	 */
	private void parsePan(byte[] data) {
		if(getPANListener != null) {
			try {
				Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
				// The plain PAN is the FF03 value decoded as US-ASCII. A missing tag or a decoding
				// failure is reported as 0x13.
				BERTLV plainTlv = tlvs.get("FF03".toUpperCase());
				if(plainTlv == null) {
					handleError(0x13);
				}else {
					String plain = new String(plainTlv.getValueBytes(),"US-ASCII");
					getPANListener.onGetPANSucc(plain);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				handleError(0x13);
			}
		}
	}

	/**
	 * 解析签名数据
	 * @param data
	 */
	private void parseSignatureData(byte[] data) {
		// getSignatureDataListener is called without a null check, so this relies on
		// getSignatureData having stored a listener before the reply arrives.
		Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
		BERTLV tlv = tlvs.get("FF35".toUpperCase());
		if (tlv == null) {
			handleError(0x13);
		} else{
			// An FF35 tag with a zero-length value gives an empty string rather than an error. Any
			// other value is passed on as hex text.
			if (tlv.getValueBytes().length == 0) {
				getSignatureDataListener.onGetSignatureData("");
			}else{
				String popsDAta =StringUtil.bytesToHexString(tlv.getValueBytes(),tlv.getValueBytes().length);
				getSignatureDataListener.onGetSignatureData(popsDAta);
			}

		}
	}

	public static String getSdkVersion() {
		return VERSION;
	}

	public static String getCharset() {
		return charset;
	}

	/**
	 * Creates the shared reader lazily while holding the class lock. If construction throws, the
	 * exception is dropped and null is returned, and the next call tries again.
	 */
	public static synchronized BasicReaderCore getInstance() {
		if (instance == null) {
			try {
				instance = new BasicReaderCore();
			} catch (Exception e) {
				instance = null;
			}
		}
		return instance;
	}

	/**
	 * Like the other request methods, this stores the listener and command id before sending so
	 * that handleResponse and handleError can route the reply. An exception while building or
	 * sending is only printed, so in that case the listener gets no callback.
	 */
	public synchronized void clearPubKeys(byte type, BasicReaderListeners.ClearPubKeysListener listener) {
		clearPubKeysListener = listener;
		commandId = CMD_CLEAR_PUB_KEYS;
		try {
			sendCommand(commandBuilder.buildFF57Packet(type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * flag is passed unchanged to buildSwitchOffPacket. Success carries no data, and errors reach
	 * powerDownICCardListener through handleError.
	 */
	public synchronized void powerDownICCard(byte flag,
			BasicReaderListeners.PowerDownICCardListener listener) {
		powerDownICCardListener = listener;
		commandId = CMD_POWER_DOWN_IC_CARD;
		try {
			sendCommand(commandBuilder.buildSwitchOffPacket(flag));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mode is passed unchanged to buildSwitchOnPacket. On success the reply's FF4F value reaches
	 * the listener as hex ATR text, or as an empty string when the reply has no data.
	 */
	public synchronized void powerUpICCard(byte mode,
			BasicReaderListeners.PowerUpICCardListener listener) {
		powerUpICCardListener = listener;
		commandId = CMD_POWER_UP_IC_CARD;
		try {
			sendCommand(commandBuilder.buildSwitchOnPacket(mode));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The level byte is sent as given, with no range check here. Success carries no data.
	 */
	public synchronized void setBackLightLevel(byte level,
			BasicReaderListeners.SetBackLightLevelListener listener) {
		setBackLightLevelListener = listener;
		commandId = CMD_SET_BACKLIGHT_LEVEL;
		try {
			sendCommand(commandBuilder.buildWritePacketByte(level));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both requestRSAPin overloads store the same listener field and use CMD_REQUEST_RSA_PIN.
	 * Their replies are decoded identically: the FF48 bytes plus the FF78 text read as an integer.
	 */
	public synchronized void requestRSAPin(byte type, String data,
			BasicReaderListeners.RequestRSAPinListener listener) {
		requestRSAPinListener = listener;
		commandId = CMD_REQUEST_RSA_PIN;
		try {
			sendCommand(commandBuilder.buildGetTextPacket(type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This overload sends type and the two strings through buildOnlineResultPacket, the same
	 * builder that updateMasterKey(Byte, String, String) uses under a different command id.
	 */
	public synchronized void requestRSAPin(byte type, String first, String second,
			BasicReaderListeners.RequestRSAPinListener listener) {
		requestRSAPinListener = listener;
		commandId = CMD_REQUEST_RSA_PIN;
		try {
			sendCommand(commandBuilder.buildOnlineResultPacket(type, first, second));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The builder receives keyIndex and cipherType before the data array, an order different from
	 * this method's parameters. The reply value comes from FF73, and if the data or the tag is
	 * absent no callback is made.
	 */
	public synchronized void getCipherData(byte ksnHexFlag,byte[] first,byte keyIndex,byte cipherType,final BasicReaderListeners.GetCipherDataListener listener){
		getCipherDataListener = listener;
		commandId = CMD_GET_CIPHER_DATA;
		try {
			sendCommand(commandBuilder.buildSignedDataPacket(ksnHexFlag, keyIndex, cipherType,first));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * index and the certificate bytes go to buildNamedDataPacket. The reply only acknowledges the
	 * load.
	 */
	public synchronized void loadX509Crt(byte index, byte[] certificate,
			BasicReaderListeners.LoadX509CrtListener listener) {
		loadX509CrtListener = listener;
		commandId = CMD_LOAD_X509_CRT;
		try {
			sendCommand(commandBuilder.buildNamedDataPacket(index, certificate));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The APDU bytes go out for the given slot. The reply's FF4D value bytes are passed to
	 * onSendAPDUSucc, and a reply with no data is reported as 0x13.
	 */
	public synchronized void sendAPDU(byte slot, byte[] data,
			BasicReaderListeners.SendAPDUListener listener) {
		sendAPDUListener = listener;
		commandId = CMD_SEND_APDU;
		try {
			sendCommand(commandBuilder.buildFF4CPacket(slot,data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All six arguments are forwarded to buildTransactionDataPacket in the same order. The reply
	 * is read from tag FF73, and no callback is made when the data or the tag is absent.
	 */
	public synchronized void packAndEncData(byte ksn ,byte[] encAlgorithm,byte[] panLimit,byte[] frontTag,byte[] backTag,byte[] transcationData,BasicReaderListeners.PackAndEncDataListener listener) {
		packAndEncDataListener = listener;
		commandId = CMD_PACK_AND_ENC_DATA;
		try {
			sendCommand(commandBuilder.buildTransactionDataPacket(ksn,encAlgorithm,panLimit,frontTag,backTag,transcationData));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes an error code to the listener of the command named by commandId, with text from
	 * MPosResultCode. It is called for non-0x9000 status words, unparsable replies, transport
	 * errors via notifyError, a stop via onStop (code 3), and decoding failures in the reply
	 * branches. Most branches skip a null listener without any report.
	 */
	public void handleError(int errCode) {
		if (logEnabled) {
			Log.e(LOG_TAG, "error mCommandId=" + commandId);
		}
		String description = MPosResultCode.getDescription(errCode);
		// The 0x8E11 check runs before commandId is examined. Whenever a cancel-trade listener is
		// registered, that code goes to onCancelTradeSucc and no command listener sees it. For
		// example, status bytes 0x8E 0x11 combine to 0x8E11 in handleResponse and end here.
		if(null != cancelTradeListener && errCode == 0x8E11) {
			cancelTradeListener.onCancelTradeSucc();
		} else if (commandId == CMD_RESET_DEVICE) {
			if(null != resetDeviceListener)
				resetDeviceListener.onError(errCode, description);
		}else if (commandId == CMD_GET_DEVICE_CAPABILITY) {
			if(null != getDeviceCapabilityListener)
				getDeviceCapabilityListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DATE_TIME) {
			if(null != getDateTimeListener)
				getDateTimeListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_DATE_TIME) {
			if(null != setDateTimeListener)
				setDateTimeListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DEVICE_INFO) {
			if(null != getDeviceInfoListener)
				getDeviceInfoListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_TERMINAL_INFO) {
			if(null != setTerminalInfoListener)
				setTerminalInfoListener.onError(errCode, description);
		}
		else if (commandId == CMD_TEST_COMMUNICATION_LINK) {
			if(null != testCommunicationLinkListener)
				testCommunicationLinkListener.onError(errCode, description);
		}
		else if (commandId == CMD_CHECK_IC_CARD_ON) {
			// For the card check, any error is taken as the answer "no card": the listener gets
			// onCheckICCardOnSucc(false) instead of onError. handleResponse reports true on status
			// 0x9000.
			if(null != checkICCardOnListener)
				checkICCardOnListener.onCheckICCardOnSucc(false);
		}
		else if (commandId == CMD_WAITING_CARD) {
			if(null != waitingCardListener)
				waitingCardListener.onError(errCode, description);
		}
		else if (commandId == CMD_WAITING_CARD_UNPLUG) {
			if(null != waitingCardUnplugListener)
				waitingCardUnplugListener.onError(errCode, description);
		}
		else if (commandId == CMD_POWER_UP_IC_CARD) {
			if(null != powerUpICCardListener)
				powerUpICCardListener.onError(errCode, description);
		}
		else if (commandId == CMD_POWER_DOWN_IC_CARD) {
			if(null != powerDownICCardListener)
				powerDownICCardListener.onError(errCode, description);
		}
		else if (commandId == CMD_SEND_APDU) {
			if(null != sendAPDUListener)
				sendAPDUListener.onError(errCode, description);
		}
		else if (commandId == CMD_CLEAR_SCREEN_AND_BACKLIGHT_OFF) {
			if(null != clearScreenAndBackLightOffListener)
				clearScreenAndBackLightOffListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_BACKLIGHT_LEVEL) {
			if(null != setBackLightLevelListener)
				setBackLightLevelListener.onError(errCode, description);
		}
		else if (commandId == CMD_BACKLIGHT_OFF) {
			if(null != backLightOffListener)
				backLightOffListener.onError(errCode, description);
		}
		else if (commandId == CMD_BACKLIGHT_ON) {
			if(null != backLightOnListener)
				backLightOnListener.onError(errCode, description);
		}
		else if (commandId == CMD_CLEAR_SCREEN) {
			if(null != clearScreenListener)
				clearScreenListener.onError(errCode, description);
		}
		else if (commandId == CMD_DISPLAY_LINES) {
			if(null != displayLinesListener)
				displayLinesListener.onError(errCode, description);
		}
		else if (commandId == CMD_DISPLAY_LINES_ALT) {
			if(null != displayLinesListener)
				displayLinesListener.onError(errCode, description);
		}
		else if (commandId == CMD_BEEP) {
			if(null != beepListener)
				beepListener.onError(errCode, description);
		}
		else if (commandId == CMD_LIGHT_ON) {
			if(null != lightOnListener)
				lightOnListener.onError(errCode, description);
		}
		else if (commandId == CMD_LIGHT_OFF) {
			if(null != lightOffListener)
				lightOffListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DEVICE_ELECTRICITY) {
			if(null != getDeviceElectricityListener)
				getDeviceElectricityListener.onError(errCode, description);
		}
		else if (commandId == CMD_PRINT_RESERVED_1) {
		}
		else if (commandId == CMD_LOAD_X509_CRT) {
			if(null != loadX509CrtListener)
				loadX509CrtListener.onError(errCode, description);
		}
		else if (commandId == CMD_REQUEST_RSA_PIN) {
			if(null != requestRSAPinListener)
				requestRSAPinListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_PRINT_STATE) {
			if(null != getPrintStateListener)
				getPrintStateListener.onError(errCode, description);
		}
		else if (commandId == CMD_PRINT_RESERVED_2) {
		}
		else if (commandId == CMD_PRINT) {
			if(null != printListener)
				printListener.onError(errCode, description);
		}
		else if (commandId == CMD_PRINT_RESERVED_3) {
		}
		else if (commandId == CMD_WRITE_REVERSAL) {
			if(null != writeReversalListener)
				writeReversalListener.onError(errCode, description);
		}
		else if (commandId == CMD_READ_REVERSAL) {
			if(null != readReversalListener)
				readReversalListener.onError(errCode, description);
		}
		else if (commandId == CMD_CLEAR_REVERSAL) {
			if(null != clearReversalListener)
				clearReversalListener.onError(errCode, description);
		}
		else if (commandId == CMD_ADD_AID) {
			if(null != addAidListener)
				addAidListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_AID_VERSION) {
			if(null != setAidVersionListener)
				setAidVersionListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_PUB_KEY_VERSION) {
			if(null != setPubKeyVersionListener)
				setPubKeyVersionListener.onError(errCode, description);
		}
		else if (commandId == CMD_CLEAR_AIDS) {
			if(null != clearAidsListener)
				clearAidsListener.onError(errCode, description);
		}
		else if (commandId == CMD_DELETE_AID) {
			if(null != deleteAidListener)
				deleteAidListener.onError(errCode, description);
		}
		else if (commandId == CMD_ADD_PUB_KEY) {
			// CMD_ADD_PUB_KEY serves both the plain and the cipher variants. The plain listener is
			// tried first, and the cipher listener gets the error only when the plain one is null.
			if(null != addPubKeyListener)
				addPubKeyListener.onError(errCode, description);
			else if(null != addPubKeyCipherListener)
				addPubKeyCipherListener.onError(errCode, description);
		}
		else if (commandId == CMD_DELETE_PUB_KEY) {
			if(null != deletePubKeyListener)
				deletePubKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_CLEAR_PUB_KEYS) {
			if(null != clearPubKeysListener)
				clearPubKeysListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_TLV) {
			if(null != setTLVListener)
				setTLVListener.onError(errCode, description);
		}
		else if (commandId == CMD_CONFIG_DOL) {
			if(null != configDolListener)
				configDolListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DOL_DATA) {
			if(null != getDolDataListener)
				getDolDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_START_EMV_TRADE) {
			if(null != startEmvTradeListener)
				startEmvTradeListener.onError(errCode, description);
		}
		else if (commandId == CMD_FINAL_SELECT) {
			if(null != finalSelectListener)
				finalSelectListener.onError(errCode, description);
		}
		else if (commandId == CMD_EMV_PROCESS) {
			if(null != emvProcessListener)
				emvProcessListener.onError(errCode, description);
		}
		else if (commandId == CMD_EMV_CONTINUE_TRADE) {
			if(null != emvContinueTradeListener)
				emvContinueTradeListener.onError(errCode, description);
		}
		else if (commandId == CMD_EMV_COMPLETE) {
			if(null != emvCompleteListener)
				emvCompleteListener.onError(errCode, description);
		}
		else if (commandId == CMD_EMV_STOP) {
			if(null != emvStopListener)
				emvStopListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_TRACK_KEY) {
			if(null != loadTrackKeyListener)
				loadTrackKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_PIN_KEY) {
			if(null != loadPinKeyListener)
				loadPinKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_MAC_KEY) {
			if(null != loadMacKeyListener)
				loadMacKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_SESSION_KEY) {
			if(null != loadSessionKeyListener)
				loadSessionKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_CALC_MAC) {
			if(null != calcMacListener)
				calcMacListener.onError(errCode, description);
		}
		else if (commandId == CMD_INPUT_PIN) {
			if(null != inputPinListener)
				inputPinListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_TRACK_DATA_CIPHER) {
			if(null != getTrackDataCipherListener)
				getTrackDataCipherListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_TRACK_DATA_PLAIN) {
			if(null != getTrackDataPlainListener)
				getTrackDataPlainListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_PAN_CIPHER) {
			if(null != getPANCipherListener)
				getPANCipherListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_PAN) {
			if(null != getPANListener)
				getPANListener.onError(errCode, description);
		}
		else if (commandId == CMD_QUERY_KEY_INFO) {
			if(null != querryKeyInfoListener)
				querryKeyInfoListener.onError(errCode, description);
		}
		else if (commandId == CMD_ACQUIRE_TERMINAL_AUTHEN_DATA) {
			if(null != acquireTerminalAuthenDataListener)
				acquireTerminalAuthenDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_DISPATCH_SERVER_AUTHEN_DATA) {
			if(null != dispatchServerAuthenDataListener)
				dispatchServerAuthenDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_ACQUIRE_KEY_LOAD_REQUEST_DATA) {
			if(null != acquireKeyLoadRequestDataListener)
				acquireKeyLoadRequestDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_UPDATE_MASTER_KEY) {
			if(null != updateMasterKeyListener)
				updateMasterKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_MASTER_KEY) {
			if(null != loadMasterKeyListener)
				loadMasterKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_NEG_255) {
			if(null != enterFirmwareUpdateModeListener)
				enterFirmwareUpdateModeListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DEVICE_KEYBOARD) {
			if(null != getDeviceKeyBoardListener)
				getDeviceKeyBoardListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_DEVICE_KEYBOARD) {
			if(null != getDeviceKeyBoardListener)
				getDeviceKeyBoardListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_USER_DATA) {
			// getUserData, getTaximeterData and requestTaximeterData all use CMD_GET_USER_DATA.
			// The error goes to the user-data listener if it is set, otherwise to the taximeter
			// listener.
			if(null != getUserDataListener)
				getUserDataListener.onError(errCode, description);
			else if(null != getTaximeterDataListener)
				getTaximeterDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_SET_USER_DATA) {
			if(null != setUserDataListener)
				setUserDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_QPBOC_START) {
			if(null != qpbocStartListener)
				qpbocStartListener.onError(errCode, description);
		}
		else if (commandId == CMD_READ_OFFLINE_FLOW) {
			if(null != readOfflineFlowListener)
				readOfflineFlowListener.onError(errCode, description);
		}
		else if (commandId == CMD_DELETE_OFFLINE_FLOW) {
			if(null != deleteOfflineFlowListener)
				deleteOfflineFlowListener.onError(errCode, description);
		}
		else if (commandId == CMD_DELETE_ALL_OFFLINE_FLOW) {
			if(null != deleteAllOfflineFlowListener)
				deleteAllOfflineFlowListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_OFFLINE_FLOW_NUM) {
			if(null != getOfflineFlowNumListener)
				getOfflineFlowNumListener.onError(errCode, description);
		}
		else if (commandId == CMD_CREATE_KEY_PAIR) {
			if(null != createKeyPairListener)
				createKeyPairListener.onError(errCode, description);
		}
		else if (commandId == CMD_UPDATE_MASTER_KEY_ALT) {
			if(null != updateMasterKeyListener)
				updateMasterKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_CIPHER_DATA) {
			if(null != getCipherDataListener)
				getCipherDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_WAIT_FOR_INPUT_DATA) {
			if(null != waitForInputDataListener)
				waitForInputDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_NEG_ONE) {
			if(null != sendCommandListener)
				sendCommandListener.onError(errCode, description);
		}
		else if (commandId == CMD_LOAD_QR_CODE_PUBLIC_KEY) {
			if(null != loadQrCodePublicKeyListener)
				loadQrCodePublicKeyListener.onError(errCode, description);
		}
		else if (commandId == CMD_CREATE_QR_CODE_IMAGE) {
			if(null != createQrCodeImageListener)
				createQrCodeImageListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_SIGN_IMAGE) {
			if(null != getSignImageListener)
				getSignImageListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_SIGNATURE_DATA) {
			if(null != getSignatureDataListener)
				getSignatureDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_GET_RANDOM_CODE) {
			if(null != getRandomCodeListener)
				getRandomCodeListener.onError(errCode, description);
		}
		else if (commandId == CMD_ENCRYPT_PIN) {
			if(null != encryptPinDataListener)
				encryptPinDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_ACTIVE_M1_CARD) {
			if(null != activeM1CardListener)
				activeM1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_AUTH_M1_CARD) {
			if(null != authM1CardListener)
				authM1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_READ_M1_CARD_DATA) {
			if(null != readM1CardDataListener)
				readM1CardDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_WRITE_M1_CARD_DATA) {
			if(null != writeM1CardDataListener)
				writeM1CardDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_ADD_DATA_TO_M1_CARD) {
			if(null != addDataToM1CardListener)
				addDataToM1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_SUB_DATA_FROM_M1_CARD) {
			if(null != subDataFromM1CardListener)
				subDataFromM1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_COPY_DATA_FROM_M1_CARD) {
			if(null != copyDataFromM1CardListener)
				copyDataFromM1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_POWER_OFF_W1_CARD) {
			if(null != powerOffW1CardListener)
				powerOffW1CardListener.onError(errCode, description);
		}
		else if (commandId == CMD_SECURE_READ_M1_CARD_DATA) {
			if(null != secureReadM1CardDataListener)
				secureReadM1CardDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_DECRYPT_DATA_BY_MPOS) {
			decryptDataByMposListener.onError(errCode, description);
		}
		else if (commandId == CMD_SECURE_WRITE_M1_CARD_DATA) {
			secureWriteM1CardDataListener.onError(errCode, description);
		}
		else if (commandId == CMD_ENCRYPT_DATA_BY_MPOS) {
			encryptDataByMposListener.onError(errCode, description);
		}
	}

	/**
	 * M1备份值块
	 * @param blockNumber
	 * @param destBlockNumber
	 * @param listener
	 */
	public synchronized void copyDataFromM1Card(int blockNumber,
			int destBlockNumber,
			BasicReaderListeners.CopyDataFromM1CardListener listener) {
		// The source and destination block numbers go to buildCounterPacket in that order. The
		// reply only acknowledges the copy.
		commandId = CMD_COPY_DATA_FROM_M1_CARD;
		copyDataFromM1CardListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildCounterPacket(blockNumber, destBlockNumber),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This overload uses CMD_DISPLAY_LINES and sendCommand. The list-based overload uses
	 * CMD_DISPLAY_LINES_ALT with a caller-supplied transport timeout. Both report through
	 * displayLinesListener, in success and in error.
	 */
	public synchronized void displayLines(int displayMode, int lineMode,
			String line, boolean hasTimeout, int direction,
			BasicReaderListeners.DisplayLinesListener listener) {
		displayLinesListener = listener;
		commandId = CMD_DISPLAY_LINES;
		try {
			sendCommand(commandBuilder.buildOutputLinePacket(displayMode,lineMode,line,hasTimeout,direction));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * beepTime is passed to buildLengthPacket as given. The reply only acknowledges.
	 */
	public synchronized void beep(int beepTime, BasicReaderListeners.BeepListener listener) {
		beepListener = listener;
		commandId = CMD_BEEP;
		try {
			sendCommand(commandBuilder.buildLengthPacket(beepTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The offline-flow requests all go through buildStatusQueryPacket and differ only in the
	 * selector byte: 33 reads one record, 34 deletes one, 35 counts them and 36 deletes all. The
	 * two requests without an index pass 0.
	 */
	public synchronized void deleteOfflineFlow(int index,
			BasicReaderListeners.DeleteOfflineFlowListener listener) {
		deleteOfflineFlowListener = listener;
		commandId = CMD_DELETE_OFFLINE_FLOW;
		try {
			sendCommand(commandBuilder.buildStatusQueryPacket((byte) 34, index));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * timeout is given both to the packet builder and to the transport wait. The reply is turned
	 * into a batch-plus-trace string in handleResponse. If getTaximeterDataListener is also
	 * non-null at that point, it is notified from the same reply.
	 */
	public synchronized void getUserData(int type,
			BasicReaderListeners.GetUserDataListener listener, int timeout) {
		getUserDataListener = listener;
		commandId = CMD_GET_USER_DATA;
		try {
			sendCommandWithTimeout(commandBuilder.buildPromptPacket(type, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡读扇区块
	 * @param blockNumber
	 * @param listener
	 */
	public synchronized void readM1CardData(int blockNumber,
			BasicReaderListeners.ReadM1CardDataListener listener) {
		// The block number goes to buildIndexPacket. The block content comes back as hex text from
		// tag DF38, or as an empty string when the tag is absent.
		commandId = CMD_READ_M1_CARD_DATA;
		readM1CardDataListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIndexPacket(blockNumber),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one stored offline record by index. The reply is decoded into an
	 * MPosQpbocReadFlowResult, with a nested TLV block taken from FF74.
	 */
	public synchronized void readOfflineFlow(int index,
			BasicReaderListeners.ReadOfflineFlowListener listener) {
		readOfflineFlowListener = listener;
		commandId = CMD_READ_OFFLINE_FLOW;
		try {
			sendCommand(commandBuilder.buildStatusQueryPacket((byte) 33, index));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * timeout is only encoded into the packet, and the request goes out through sendCommand rather
	 * than sendCommandWithTimeout. Success carries no data.
	 */
	public synchronized void waitingCardUnplug(int timeout,
			BasicReaderListeners.WaitingCardUnplugListener listener) {
		waitingCardUnplugListener = listener;
		commandId = CMD_WAITING_CARD_UNPLUG;
		try {
			sendCommand(commandBuilder.buildTimeoutPacket(timeout));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message argument is not used. Only the code is routed, and handleError recomputes the
	 * description from MPosResultCode.
	 */
	@Override
	public void notifyError(int errCode, String message) {
		handleError(errCode);
	}

	/**
	 * Unlike most requests, a failure while building or sending is reported: handleError(0xFFF)
	 * runs with commandId already set to CMD_PRINT, so printListener.onError receives it.
	 */
	public synchronized void print(int density, ArrayList printList, int timeout,
			BasicReaderListeners.PrintListener listener) {
		printListener = listener;
		commandId = CMD_PRINT;
		try {
			sendCommandWithTimeout(commandBuilder.buildPrintPacket(density,printList), timeout);
		}catch (Exception e) {
			handleError(0xFFF);
			e.printStackTrace();
		}
	}

	/**
	 * M1卡加值
	 * @param blockNumber
	 * @param value
	 * @param listener
	 */
	public synchronized void addDataToM1Card(int blockNumber, byte[] value,
			BasicReaderListeners.AddDataToM1CardListener listener) {
		// The block number and value go to buildIndexedUpdatePacket. The reply only acknowledges
		// the increment.
		commandId = CMD_ADD_DATA_TO_M1_CARD;
		addDataToM1CardListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIndexedUpdatePacket(blockNumber, value),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取签名数据，超时时间以秒为单位
	 */
	public synchronized void getSignatureData(int timeout, byte[] data,
			BasicReaderListeners.GetSignatureDataListener listener) {
		commandId = CMD_GET_SIGNATURE_DATA;
		getSignatureDataListener = listener;
		try {
			// The caller's timeout is in seconds. It goes into the packet as given and is
			// multiplied by 1000 for the transport, so 30 becomes a 30000 ms wait.
			sendCommandWithTimeout(commandBuilder.buildAmountPacket(timeout, data), timeout * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡减值
	 * @param blockNumber
	 * @param value
	 * @param listener
	 */
	public synchronized void subDataFromM1Card(int blockNumber, byte[] value,
			BasicReaderListeners.SubDataFromM1CardListener listener) {
		// The block number and value go to buildIndexedWritePacket. Success carries no data.
		commandId = CMD_SUB_DATA_FROM_M1_CARD;
		subDataFromM1CardListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIndexedWritePacket(blockNumber, value),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡写扇区块
	 * @param blockNumber
	 * @param value
	 * @param listener
	 */
	public synchronized void writeM1CardData(int blockNumber, byte[] value,
			final BasicReaderListeners.WriteM1CardDataListener listener) {
		// The block number and value go to buildIndexedDataPacket. Success carries no data.
		commandId = CMD_WRITE_M1_CARD_DATA;
		writeM1CardDataListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIndexedDataPacket(blockNumber, value),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success the raw reply data is handed back without TLV decoding, so the caller parses
	 * whatever layout the device returns.
	 */
	public synchronized void acquireKeyLoadRequestData(
			final BasicReaderListeners.AcquireKeyLoadRequestDataListener listener) {
		acquireKeyLoadRequestDataListener = listener;
		commandId = CMD_ACQUIRE_KEY_LOAD_REQUEST_DATA;
		try {
			sendCommand(commandBuilder.buildQueryPortPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like acquireKeyLoadRequestData, success hands back the raw reply data unparsed.
	 */
	public synchronized void acquireTerminalAuthenData(
			final BasicReaderListeners.AcquireTerminalAuthenDataListener listener) {
		acquireTerminalAuthenDataListener = listener;
		commandId = CMD_ACQUIRE_TERMINAL_AUTHEN_DATA;
		try {
			sendCommand(commandBuilder.buildClosePortPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡寻卡上电
	 * @param listener
	 */
	public synchronized void activeM1Card(
			BasicReaderListeners.ActiveM1CardListener listener) {
		// On success the reply's DF30, DF31 and DF32 values arrive as hex strings. Each one is an
		// empty string when its tag, or the whole data, is absent.
		commandId = CMD_ACTIVE_M1_CARD;
		activeM1CardListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildGetSelfTestPacket(),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void backLightOff(
			BasicReaderListeners.BackLightOffListener listener) {
		backLightOffListener = listener;
		commandId = CMD_BACKLIGHT_OFF;
		try {
			sendCommand(commandBuilder.buildCancelAllPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void backLightOn(BasicReaderListeners.BackLightOnListener listener) {
		backLightOnListener = listener;
		commandId = CMD_BACKLIGHT_ON;
		try {
			sendCommand(commandBuilder.buildGetPinStatusPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The answer is only a boolean: status 0x9000 gives true, and handleError turns any error code
	 * into false.
	 */
	public synchronized void checkICCardOn(
			BasicReaderListeners.CheckICCardOnListener listener) {
		checkICCardOnListener = listener;
		commandId = CMD_CHECK_IC_CARD_ON;
		try {
			sendCommand(commandBuilder.buildPollCardPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored AIDs on the device. Success and failure go to clearAidsListener.
	 */
	public synchronized void clearAids(BasicReaderListeners.ClearAidsListener listener) {
		clearAidsListener = listener;
		commandId = CMD_CLEAR_AIDS;
		try {
			sendCommand(commandBuilder.buildEmvQueryPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearReversal(BasicReaderListeners.ClearReversalListener listener) {
		clearReversalListener = listener;
		commandId = CMD_CLEAR_REVERSAL;
		try {
			sendCommand(commandBuilder.buildReadMoreDataPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearScreenAndBackLightOff(
			BasicReaderListeners.ClearScreenAndBackLightOffListener listener) {
		clearScreenAndBackLightOffListener = listener;
		commandId = CMD_CLEAR_SCREEN_AND_BACKLIGHT_OFF;
		try {
			sendCommand(commandBuilder.buildCancelPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearScreen(BasicReaderListeners.ClearScreenListener listener) {
		clearScreenListener = listener;
		commandId = CMD_CLEAR_SCREEN;
		try {
			sendCommand(commandBuilder.buildCheckPinPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成密钥对
	 * @param listener
	 */
	public synchronized void createKeyPair(BasicReaderListeners.CreateKeyPairListtener listener){
		// The reply's FF78 value is passed to the listener as hex text. A reply with no data
		// produces no callback.
		this.createKeyPairListener = listener;
		this.commandId = CMD_CREATE_KEY_PAIR;
		try {
			sendCommand(this.commandBuilder.buildOnlineResultQueryPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sent through buildFF10AltPacket with a 6000 ms wait. The reply's FF10 bytes are returned, or
	 * null when the tag is absent. encryptDataByMpos is the matching request that uses
	 * buildFF10Packet.
	 */
	public synchronized void decryptDataByMpos(BasicReaderListeners.DecryptDataByMposListener listener,
			byte[] data) {
		commandId = CMD_DECRYPT_DATA_BY_MPOS;
		decryptDataByMposListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildFF10AltPacket(data), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteAllOfflineFlow(
			BasicReaderListeners.DeleteAllOfflineFlowListener listener) {
		deleteAllOfflineFlowListener = listener;
		commandId = CMD_DELETE_ALL_OFFLINE_FLOW;
		try {
			sendCommand(commandBuilder.buildStatusQueryPacket((byte) 36, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void emvStop(BasicReaderListeners.EMVStopListener listener) {
		emvStopListener = listener;
		commandId = CMD_EMV_STOP;
		try {
			sendCommand(commandBuilder.buildEnableChannelPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void encryptDataByMpos(BasicReaderListeners.EnctyprDataByMposListener listener,
			byte[] data) {
		commandId = CMD_ENCRYPT_DATA_BY_MPOS;
		encryptDataByMposListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildFF10Packet(data), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入固件升级模式
	 */
	public void enterFirmwareUpdateMode(
			final BasicReaderListeners.EnterFirmwareUpdateModeListener listener) {
		// Not synchronized, and it does not use commandBuilder: a fixed frame is written directly
		// with a 20000 ms wait. CMD_NEG_255 routes the acknowledgement or error to
		// enterFirmwareUpdateModeListener.
		enterFirmwareUpdateModeListener = listener;
		commandId = CMD_NEG_255;
		byte[] data = new byte[] { (byte) 0xf6, (byte) 0x00, (byte) 0x07,
				(byte) 0x53, (byte) 0x44, (byte) 0xdd, (byte) 0x5a,
				(byte) 0xa5, (byte) 0x00, (byte) 0xff, (byte) 0xca,
				(byte) 0x03 };
		this.sendBytesWithTimeout(data, 20 * 1000);
	}

	/**
	 * The whole reply data is decoded as US-ASCII, with no TLV parsing, and passed on as the
	 * date-time string.
	 */
	public synchronized void getDateTime(BasicReaderListeners.GetDateTimeListener listener) {
		getDateTimeListener = listener;
		commandId = CMD_GET_DATE_TIME;
		try {
			sendCommand(commandBuilder.buildGetBatteryPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getDeviceCapability(
			BasicReaderListeners.GetDeviceCapabilityListener listener) {
		// The capability reply is decoded by parseDeviceCapability from tag FF2F.
		getDeviceCapabilityListener = listener;
		commandId = CMD_GET_DEVICE_CAPABILITY;
		try {
			sendCommand(commandBuilder.buildGetVersionPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getDeviceElectricity(
			BasicReaderListeners.GetDeviceElectricityListener listener) {
		// The level comes from the one-byte FF54 value and is mapped to a DeviceElectricity in
		// handleResponse.
		getDeviceElectricityListener = listener;
		commandId = CMD_GET_DEVICE_ELECTRICITY;
		try {
			sendCommand(commandBuilder.buildStartTradePacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param listener
	 * @param manufacturerCode
	 */
	public synchronized void getDeviceInfo(
			BasicReaderListeners.GetDeviceInfoListener listener,
			byte manufacturerCode) {
		getDeviceInfoListener = listener;
		// The expected code is saved before sending so that the reply branch can compare it with
		// FF1C. A later getDeviceInfo call on any instance replaces it.
		BasicReaderCore.manufacturerCode = manufacturerCode;
		commandId = CMD_GET_DEVICE_INFO;
		try {
			sendCommand(commandBuilder.buildGetKeyInfoPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getOfflineFlowNum(
			BasicReaderListeners.GetOfflineFlowNumListener listener) {
		getOfflineFlowNumListener = listener;
		commandId = CMD_GET_OFFLINE_FLOW_NUM;
		try {
			// Asks for the number of stored offline records. The count is read from FF77 as
			// explained in handleResponse.
			sendCommand(commandBuilder.buildStatusQueryPacket((byte) 35, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getPrintState(BasicReaderListeners.GetPrintStateListener listener) {
		getPrintStateListener = listener;
		commandId = CMD_GET_PRINT_STATE;
		try {
			sendCommand(commandBuilder.buildCommitPacket());
		} catch (Exception e) {
			// A build or send failure is reported as 0xFFF, as print does, and reaches
			// getPrintStateListener because commandId is already set.
			handleError(0xFFF);
			e.printStackTrace();
		}
	}

	public synchronized void getRandomCode(BasicReaderListeners.GetRandomCodeListener listener) {
		commandId = CMD_GET_RANDOM_CODE;
		getRandomCodeListener = listener;
		try {
			// The reply's FF40 value is returned as hex text, or as an empty string if the tag is
			// missing.
			sendCommandWithTimeout(commandBuilder.buildSetConfigPacket(), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getTaximeterData(
			BasicReaderListeners.GetTaximeterDataListener listener, int timeout) {
		// Passes the fixed type 99 where getUserData passes its type argument.
		// requestTaximeterData sends exactly the same request.
		getTaximeterDataListener = listener;
		commandId = CMD_GET_USER_DATA;
		try {
			sendCommandWithTimeout(commandBuilder.buildPromptPacket(99, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void lightOff(BasicReaderListeners.LightOffListener listener) {
		lightOffListener = listener;
		commandId = CMD_LIGHT_OFF;
		try {
			// The two light commands differ only in the argument to buildBuzzerPacket: 0 here and
			// 1 in lightOn.
			sendCommand(commandBuilder.buildBuzzerPacket(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void lightOn(BasicReaderListeners.LightOnListener listener) {
		lightOnListener = listener;
		commandId = CMD_LIGHT_ON;
		try {
			sendCommand(commandBuilder.buildBuzzerPacket(1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡下电
	 * @param listener
	 */
	public synchronized void powerOffW1Card(
			BasicReaderListeners.PowerOffW1CardListener listener) {
		commandId = CMD_POWER_OFF_W1_CARD;
		powerOffW1CardListener = listener;
		try {
			// Sent with a 6000 ms wait like the other M1 requests. Success carries no data.
			sendCommandWithTimeout(commandBuilder.buildSecureQueryPacket(),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void queryKeyInfo(
			BasicReaderListeners.QuerryKeyInfoListener listener) {
		querryKeyInfoListener = listener;
		commandId = CMD_QUERY_KEY_INFO;
		try {
			// On success the listener learns whether a master key exists from the first reply data
			// byte, as decoded in handleResponse.
			sendCommand(commandBuilder.buildOpenPortPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void readReversal(BasicReaderListeners.ReadReversalListener listener) {
		readReversalListener = listener;
		commandId = CMD_READ_REVERSAL;
		try {
			sendCommand(commandBuilder.buildReadDataPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void resetDevice(BasicReaderListeners.ResetDeviceListener listener) {
		resetDeviceListener = listener;
		commandId = CMD_RESET_DEVICE;
		try {
			// The reset reply carries no data. Success and failure both go to resetDeviceListener.
			sendCommand(commandBuilder.buildGetStatusPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public synchronized void testCommunicationLink(
			BasicReaderListeners.TestCommunicationLinkListener listener) {
		testCommunicationLinkListener = listener;
		commandId = CMD_TEST_COMMUNICATION_LINK;
		try {
			// A round trip with no payload of interest. Status 0x9000 alone counts as success.
			sendCommand(commandBuilder.buildGetSerialPacket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void waitCard(BasicReaderListeners.WaitCardType waitCardType,
			String title, String timeout, int nTimeout,
			BasicReaderListeners.WaitingCardListener listener) {
		waitingCardListener = listener;
		commandId = CMD_WAITING_CARD;
		try {
			// Both waitCard overloads wait up to 60000 ms at the transport level, whatever value
			// is encoded into the packet. While waiting, progress codes arrive through
			// receiveResponse and go to onProgressMsg.
			sendCommandWithTimeout(commandBuilder.buildWaitCardWithScreenPacket(waitCardType, title, timeout, nTimeout),
					60000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void waitCard(BasicReaderListeners.WaitCardType waitCardType,
			String title, String message, String chinese, String english, int time,
			BasicReaderListeners.WaitingCardListener listener) {
		waitingCardListener = listener;
		commandId = CMD_WAITING_CARD;
		try {
			// The bilingual texts and time are encoded by buildWaitCardBilingualPacket. The final
			// reply is decoded from FF4E, just as for the other overload.
			sendCommandWithTimeout(commandBuilder.buildWaitCardBilingualPacket(waitCardType, title, message, chinese, english, time),
					60000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Combines the two status bytes into a 16-bit word, passes anything other than 0x9000 to
	 * handleError, and otherwise decodes the data for the command named by commandId. Branches
	 * that find a malformed payload mostly report 0x13 through handleError, which comes back to
	 * the same command's listener because commandId is unchanged.
	 */
	public void handleResponse(BasicResponsePacket responsePacket) {
		if (logEnabled) {
			Log.e(LOG_TAG, "SW1:"
					+ Integer.toHexString(responsePacket.getSw1() & 0x00FF)
					+ " SW2:" + Integer.toHexString(responsePacket.getSw2() & 0x00FF));
		}
		// Each status byte is masked with 0xFF before combining so the signed byte value is
		// undone. For example, sw1 = (byte) 0x90 is -112 but masks to 0x90, and 0x90 * 0x100 +
		// 0x00 = 0x9000.
		int sw = (responsePacket.getSw1() & 0x00FF) * 0x0100
				+ (responsePacket.getSw2() & 0x00FF);
		if (sw != 0x9000) {
			handleError(sw);
		} else {
			if (logEnabled) {
				Log.e(LOG_TAG, "mCommandId=" + commandId);
			}
			if (commandId == CMD_RESET_DEVICE) {
				if(null != resetDeviceListener)
					resetDeviceListener.onResetDeviceSucc();
			}
			else if (commandId == CMD_GET_DEVICE_CAPABILITY) {
				parseDeviceCapability(responsePacket.getData());
			}
			else if (commandId == CMD_GET_DATE_TIME) {
				if(null != getDateTimeListener) {
					try {
						String datetime = new String(responsePacket.getData(),"US-ASCII");
						getDateTimeListener.onGetDateTimeSucc(datetime);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
						getDateTimeListener.onError(0x13, MPosResultCode.getDescription(0x13));
					}
				}
			}
			else if (commandId == CMD_SET_DATE_TIME) {
				if(null != setDateTimeListener)
					setDateTimeListener.onSetDateTimeSucc();
			}
			else if (commandId == CMD_GET_DEVICE_INFO) {
				if(null != getDeviceInfoListener) {
					MPosDeviceInfo deviceInfo = this.parseDeviceInfo(responsePacket.getData());
					// A reply without a usable FF1C skips the check and succeeds. Otherwise the
					// device's code must equal the one given to getDeviceInfo. For example, with
					// 0x05 requested, FF1C = 05 succeeds and FF1C = 06 gives onError(0x02) with
					// its fixed text.
					if(deviceInfo.manufacturerCode == null) {
						getDeviceInfoListener.onGetDeviceInfoSucc(deviceInfo);
					}else {
						if(deviceInfo.manufacturerCode != null && deviceInfo.manufacturerCode == manufacturerCode) {
							getDeviceInfoListener.onGetDeviceInfoSucc(deviceInfo);
						}else{
							getDeviceInfoListener.onError(0x02, "厂商代码错");
						}
					}
				}
			}
			else if (commandId == CMD_SET_TERMINAL_INFO) {
				if(null != setTerminalInfoListener)
					setTerminalInfoListener.onSetTerminalInfoSucc();
			}
			else if (commandId == CMD_TEST_COMMUNICATION_LINK) {
				if(null != testCommunicationLinkListener)
					testCommunicationLinkListener.onTestCommunicationLinkSucc();
			}
			else if (commandId == CMD_CHECK_IC_CARD_ON) {
				if(null != checkICCardOnListener)
					checkICCardOnListener.onCheckICCardOnSucc(true);
			}
			else if (commandId == CMD_WAITING_CARD) {
				if(null != waitingCardListener) {
					if(responsePacket.getData() != null){
						Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV waitCardResultTlv=cards.get("FF4E");
						if(null!=waitCardResultTlv){
							// FF4E must hold exactly one byte. 0x02 means IC card, 0x01 magnetic
							// stripe and 0x04 RF card; any other value is reported as 0x13.
							if(1!=waitCardResultTlv.getLength()) {
								waitingCardListener.onError(0x13, MPosResultCode.getDescription(0x13));
							}else{
								byte cardtype=waitCardResultTlv.getValueBytes()[0];
								if(0x02==cardtype){
									waitingCardListener.onWaitingCardSucc(BasicReaderListeners.CardType.IC_CARD);
								}else if(0x01==cardtype){
									waitingCardListener.onWaitingCardSucc(BasicReaderListeners.CardType.MAGNETIC_CARD);
								}else if(0x04==cardtype){
									waitingCardListener.onWaitingCardSucc(BasicReaderListeners.CardType.RF_CARD);
								}else{
									waitingCardListener.onError(0x13, MPosResultCode.getDescription(0x13));
								}
							}
						}else{
							waitingCardListener.onError(0x13, MPosResultCode.getDescription(0x13));
							handleError(0x13);
						}
					}else {
						handleError(0x13);
					}
				}
			}
			else if (commandId == CMD_WAITING_CARD_UNPLUG) {
				if(null != waitingCardUnplugListener)
					waitingCardUnplugListener.onWaitingCardUnplugSucc();
			}
			else if (commandId == CMD_POWER_UP_IC_CARD) {
				if(null != powerUpICCardListener) {
					String atr="";
					if(responsePacket.getData() != null){
						Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
						// When data is present, the FF4F bytes are turned into hex ATR text. With
						// no data, the listener receives an empty string.
						atr=ByteUtils.byte2hex(cards.get("FF4F").getValueBytes());
					}
					powerUpICCardListener.onPowerUpICCardSucc(atr);
				}
			}
			else if (commandId == CMD_POWER_DOWN_IC_CARD) {
				if(null != powerDownICCardListener) {
					powerDownICCardListener.onPowerDownICCardSucc();
				}
			} else if (commandId == CMD_SEND_APDU) {
				if(null != sendAPDUListener) {
					if(responsePacket.getData() != null){
						Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
						// The raw FF4D bytes are passed on unchanged as the card's response.
						sendAPDUListener.onSendAPDUSucc(cards.get("FF4D").getValueBytes());
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_CLEAR_SCREEN_AND_BACKLIGHT_OFF) {
				if(null != clearScreenAndBackLightOffListener)
					clearScreenAndBackLightOffListener.onClearScreenAndBackLightOffSucc();
			} else if (commandId == CMD_SET_BACKLIGHT_LEVEL) {
				if(null != setBackLightLevelListener)
					setBackLightLevelListener.onSetBackLightLevelSucc();
			} else if (commandId == CMD_BACKLIGHT_OFF) {
				if(null != backLightOffListener)
					backLightOffListener.onBackLightOffSucc();
			} else if (commandId == CMD_BACKLIGHT_ON) {
				if(null != backLightOnListener)
					backLightOnListener.onBackLightOnSucc();
			} else if (commandId == CMD_CLEAR_SCREEN) {
				if(null != clearScreenListener)
					clearScreenListener.onClearScreenSucc();
			}else if (commandId == CMD_DISPLAY_LINES) {
				if(null != displayLinesListener)
					displayLinesListener.onDisplayLinesSucc();
			}else if (commandId == CMD_DISPLAY_LINES_ALT) {
				if(null != displayLinesListener)
					displayLinesListener.onDisplayLinesSucc();
			} else if (commandId == CMD_BEEP) {
				if(null != beepListener)
					beepListener.onBeepSucc();
			} else if (commandId == CMD_GET_DEVICE_KEYBOARD) {
				if(null != getDeviceKeyBoardListener){
					byte[] data = responsePacket.getData();
					MPosKeyBoardData keyBoardData = new MPosKeyBoardData();
					if(data!=null){
						Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV cardTlv=cards.get("FF31");
						// The first byte of FF31 decides which key was pressed: 0x0D sets the
						// confirm flag, 0x1B sets the cancel flag, and any other value is treated
						// as a timeout.
						if(0X0D==cardTlv.getValueBytes()[0]){
							//确认
							keyBoardData.setInputConfirm(true);
						}else if(0X1B==cardTlv.getValueBytes()[0]){
							//取消
							keyBoardData.setInputCancle(true);
						}else{
							//超时
							keyBoardData.setTimeOut(true);
						}
						getDeviceKeyBoardListener.onGetDeviceKeyBoardSucc(keyBoardData);
					}else{
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_SET_USER_DATA) {
				if(null != setUserDataListener)
					setUserDataListener.onSetUserDataSucc();
			} else if (commandId == CMD_GET_USER_DATA) {
				byte[] data = responsePacket.getData();
				String batchNo = "";
				try {
					if(data != null){
						Hashtable<String, BERTLV> packetTlv = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV ff02Tlv = packetTlv.get("FF02");
						BERTLV ff2dTlv = packetTlv.get("FF2D");
						BERTLV ff52Tlv = packetTlv.get("FF52");
						BERTLV ff51Tlv = packetTlv.get("FF51");
						BERTLV ff53Tlv = packetTlv.get("FF53");
						BERTLV df01Tlv = packetTlv.get("DF01");

						// batchTace is the string given to getUserDataListener: the batch number
						// followed by the trace number when FF2D is present. For example, batch
						// "000001" and trace "000123" give "000001000123". With only FF02 present,
						// it is just the trace.
						String traceNo = "";
						String batchTace = "";
						if(ff02Tlv!=null) {
							traceNo = new String(ff02Tlv.getValueBytes(),"US-ASCII");
							batchTace = traceNo;
						}
						if(ff2dTlv!=null) {
							batchNo = new String(ff2dTlv.getValueBytes(),"US-ASCII");
							batchTace = batchNo+traceNo;
						}
						String merchantName = "";
						if(ff52Tlv!=null) {
							// The merchant name is decoded as GB2312, while the other text tags
							// are US-ASCII. DF01 is kept as raw bytes for the taximeter data.
							merchantName = new String(ff52Tlv.getValueBytes(),"GB2312");
						}
						String merchantNo = "";
						if(ff51Tlv!=null) {
							merchantNo = new String(ff51Tlv.getValueBytes(),"US-ASCII");
						}
						String terminalNo = "";
						if(ff53Tlv!=null) {
							terminalNo = new String(ff53Tlv.getValueBytes(),"US-ASCII");
						}
						byte[] taximeterData = df01Tlv != null ? df01Tlv.getValueBytes() : null;

						UserData userData = new UserData();
						userData.setBatchNo(batchNo);
						userData.setTraceNo(traceNo);
						userData.setMerchantNo(merchantNo);
						userData.setMerchantName(merchantName);
						userData.setTaximeterData(taximeterData);
						userData.setTerminalNo(terminalNo);

						// When both user-data listeners are set, both are notified. The taximeter
						// listener receives the full UserData, while the other gets only the
						// joined batch-and-trace string.
						if(null != getTaximeterDataListener)
							getTaximeterDataListener.onGetTaximeterDataSucc(userData);

						if(null != getUserDataListener)
							getUserDataListener.onGetUserDataSucc(batchTace);
					}else{
						handleError(0x13);
					}
				} catch (Exception e) {
				}
			}
			else if (commandId == CMD_LIGHT_ON) {
				if(null != lightOnListener)
					lightOnListener.onLightOnSucc();
			} else if (commandId == CMD_LIGHT_OFF) {
				if(null != lightOffListener)
					lightOffListener.onLightOffSucc();
			} else if (commandId == CMD_GET_DEVICE_ELECTRICITY) {
				byte[] data = responsePacket.getData();
				// Starts at BAD_BATTERY, so an FF54 byte outside 0 to 5 keeps that level. For
				// example, 3 maps to NORMAL_BATTERY.
				BasicReaderListeners.DeviceElectricity deviceElectricity = BasicReaderListeners.DeviceElectricity.BAD_BATTERY;
				if(data != null){
					Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV cardTlv=cards.get("FF54");
					if(null==cardTlv || null==cardTlv.getValueBytes() || 1!=cardTlv.getValueBytes().length) {
						handleError(0x13);
					}else{
						byte ds=cardTlv.getValueBytes()[0];
						if(0==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.BAD_BATTERY;
						}else if(1==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.NEED_CHARGE;
						}else if(2==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.LOW_BATTERY;
						}else if(3==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.NORMAL_BATTERY;
						}else if(4==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.HIGH_BATTERY;
						}else if(5==ds){
							deviceElectricity = BasicReaderListeners.DeviceElectricity.FULL_BATTERY;
						}
					}
				}else{
					handleError(0x13);
				}
				if(getDeviceElectricityListener != null)
					getDeviceElectricityListener.onGetDeviceElectricitySucc(deviceElectricity);
			} else if (commandId == CMD_PRINT_RESERVED_1) {

			} else if (commandId == CMD_LOAD_X509_CRT) {
				if(null != loadX509CrtListener)
					loadX509CrtListener.onLoadX509CrtSucc();
			} else if (commandId == CMD_REQUEST_RSA_PIN) {
				// FF48 carries the returned bytes, and FF78 carries a decimal class number as
				// text, which Integer.parseInt reads. For example, FF78 holding the ASCII text "2"
				// gives 2.
				Hashtable<String, BERTLV> hts = TlvUtils.parseTLV(responsePacket.getData());
				BERTLV rsadata = hts.get("FF48");
				BERTLV cls = hts.get("FF78");
				String classify = "";
				if(cls != null) {
					classify = new String(cls.getValueBytes());
				}
				if(null != requestRSAPinListener)
					requestRSAPinListener.onRequestRSAPinSucc(rsadata.getValueBytes(),Integer.parseInt(classify));
			} else if (commandId == CMD_GET_PRINT_STATE) {
				byte[] data = responsePacket.getData();

				// Starts at PRINT_NORMAL. FF37 values 0 to 6 select a state, and any other value
				// keeps the default.
				BasicReaderListeners.PrintState printState = BasicReaderListeners.PrintState.PRINT_NORMAL;
				if(data!=null){
					Hashtable<String, BERTLV> cards = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV cardTlv=cards.get("FF37");
					if(null==cardTlv || null==cardTlv.getValueBytes() || 1!=cardTlv.getValueBytes().length) {
						handleError(0x13);
					}else{
						byte ds=cardTlv.getValueBytes()[0];
						if (0 == ds) {
							printState = BasicReaderListeners.PrintState.PRINT_NORMAL;
						} else if (1 == ds) {
							printState = BasicReaderListeners.PrintState.OUT_OF_PAPER;
						} else if (2 == ds) {
							printState = BasicReaderListeners.PrintState.PRINT_BUSY;
						} else if (3 == ds) {
							printState = BasicReaderListeners.PrintState.NOT_RESPONSE;
						} else if (4 == ds) {
							printState = BasicReaderListeners.PrintState.PRINT_ERROR;
						} else if (5 == ds) {
							printState = BasicReaderListeners.PrintState.LOW_BATTERY;
						} else if (6 == ds) {
							printState = BasicReaderListeners.PrintState.NO_BATTERY;
						}
					}
				}else {
					handleError(0x13);
				}
				if(getPrintStateListener != null)
					getPrintStateListener.onGetPrintStateSucc(printState);
			} else if (commandId == CMD_PRINT_RESERVED_2) {

			} else if (commandId == CMD_PRINT) {
				if(null != printListener)
					printListener.onPrintSucc();
			} else if (commandId == CMD_PRINT_RESERVED_3) {

			} else if (commandId == CMD_WRITE_REVERSAL) {
				if(null != writeReversalListener)
					writeReversalListener.onWriteReversalSucc();
			} else if (commandId == CMD_READ_REVERSAL) {
				parseReversal(responsePacket.getData());
			} else if (commandId == CMD_CLEAR_REVERSAL) {
				if(null != clearReversalListener)
					clearReversalListener.onClearReversalSucc();
			} else if (commandId == CMD_ADD_AID) {
				if(null != addAidListener)
					addAidListener.onAddAidSucc();
			} else if (commandId == CMD_SET_AID_VERSION) {
				if(null != setAidVersionListener)
					setAidVersionListener.onSetAidVersionSucc();
			} else if (commandId == CMD_SET_PUB_KEY_VERSION) {
				if(null != setPubKeyVersionListener)
					setPubKeyVersionListener.onSetPubKeyVersionSucc();
			} else if (commandId == CMD_CLEAR_AIDS) {
				if(null != clearAidsListener)
					clearAidsListener.onClearAidsSucc();
			} else if (commandId == CMD_DELETE_AID) {
				if(null != deleteAidListener)
					deleteAidListener.onDeleteAidSucc();
			} else if (commandId == CMD_ADD_PUB_KEY) {
				// If addPubKey set the plain listener, it gets a bare success. Otherwise the
				// cipher listener receives the FF36 value, or null when FF36 is absent.
				if(null != addPubKeyListener) {
					addPubKeyListener.onAddPubKeySucc();
				}else if(addPubKeyCipherListener != null) {
					Hashtable<String, BERTLV> hts = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV rsadata = hts.get("FF36");
					byte[] simplata = null;
					if(rsadata != null) {
						simplata = rsadata.getValueBytes();
					}
					addPubKeyCipherListener.onAddPubKeyCipherSucc(simplata);
				}
			} else if (commandId == CMD_DELETE_PUB_KEY) {
				if(null != deletePubKeyListener)
					deletePubKeyListener.onDeletePubKeySucc();
			} else if (commandId == CMD_CLEAR_PUB_KEYS) {
				if(null != clearPubKeysListener)
					clearPubKeysListener.onClearPubKeysSucc();
			} else if (commandId == CMD_SET_TLV) {
				if(null != setTLVListener)
					setTLVListener.onSetTLVSucc();
			} else if (commandId == CMD_CONFIG_DOL) {
				if(null != configDolListener)
					configDolListener.onConfigDolSucc();
			} else if (commandId == CMD_GET_DOL_DATA) {
				if(null != getDolDataListener)
					getDolDataListener.onGetDolDataSucc(responsePacket.getData());
			} else if (commandId == CMD_DELETE_OFFLINE_FLOW) {
				// deleteOfflineFlowListener is called without a null check, so deleteOfflineFlow
				// must have stored it. The same applies to the delete-all branch below.
				deleteOfflineFlowListener.onDeleteOfflineFlow();
			} else if (commandId == CMD_DELETE_ALL_OFFLINE_FLOW) {
				deleteAllOfflineFlowListener.onDeleteAllOfflineFlow();
			} else if (commandId == CMD_GET_OFFLINE_FLOW_NUM) {
				if(null == responsePacket.getData()) {
					handleError(0x13);
				}else {
					Hashtable<String, BERTLV> cold = TlvUtils.parseTLV(responsePacket.getData());
					if(cold == null || cold.get("FF77") == null) {
						handleError(0x13);
					}else {
						// The FF77 bytes are turned into hex text and then read as a decimal
						// number, so each byte's two hex digits serve as decimal digits. For
						// example, bytes 0x00 0x12 become "0012" and then 12.
						String s = ByteUtils.byte2hex(cold.get("FF77").getValueBytes());
						getOfflineFlowNumListener.onGetOfflineFlowNum(Integer.parseInt(s));
					}
				}
			} else if (commandId == CMD_QPBOC_START) {
				if(null != qpbocStartListener) {
					if(null == responsePacket.getData()) {
						handleError(0x13);
					}else {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						BERTLV ff56Tlv = tlvs.get("FF56");
						BERTLV ff03Tlv = tlvs.get("FF03");
						BERTLV track2Tlv = tlvs.get("57");
						BERTLV panseriTlv = tlvs.get("5F34");

						// The QPBOC result is the single FF71 byte: 0x00 offline approve, 0x01
						// offline refuse, 0x02 go online, 0xFD (compared as -0x03) payoff, and
						// 0xFF (-0x01) failure. Java bytes are signed, which is why the literals
						// are negative.
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							BasicReaderListeners.QpbocStartTrade result = BasicReaderListeners.QpbocStartTrade.FAILURE;
							if(tlv.getValueBytes()[0] == 0x00) {
								result = BasicReaderListeners.QpbocStartTrade.OFFLINE_APPROVE;
							}else if(tlv.getValueBytes()[0] == 0x01) {
								result = BasicReaderListeners.QpbocStartTrade.OFFLINE_REFUSE;
							}else if(tlv.getValueBytes()[0] == 0x02){
								result = BasicReaderListeners.QpbocStartTrade.TURN_ONLINE;
							}else if(tlv.getValueBytes()[0] == -0x03) {
								result = BasicReaderListeners.QpbocStartTrade.TURN_PAYOFF;
							}else if(tlv.getValueBytes()[0] == -0x01){
								result = BasicReaderListeners.QpbocStartTrade.FAILURE;
							}else{
								if(tlv.getValueBytes()[0] == -0x01) {
									handleError(0x15);
								}else {
									handleError(0x13);
								}
							}
							// The remaining fields fall back to defaults when their tags are
							// absent. The PAN comes from FF56 as hex. FF03 and tag 57 are decoded
							// with the platform default charset and passed in the track2 and
							// track3 positions. The PAN sequence from 5F34 defaults to "000".
							String pan = ff56Tlv!=null&&ff56Tlv.getValueBytes()!=null ? ByteUtils.byte2hex(ff56Tlv.getValueBytes()) :"";
							String track2 = ff03Tlv != null && ff03Tlv.getValueBytes() != null ? new String(ff03Tlv.getValueBytes()) : "";
							String track3 = track2Tlv != null && track2Tlv.getValueBytes() != null ? new String(track2Tlv.getValueBytes()) : "";
							String panSeri = panseriTlv != null && panseriTlv.getValueBytes() != null ? new String(panseriTlv.getValueBytes()) : "000";

							qpbocStartListener.onQpbocStartSucc(result,pan, track2, track3, panSeri);
						}
					}
				}
			} else if (commandId == CMD_READ_OFFLINE_FLOW) {
				// The outer tags of the offline record give the PAN (FF03 as text), the amount
				// (9F02 as hex), the expiry (5F24 as hex), the PAN sequence (5F34 as text) and the
				// user data (DF03 as bytes). FF74 holds a nested TLV block that is read below.
				if(null == responsePacket.getData()) {
					handleError(0x13);
				}else {
					Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
					if(tlvs != null) {
						BERTLV ff74 = tlvs.get("FF74");
						BERTLV panTlv = tlvs.get("FF03");
						BERTLV expireDateTlv = tlvs.get("5F24");
						BERTLV serviceCodeTlv = tlvs.get("9F02");
						BERTLV panSeriTlv = tlvs.get("5F34");
						BERTLV FF79Tlv = tlvs.get("DF03");

						MPosQpbocReadFlowResult result = new MPosQpbocReadFlowResult();
						if(ff74.getValueBytes() != null) {
							Hashtable<String, BERTLV> ffcold = TlvUtils.parseTLV(responsePacket.getData());
							result.setFlowData(ff74.getValueBytes());

							// The FF74 value is itself TLV-encoded and is parsed a second time to
							// get the date 9A, the time 9F21 and the currency code 5F2A. Each is
							// hex text, or an empty string when absent. The whole FF74 value is
							// also kept as flowData.
							Hashtable<String, BERTLV> tlvs9F90 = TlvUtils.parseTLV(ffcold.get("FF74").getValueBytes());

							String postDate = "";
							String postTime = "";

							if(tlvs9F90.containsKey("9A") && tlvs9F90.get("9A") != null
									&& tlvs9F90.get("9A").getValueBytes() != null) {
								postDate = ByteUtils.byte2hex(tlvs9F90.get("9A").getValueBytes());
							}

							if(tlvs9F90.containsKey("9F21") && tlvs9F90.get("9F21") != null
									&& tlvs9F90.get("9F21").getValueBytes() != null) {
								postTime = ByteUtils.byte2hex(tlvs9F90.get("9F21").getValueBytes());
							}
							if(tlvs9F90.containsKey("5F24")
									&& tlvs9F90.get("5F24").getValueBytes() != null) {
								ByteUtils.byte2hex(tlvs9F90.get("5F24").getValueBytes());
							}
							String moneyCode = tlvs9F90.containsKey("5F2A")
									&& tlvs9F90.get("5F2A").getValueBytes() != null
									? ByteUtils.byte2hex(tlvs9F90.get("5F2A").getValueBytes()) : "";
							result.setPostDate(postDate);
							result.setPostTime(postTime);
							result.setMoneyCode(moneyCode);
						}
						if(panTlv != null && panTlv.getValueBytes() != null) {
							result.setPan(new String(panTlv.getValueBytes()));
						}
						if(serviceCodeTlv != null && serviceCodeTlv.getValueBytes() != null) {
							result.setAmount(ByteUtils.byte2hex(serviceCodeTlv.getValueBytes()));
						}
						if(expireDateTlv != null && expireDateTlv.getValueBytes() != null) {
							result.setCardExpireDate(ByteUtils.byte2hex(expireDateTlv.getValueBytes()));
						}

						if(panSeriTlv != null && panSeriTlv.getValueBytes() != null) {
							result.setPanSerial(new String(panSeriTlv.getValueBytes()));
						}
						if(FF79Tlv != null && FF79Tlv.getValueBytes() != null) {
							result.setUserData(FF79Tlv.getValueBytes());
						}
						readOfflineFlowListener.onReadOfflineFlowSucc(result);
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_START_EMV_TRADE) {
				if(null != startEmvTradeListener) {
					MPosSelectApplicationResult result = new MPosSelectApplicationResult();
					if(null == responsePacket.getData()) {
						handleError(0x13);
					}else {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							// A result byte of 0xA0 (compared as -0x60) means success. If FF71 is
							// the only tag, the result is SELECT_COMPLETE, otherwise
							// SELECT_MANUAL; for example, a reply with FF71 plus one more tag has
							// two keys and gives SELECT_MANUAL. 0xFE gives IC_CARD_FALLBACK.
							// Candidate AIDs are set to null in every case.
							if(tlv.getValueBytes()[0] == -0x60) {
								if(tlvs.keySet().size() == 1) {
									result.setResult(MPosSelectApplicationResult.SelectApplication.SELECT_COMPLETE);
									result.setAids(null);
								}else {
									result.setResult(MPosSelectApplicationResult.SelectApplication.SELECT_MANUAL);
									result.setAids(null);
								}
								startEmvTradeListener.onStartEmvTradeSucc(result);
							}else if(tlv.getValueBytes()[0] == -0x02){
								result.setResult(MPosSelectApplicationResult.SelectApplication.IC_CARD_FALLBACK);
								result.setAids(null);
								startEmvTradeListener.onStartEmvTradeSucc(result);
							}else if(tlv.getValueBytes()[0] == -0x01){
								handleError(0x15);
							}else {
								handleError(0x13);
							}
						}
					}
				}
			} else if (commandId == CMD_FINAL_SELECT) {
				// Final selection decodes FF71 with exactly the same rules as the start-trade
				// branch above and reports through finalSelectListener.
				if(null != finalSelectListener) {
					MPosSelectApplicationResult result = new MPosSelectApplicationResult();
					if(null == responsePacket.getData()) {
						handleError(0x13);
					}else {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							if(tlv.getValueBytes()[0] == -0x60) {
								if(tlvs.keySet().size() == 1) {
									result.setResult(MPosSelectApplicationResult.SelectApplication.SELECT_COMPLETE);
									result.setAids(null);
								}else {
									result.setResult(MPosSelectApplicationResult.SelectApplication.SELECT_MANUAL);
									result.setAids(null);
								}
								finalSelectListener.onFinalSelectSucc(result);
							}else if(tlv.getValueBytes()[0] == -0x02){
								result.setResult(MPosSelectApplicationResult.SelectApplication.IC_CARD_FALLBACK);
								result.setAids(null);
								finalSelectListener.onFinalSelectSucc(result);
							}else if(tlv.getValueBytes()[0] == -0x01){
								handleError(0x15);
							}else {
								handleError(0x13);
							}
						}
					}
				}
			} else if (commandId == CMD_EMV_PROCESS) {
				if(null != emvProcessListener) {
					MPosEMVProcessResult result = new MPosEMVProcessResult();
					if(null == responsePacket.getData()) {
						handleError(0x13);
					}else {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							if(tlv.getValueBytes()[0] == -0x60) {
								if(responsePacket.getData() != null) {
									BERTLV authTlv = tlvs.get("FF6C");
									MPosEMVProcessResult.CardHolderAuthentication authentication;
									// On 0xA0, the cardholder verification method comes from one
									// FF6C byte: 0x00 no online PIN, 0x01 online PIN, 0x02 offline
									// PIN, 0x05 credential. Any other value reports 0x13 and
									// continues with a null method.
									if(authTlv == null || authTlv.getValueBytes() == null || authTlv.getValueBytes().length != 1) {
										handleError(0x13);
										authentication = null;
									}else if(authTlv.getValueBytes()[0] == 0x00) {
										authentication = MPosEMVProcessResult.CardHolderAuthentication.WITHOUT_ONLINE_PIN;
									}else if(authTlv.getValueBytes()[0] == 0x01) {
										authentication = MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH;
									}else if(authTlv.getValueBytes()[0] == 0x02) {
										authentication = MPosEMVProcessResult.CardHolderAuthentication.OFFLINE_PIN_AUTH;
									}else if(authTlv.getValueBytes()[0] == 0x05) {
										authentication = MPosEMVProcessResult.CardHolderAuthentication.CREDENTIAL_AUTH;
									}else {
										handleError(0x13);
										authentication = null;
									}
									BERTLV panTlv = tlvs.get("FF03");
									BERTLV track2Tlv = tlvs.get("57");
									// Tag 57 is kept both as GBK-decoded text and as hex. A
									// decoding failure in these optional card fields is ignored
									// and leaves the field unset.
									if(track2Tlv != null && track2Tlv.getValueBytes() != null) {
										try {
											String track2Cipher = ByteUtils.byte2hex(track2Tlv.getValueBytes());
											result.setTrack2(new String(track2Tlv.getValueBytes(), "gbk"));
											result.setTracke2Cipher(track2Cipher);
										} catch (Exception e) {
										}
									}
									BERTLV holderNameTlv = tlvs.get("5F20");
									if(holderNameTlv != null && holderNameTlv.getValueBytes() != null) {
										try {
											result.setCardHolderName(new String(holderNameTlv.getValueBytes(), "gbk"));
										} catch (Exception e) {
										}
									}
									BERTLV expireDateTlv = tlvs.get("5F24");
									if(expireDateTlv != null && expireDateTlv.getValueBytes() != null) {
										try {
											String expireDate = new String(expireDateTlv.getValueBytes(), "gbk");
											// Only the first four characters of the 5F24 text are
											// kept. A shorter value throws inside the try and
											// leaves the expiry unset.
											result.setExpireData(expireDate != null ? expireDate.substring(0, 4) : expireDate);
										} catch (Exception e) {
										}
									}
									BERTLV panSerialTlv = tlvs.get("5F34");
									if(panSerialTlv != null && panSerialTlv.getValueBytes() != null) {
										try {
											result.setPanSerial(new String(panSerialTlv.getValueBytes(), "gbk"));
										} catch (Exception e) {
										}
									}
									// A missing PAN reports 0x13 and ends processing of this
									// response.
									if(panTlv == null) {
										handleError(0x13);
										return;
									}
									String pan;
									try {
										pan = new String(panTlv.getValueBytes(), "US-ASCII");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										handleError(0x13);
										pan = null;
									}
									result.setAuthentication(authentication);
									result.setPan(pan);
									emvProcessListener.onEMVProcessSucc(result);
								}else {
									handleError(0x13);
								}
							}else if(tlv.getValueBytes()[0] == -0x02){
								// A 0xFE result is delivered as a success whose only field set is
								// IC_FALL_BACK; the PAN and track data stay unset.
								result.setAuthentication(MPosEMVProcessResult.CardHolderAuthentication.IC_FALL_BACK);
								emvProcessListener.onEMVProcessSucc(result);
							}else if(tlv.getValueBytes()[0] == -0x01){
								handleError(0x15);
							}else {
								handleError(0x13);
							}
						}
					}
				}
			} else if (commandId == CMD_EMV_CONTINUE_TRADE) {
				if(null != emvContinueTradeListener) {
					MPosEMVContinueTradeResult result = new MPosEMVContinueTradeResult();
					if(null == responsePacket.getData()) {
						handleError(0x13);
					}else {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							// Continue-trade results: 0x00 approve and 0x02 online request both
							// need FF56, and 0x01 denial needs nothing more. 0xA0 and unknown
							// values give 0x13, and 0xFF gives 0x15.
							if(tlv.getValueBytes()[0] == 0x00) {
								MPosEMVContinueTradeResult.EMVContinueTradeOption option = MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE;
								BERTLV dolTlv = tlvs.get("FF56");
								if(dolTlv != null && dolTlv.getValueBytes() != null) {
									// 去掉首字节后的DOL数据
									byte[] dol = new byte[dolTlv.getValueBytes().length - 1];
									// The first FF56 byte is dropped for dol, while dolWithTag
									// keeps the full value. For example, a 10-byte value gives a
									// 9-byte dol. The online-request branch and the completion
									// branch trim the value in the same way.
									System.arraycopy(dolTlv.getValueBytes(), 1, dol, 0, dolTlv.getValueBytes().length - 1);
									result.setOption(option);
									result.setDolWithTag(dolTlv.getValueBytes());
									result.setDol(dol);
									emvContinueTradeListener.onEMVContinueTradeSucc(result);
								}else {
									handleError(0x13);
								}
							}else if(tlv.getValueBytes()[0] == 0x01) {
								result.setOption(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL);
								emvContinueTradeListener.onEMVContinueTradeSucc(result);
							}else if(tlv.getValueBytes()[0] == 0x02) {
								MPosEMVContinueTradeResult.EMVContinueTradeOption option = MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST;
								BERTLV dolTlv = tlvs.get("FF56");
								if(dolTlv != null && dolTlv.getValueBytes() != null) {
									byte[] dol = new byte[dolTlv.getValueBytes().length - 1];
									System.arraycopy(dolTlv.getValueBytes(), 1, dol, 0, dolTlv.getValueBytes().length - 1);
									result.setOption(option);
									result.setDol(dol);
									result.setDolWithTag(dolTlv.getValueBytes());
									emvContinueTradeListener.onEMVContinueTradeSucc(result);
								}else {
									handleError(0x13);
								}
							}else if(tlv.getValueBytes()[0] == -0x60) {
								handleError(0x13);
							}else if(tlv.getValueBytes()[0] == -0x01) {
								handleError(0x15);
							}else {
								handleError(0x13);
							}
						}
					}
				}
			} else if (commandId == CMD_EMV_COMPLETE) {
				if(null != emvCompleteListener) {
					MPosEMVCompleteResult result = new MPosEMVCompleteResult();
					if(responsePacket.getData() != null) {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV tlv = tlvs.get("FF71");
						if(tlv == null || tlv.getValueBytes() == null || tlv.getValueBytes().length != 1) {
							handleError(0x13);
						}else {
							// Completion: 0x00 approve and 0x01 denial both require FF56, trimmed
							// as in continue-trade. Any other FF71 value is delivered as a
							// successful IC_TRADE_FAILED result rather than as an error.
							if(tlv.getValueBytes()[0] == 0x00) {
								MPosEMVCompleteResult.AC ac = MPosEMVCompleteResult.AC.AC_APPROVE;
								BERTLV dolTlv = tlvs.get("FF56");
								if(dolTlv != null && dolTlv.getValueBytes() != null) {
									byte[] dol = new byte[dolTlv.getValueBytes().length - 1];
									System.arraycopy(dolTlv.getValueBytes(), 1, dol, 0, dolTlv.getValueBytes().length - 1);
									result.setAc(ac);
									result.setResponDOL(dol);
									result.setResponDOLWithTag(dolTlv.getValueBytes());
									emvCompleteListener.onEMVCompleteSucc(result);
								}else {
									handleError(0x13);
								}
							}else if(tlv.getValueBytes()[0] == 0x01) {
								MPosEMVCompleteResult.AC ac = MPosEMVCompleteResult.AC.AC_DENIAL;
								BERTLV dolTlv = tlvs.get("FF56");
								if(dolTlv != null && dolTlv.getValueBytes() != null) {
									byte[] dol = new byte[dolTlv.getValueBytes().length - 1];
									System.arraycopy(dolTlv.getValueBytes(), 1, dol, 0, dolTlv.getValueBytes().length - 1);
									result.setAc(ac);
									result.setResponDOL(dol);
									result.setResponDOLWithTag(dolTlv.getValueBytes());
									emvCompleteListener.onEMVCompleteSucc(result);
								}else {
									handleError(0x13);
								}
							}else {
								result.setAc(MPosEMVCompleteResult.AC.IC_TRADE_FAILED);
								emvCompleteListener.onEMVCompleteSucc(result);
							}
						}
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_EMV_STOP) {
				if(null != emvStopListener)
					emvStopListener.onEMVStopSucc();
			} else if (commandId == CMD_LOAD_TRACK_KEY) {
				if(null != loadTrackKeyListener)
					loadTrackKeyListener.onLoadTrackKeySucc();
			} else if (commandId == CMD_LOAD_PIN_KEY) {
				if(null != loadPinKeyListener)
					loadPinKeyListener.onLoadPinKeySucc();
			} else if (commandId == CMD_LOAD_MAC_KEY) {
				if(null != loadMacKeyListener)
					loadMacKeyListener.onLoadMacKeySucc();
			} else if (commandId == CMD_LOAD_SESSION_KEY) {
				if(null != loadSessionKeyListener)
					loadSessionKeyListener.onLoadSessionKeySucc();
			} else if (commandId == CMD_CALC_MAC) {
				if(null != calcMacListener) {
					if(responsePacket.getData() != null) {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						// The MAC is the raw FF0E value. A reply without data or without FF0E
						// reports 0x13.
						BERTLV macTlv = tlvs.get("FF0E");
						if(macTlv != null) {
							calcMacListener.onCalcMacSucc(macTlv.getValueBytes());
						}else {
							handleError(0x13);
						}
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_INPUT_PIN) {
				// Either PIN listener enables decoding. inputPin's listener receives only the FF07
				// value. yjInputPin clears inputPinListener before sending, so its listener is
				// reached and also receives the FF40 value, which must be present.
				if(null != inputPinListener || null != yjInputPinListener) {
					if(responsePacket.getData() != null) {
						Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(responsePacket.getData());
						BERTLV pinTlv = tlvs.get("FF07");
						BERTLV randomTlv = tlvs.get("FF40");
						if(pinTlv != null) {
							if(inputPinListener != null) {
								inputPinListener.onInputPinSucc(pinTlv.getValueBytes());
							}else if(randomTlv != null && yjInputPinListener != null) {
								yjInputPinListener.onInputPinSucc(pinTlv.getValueBytes(), randomTlv.getValueBytes());
							}
						}else {
							handleError(0x13);
						}
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_GET_TRACK_DATA_CIPHER) {
				// Both track-data ids decode through parseTrackDataCipher. Which listener hears
				// the result is decided there from the listener fields, not from the command id.
				parseTrackDataCipher(responsePacket.getData());
			} else if (commandId == CMD_GET_TRACK_DATA) {
				parseTrackDataCipher(responsePacket.getData());
			} else if (commandId == CMD_GET_TRACK_DATA_PLAIN) {
				parseTrackDataPlain(responsePacket.getData());
			} else if (commandId == CMD_GET_PAN_CIPHER) {
				parsePanCipher(responsePacket.getData());
			} else if (commandId == CMD_GET_PAN) {
				parsePan(responsePacket.getData());
			} else if (commandId == CMD_GET_TRACK_DATA_PLAIN) {
				parseTrackDataPlain(responsePacket.getData());
			} else if (commandId == CMD_QUERY_KEY_INFO) {
				if(null != querryKeyInfoListener) {
					if(responsePacket.getData().length > 0) {
						// A first data byte other than 0xFF means a master key exists, and that
						// byte is passed along. 0xFF means there is none. Empty data reports 0x13.
						if(-1 != responsePacket.getData()[0]) {
							querryKeyInfoListener.onQuerryKeyInfoSucc(BasicReaderListeners.QuerryMasterKeyResult.HAS_MATERKEY,
									responsePacket.getData()[0]);
						}else {
							querryKeyInfoListener.onQuerryKeyInfoSucc(BasicReaderListeners.QuerryMasterKeyResult.NO_MASTERKEY,
									null);
						}
					}else {
						handleError(0x13);
					}
				}
			} else if (commandId == CMD_ACQUIRE_TERMINAL_AUTHEN_DATA) {
				if(null != acquireTerminalAuthenDataListener)
					acquireTerminalAuthenDataListener.onAcquireTerminalAuthenDataSucc(responsePacket.getData());
			} else if (commandId == CMD_DISPATCH_SERVER_AUTHEN_DATA) {
				if(null != dispatchServerAuthenDataListener)
					dispatchServerAuthenDataListener.onDispatchServerAuthenDataSucc();
			} else if (commandId == CMD_ACQUIRE_KEY_LOAD_REQUEST_DATA) {
				if(null != acquireKeyLoadRequestDataListener)
					acquireKeyLoadRequestDataListener.onAcquireKeyLoadRequestDataSucc(responsePacket.getData());
			} else if (commandId == CMD_UPDATE_MASTER_KEY) {
				if(null != updateMasterKeyListener)
					updateMasterKeyListener.onUpdateMasterKeySucc();
			} else if (commandId == CMD_UPDATE_MASTER_KEY_ALT) {
				if(updateMasterKeyListener != null)
					updateMasterKeyListener.onUpdateMasterKeySucc();
			} else if (commandId == CMD_LOAD_MASTER_KEY) {
				// Success is reported only when a listener is set and the reply carries data.
				// Otherwise nothing is called.
				if(loadMasterKeyListener != null && responsePacket.getData() != null) {
					TlvUtils.parseTLV(responsePacket.getData());
					loadMasterKeyListener.onLoadMasterKeySucc();
				}
			} else if (commandId == CMD_NEG_255) {
				if(null != enterFirmwareUpdateModeListener)
					enterFirmwareUpdateModeListener.onEnterFirmwareUpdateModeSucc();
			} else if (commandId == CMD_CREATE_KEY_PAIR) {
				// The FF78 value is passed on as hex text. createKeyPairListener is called without
				// a null check, so createKeyPair must have stored it.
				if(null != responsePacket.getData()) {
					Hashtable<String, BERTLV> cold = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV bertlv = cold.get("FF78");
					createKeyPairListener.onCreateKeyPairListtener(ByteUtils.byte2hex(bertlv.getValueBytes()));
				}
			} else if (commandId == CMD_GET_CIPHER_DATA) {
				// FF73 supplies the result. A reply without data or without FF73 produces no
				// callback at all, so the caller gets neither success nor error.
				if(null != responsePacket.getData()) {
					Hashtable<String, BERTLV> cold = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV liv = cold.get("FF73");
					if(null != liv)
						getCipherDataListener.onGetCipherData(liv.getValueBytes());
				}
			} else if (commandId == CMD_PACK_AND_ENC_DATA) {
				if(null != responsePacket.getData()) {
					Hashtable<String, BERTLV> cold = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV liv = cold.get("FF73");
					if(null != liv)
						packAndEncDataListener.onPackAndEncData(liv.getValueBytes());
				}
			}else if (commandId == CMD_WAIT_FOR_INPUT_DATA) {
				// FF31 is decoded as US-ASCII into the entered text, and an absent tag gives an
				// empty string. A reply with no data produces no callback.
				if(null != responsePacket.getData()) {
					Hashtable<String, BERTLV> cold = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV liv = cold.get("FF31");
					String liveData = "";
					try {
						if(null != liv)
							liveData = new String(liv.getValueBytes(),"US-ASCII");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						liveData = "";
					}
					waitForInputDataListener.onWaitForInputDataSucc(liveData);
				}
			}else if (commandId == CMD_LOAD_QR_CODE_PUBLIC_KEY) {
				if(loadQrCodePublicKeyListener != null)
					loadQrCodePublicKeyListener.onLoadQrCodePublicKeySucc();
			}else if (commandId == CMD_CREATE_QR_CODE_IMAGE) {
				if(createQrCodeImageListener != null)
					createQrCodeImageListener.onCreateQrCodeImageSucc();
			} else if (commandId == CMD_GET_SIGN_IMAGE) {
				if(null != responsePacket.getData()) {
					Hashtable<String, BERTLV> tlv = TlvUtils.parseTLV(responsePacket.getData());
					BERTLV rd = tlv.get("FF35");
					// The signature image is the raw FF35 value.
					getSignImageListener.onGetSignImageSucc(rd.getValueBytes());
				}
			}
			else if (commandId == CMD_NEG_ONE) {
				// The pass-through command returns the whole reply data as hex text without TLV
				// parsing. No callback is made if the data is null.
				if(null != responsePacket.getData()) {
					String cipher = ByteUtils.byte2hex(responsePacket.getData());
					sendCommandListener.onSendCommandSucc(cipher);
				}
			}else if (commandId == CMD_GET_SIGNATURE_DATA) {
				parseSignatureData(responsePacket.getData());
			}else if (commandId == CMD_GET_RANDOM_CODE) {
				// FF40 is returned as hex text, or as an empty string if the tag is missing. A
				// reply with no data is reported directly to this listener with a fixed text
				// rather than through handleError.
				if(null != getRandomCodeListener) {
					if(null == responsePacket.getData()) {
						getRandomCodeListener.onError(0x13, "tlv解析错误");
					}else {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						String key = "";
						if(htlvs!=null&&htlvs.containsKey("FF40")) {
							key = ByteUtils.byte2hex(htlvs.get("FF40").getValueBytes());
						}
						getRandomCodeListener.onGetRandomCodeSucc(key);
					}
				}
			}else if (commandId == CMD_ENCRYPT_PIN) {
				if(null != encryptPinDataListener) {
					// Like the random-code branch, an empty reply goes straight to this listener.
					// Otherwise FF07 is returned as hex text, or as an empty string if absent.
					if(null == responsePacket.getData()) {
						encryptPinDataListener.onError(0x13, "tlv解析错误");
					}else {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						String pincode = "";
						if(htlvs!=null&&htlvs.containsKey("FF07")) {
							pincode = ByteUtils.byte2hex(htlvs.get("FF07").getValueBytes());
						}
						encryptPinDataListener.onEncryptPinSucc(pincode);
					}
				}
			}else if (commandId == CMD_ACTIVE_M1_CARD) {
				if(null != activeM1CardListener) {
					String atrData = "";
					String sak = "";
					String snData = "";
					if(null != responsePacket.getData()) {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						if(htlvs!=null&&htlvs.containsKey("DF30")) {
							atrData = ByteUtils.byte2hex(htlvs.get("DF30").getValueBytes());
						}
						if(htlvs!=null&&htlvs.containsKey("DF31")) {
							sak = ByteUtils.byte2hex(htlvs.get("DF31").getValueBytes());
						}
						if(htlvs!=null&&htlvs.containsKey("DF32")) {
							snData = ByteUtils.byte2hex(htlvs.get("DF32").getValueBytes());
						}
					}
					activeM1CardListener.onActiveM1CardSucc(atrData,sak,snData);
				}
			}else if (commandId == CMD_AUTH_M1_CARD) {
				if(null != authM1CardListener) {
					authM1CardListener.onAuthM1CardSucc();
				}
			}else if (commandId == CMD_READ_M1_CARD_DATA) {
				// The block content from DF38 is returned as hex text here, while the secure read
				// branch below returns the same tag as raw bytes.
				if(null != readM1CardDataListener) {
					String snData = "";
					if(null != responsePacket.getData()) {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						if(htlvs!=null&&htlvs.containsKey("DF38")) {
							snData = ByteUtils.byte2hex(htlvs.get("DF38").getValueBytes());
						}
					}
					readM1CardDataListener.onReadM1CardDataSucc(snData);
				}
			}else if (commandId == CMD_WRITE_M1_CARD_DATA) {
				if(null != writeM1CardDataListener) {
					writeM1CardDataListener.onWriteM1CardDataSucc();
				}
			}else if (commandId == CMD_ADD_DATA_TO_M1_CARD) {
				if(null != addDataToM1CardListener) {
					addDataToM1CardListener.onAddDataToM1CardSucc();
				}
			}else if (commandId == CMD_SUB_DATA_FROM_M1_CARD) {
				if(null != subDataFromM1CardListener) {
					subDataFromM1CardListener.onSubDataFromM1CardSucc();
				}
			}else if (commandId == CMD_COPY_DATA_FROM_M1_CARD) {
				if(null != copyDataFromM1CardListener) {
					copyDataFromM1CardListener.onCopyDataFromM1CardSucc();
				}
			}else if (commandId == CMD_POWER_OFF_W1_CARD) {
				if(null != powerOffW1CardListener) {
					powerOffW1CardListener.onPowerOffW1CardSucc();
				}
			}else if (commandId == CMD_SECURE_READ_M1_CARD_DATA) {
				if(null != secureReadM1CardDataListener) {
					byte[] snData = null;
					if(null != responsePacket.getData()) {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						if(htlvs!=null&&htlvs.containsKey("DF38")) {
							snData = htlvs.get("DF38").getValueBytes();
						}
					}
					secureReadM1CardDataListener.onSecureReadM1CardDataSucc(snData);
				}
			}else if (commandId == CMD_SECURE_WRITE_M1_CARD_DATA) {
				// secureWriteM1CardDataListener is called without a null check, so
				// secureWriteM1CardData must have stored it before the reply.
				secureWriteM1CardDataListener.onSecureWriteM1CardDataSucc();
			}else if (commandId == CMD_ENCRYPT_DATA_BY_MPOS) {
				// Encryption and decryption replies both carry their output in FF10 as raw bytes,
				// or null when the tag is absent.
				if(null != encryptDataByMposListener) {
					byte[] snData = null;
					if(null != responsePacket.getData()) {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						if(htlvs!=null&&htlvs.containsKey("FF10")) {
							snData = htlvs.get("FF10").getValueBytes();
						}
					}
					encryptDataByMposListener.onEncryptDataByMposSucc(snData);
				}
			}else if (commandId == CMD_DECRYPT_DATA_BY_MPOS) {
				byte[] snData = null;
				if(null != decryptDataByMposListener) {
					if(null != responsePacket.getData()) {
						Hashtable<String, BERTLV> htlvs = TlvUtils.parseTLV(responsePacket.getData());
						if(htlvs!=null&&htlvs.containsKey("FF10")) {
							snData = htlvs.get("FF10").getValueBytes();
						}
					}
					decryptDataByMposListener.onDecryptDataByMposSucc(snData);
				}
			}
		}
	}

	/**
	 * dolType selects which data list buildGetDataPacket asks for. The reply data is handed over
	 * unparsed.
	 */
	public synchronized void getDolData(DOLType dolType,
			BasicReaderListeners.GetDolDataListener listener) {
		getDolDataListener = listener;
		commandId = CMD_GET_DOL_DATA;
		try {
			sendCommand(commandBuilder.buildGetDataPacket(dolType));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list is encoded against dolType by buildSetDataPacket. The reply only acknowledges the
	 * configuration.
	 */
	public synchronized void configDol(DOLType dolType,
			List list,
			BasicReaderListeners.ConfigDolListener listener) {
		configDolListener = listener;
		commandId = CMD_CONFIG_DOL;
		try {
			sendCommand(commandBuilder.buildSetDataPacket(dolType,list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Not synchronized, unlike the other request methods, and it sets commandId before the
	 * listener. It waits 6000 ms, and the reply's FF07 value is returned as hex text.
	 */
	public void encryptPin(EncryptPinData pinData,
			BasicReaderListeners.EncryptPinDataListener listener) {
		commandId = CMD_ENCRYPT_PIN;
		encryptPinDataListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildEncryptPinPacket(pinData), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of the four key loads has its own builder and command id. They all read parameter as a
	 * LoadKeyParameter and only acknowledge success.
	 */
	public synchronized void loadMacKey(
			LoadKeyParameter parameter,
			final BasicReaderListeners.LoadMacKeyListener listener) {
		loadMacKeyListener = listener;
		commandId = CMD_LOAD_MAC_KEY;
		try {
			sendCommand(commandBuilder.buildLoadKeyFourthPacket(parameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void loadPinKey(
			LoadKeyParameter parameter,
			final BasicReaderListeners.LoadPinKeyListener listener) {
		loadPinKeyListener = listener;
		commandId = CMD_LOAD_PIN_KEY;
		try {
			sendCommand(commandBuilder.buildLoadKeyThirdPacket(parameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 装载会话密钥
	 * @param parameter
	 * @param listener
	 */
	public synchronized void loadSessionKey(
			LoadKeyParameter parameter,
			final BasicReaderListeners.LoadSessionKeyListener listener) {
		loadSessionKeyListener = listener;
		commandId = CMD_LOAD_SESSION_KEY;
		try {
			sendCommand(commandBuilder.buildLoadKeyAltPacket(parameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void loadTrackKey(LoadKeyParameter parameter,
			final BasicReaderListeners.LoadTrackKeyListener listener) {
		loadTrackKeyListener = listener;
		commandId = CMD_LOAD_TRACK_KEY;
		try {
			sendCommand(commandBuilder.buildLoadKeyPacket(parameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡授权认证
	 * @param model
	 * @param listener
	 */
	public synchronized void authM1Card(M1CardAuthModel model,
			BasicReaderListeners.AuthM1CardListener listener) {
		// Sent with a 6000 ms wait. The model is encoded by buildM1AuthPacket, and success carries
		// no data.
		commandId = CMD_AUTH_M1_CARD;
		authM1CardListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildM1AuthPacket(model),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算mac
	 * @param calculateMacDataIn
	 * @param listener
	 */
	public synchronized void calcMac(
			MPocCalculateMacDataIn calculateMacDataIn,
			final BasicReaderListeners.CalcMacListener listener) {
		calcMacListener = listener;
		commandId = CMD_CALC_MAC;
		try {
			// The MAC input is encoded by buildCalculateMacPacket. The result returns as the raw
			// FF0E value.
			sendCommand(commandBuilder.buildCalculateMacPacket(calculateMacDataIn));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a structured AID. The byte[] overload sends an AID that is already encoded, through
	 * buildRawWritePacket, under the same command id and listener field.
	 */
	public synchronized void addAid(final MPosAID mPosAID,
			BasicReaderListeners.AddAidListener listener) {
		addAidListener = listener;
		commandId = CMD_ADD_AID;
		try {
			sendCommand(commandBuilder.buildAidPacket(mPosAID));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void addPubKey(
			MPosAddPublicKeyParameter mPosCapkEmv,
			BasicReaderListeners.AddPubKeyListener listener) {
		addPubKeyListener = listener;
		commandId = CMD_ADD_PUB_KEY;
		try {
			// Sends a structured public key. Because addPubKeyListener is set here, a later reply
			// for CMD_ADD_PUB_KEY goes to this listener ahead of any cipher listener.
			sendCommand(commandBuilder.buildAddPublicKeyPacket(mPosCapkEmv));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void finalSelect(MPosCandidateAID candidateAID,
			final BasicReaderListeners.FinalSelectListener listener) {
		finalSelectListener = listener;
		commandId = CMD_FINAL_SELECT;
		try {
			// Sends the chosen candidate AID. The reply is decoded with the same FF71 rules as the
			// start-trade reply.
			sendCommand(commandBuilder.buildCandidateAidPacket(candidateAID));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void emvContinueTrade(
			MPosCardHolderValidResult validResult,
			BasicReaderListeners.EMVContinueTradeListener listener) {
		emvContinueTradeListener = listener;
		commandId = CMD_EMV_CONTINUE_TRADE;
		try {
			// The cardholder verification result is encoded by buildCardHolderResultPacket. The
			// reply chooses between approve, denial and online request.
			sendCommand(commandBuilder.buildCardHolderResultPacket(validResult));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteAid(MPosDeleteAIDParameter mPosAID,
			BasicReaderListeners.DeleteAidListener listener) {
		deleteAidListener = listener;
		commandId = CMD_DELETE_AID;
		try {
			// The deletion parameter is encoded by buildDeleteAidPacket. Success carries no data.
			sendCommand(commandBuilder.buildDeleteAidPacket(mPosAID));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deletePubKey(
			MPosDeletePublicKeyParameter mPosPublicKeyParameter,
			BasicReaderListeners.DeletePubKeyListener listener) {
		deletePubKeyListener = listener;
		commandId = CMD_DELETE_PUB_KEY;
		try {
			sendCommand(commandBuilder.buildDeletePublicKeyPacket(mPosPublicKeyParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void startEmvTrade(MPosEMVStartParameter parameter,
			BasicReaderListeners.StartEmvTradeListener listener) {
		startEmvTradeListener = listener;
		commandId = CMD_START_EMV_TRADE;
		try {
			// Starting an EMV trade waits up to 60000 ms. The reply's FF71 byte decides between
			// complete selection, manual selection, fallback and error.
			sendCommandWithTimeout(commandBuilder.buildEmvStartPacket(parameter), 60000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 输入pin
	 * @param inputPinDataIn
	 * @param listener
	 */
	public synchronized void inputPin(MPosInputPinDataIn inputPinDataIn,
			final BasicReaderListeners.InputPinListener listener) {
		inputPinListener = listener;
		commandId = CMD_INPUT_PIN;
		try {
			// PIN entry waits up to 90000 ms. yjInputPinListener is left as it was, but
			// handleResponse checks inputPinListener first, so this call's listener receives the
			// result.
			sendCommandWithTimeout(commandBuilder.buildInputPinPacket(inputPinDataIn),
					90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void yjInputPin(MPosInputPinDataIn inputPinDataIn,
			final BasicReaderListeners.YJ_InputPinListener listener) {
		yjInputPinListener = listener;
		// Clearing inputPinListener is what lets handleResponse reach yjInputPinListener, because
		// it tries the plain PIN listener first.
		inputPinListener = null;
		commandId = CMD_INPUT_PIN;
		try {
			sendCommandWithTimeout(commandBuilder.buildInputPinPacket(inputPinDataIn),
					90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void emvComplete(
			MPosPBOCOnlineData onlineData,
			final BasicReaderListeners.EMVCompleteListener listener) {
		emvCompleteListener = listener;
		commandId = CMD_EMV_COMPLETE;
		try {
			// The online data is encoded by buildPbocOnlinePacket. The reply's FF71 byte and FF56
			// data are decoded into an MPosEMVCompleteResult.
			sendCommand(commandBuilder.buildPbocOnlinePacket(onlineData));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始QPBOC交易
	 * @param parameter
	 * @param listener
	 */
	public synchronized void qpbocStart(MPosQPBOCStartTradeParameter parameter,
			BasicReaderListeners.QpbocStartListener listener) {
		qpbocStartListener = listener;
		commandId = CMD_QPBOC_START;
		try {
			// Contactless start: a single reply carries the result byte in FF71 together with the
			// PAN and track data, all decoded in handleResponse.
			sendCommand(commandBuilder.buildQpbocStartPacket(parameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param terminalInfo
	 * @param listener
	 */
	public synchronized void setTerminalInfo(MPosTerminalInfo terminalInfo,
			BasicReaderListeners.SetTerminalInfoListener listener) {
		setTerminalInfoListener = listener;
		commandId = CMD_SET_TERMINAL_INFO;
		try {
			// The terminal information is encoded by buildTerminalInfoPacket. Success carries no
			// data.
			sendCommand(commandBuilder.buildTerminalInfoPacket(terminalInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取磁道加密信息
	 * @param trackParameter
	 * @param listener
	 */
	public synchronized void getTrackDataCipher(
			MPosTrackParameter trackParameter,
			BasicReaderListeners.GetTrackDataCipherListener listener) {
		// Sends buildTrackPacket under CMD_GET_TRACK_DATA_CIPHER. The String overload further down
		// uses a different builder and CMD_GET_TRACK_DATA, but both replies decode through
		// parseTrackDataCipher.
		getTrackDataCipherListener = listener;
		getTrackDataListener = null;
		commandId = CMD_GET_TRACK_DATA_CIPHER;
		try {
			sendCommand(commandBuilder.buildTrackPacket(trackParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取磁道加密信息
	 * @param trackParameter
	 * @param listener
	 */
	public synchronized void getTrackData(
			MPosTrackParameter trackParameter,
			BasicReaderListeners.GetTrackDataListener listener) {
		getTrackDataListener = listener;
		// Uses the same command id and packet as getTrackDataCipher. The decoded reply is wrapped
		// in an MposTrackData because parseTrackDataCipher checks getTrackDataListener first.
		commandId = CMD_GET_TRACK_DATA_CIPHER;
		try {
			sendCommand(commandBuilder.buildTrackPacket(trackParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getTrackDataPlain(
			MPosTrackParameter trackParameter,
			BasicReaderListeners.GetTrackDataPlainListener listener) {
		getTrackDataPlainListener = listener;
		// The reply must carry three ASCII tracks in FF0B, FF0C and FF0D, or parseTrackDataPlain
		// reports 0x13.
		commandId = CMD_GET_TRACK_DATA_PLAIN;
		try {
			sendCommand(commandBuilder.buildTrackReadPacket(trackParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getPanCipher(
			PANParameter panParameter,
			BasicReaderListeners.GetPANCipherListener listener) {
		getPANCipherListener = listener;
		commandId = CMD_GET_PAN_CIPHER;
		try {
			// The PAN parameter is encoded by buildPanAltPacket. The reply's FF0F value comes back
			// as hex text.
			sendCommand(commandBuilder.buildPanAltPacket(panParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getPan(
			PANParameter panParameter,
			BasicReaderListeners.GetPANListener listener) {
		getPANListener = listener;
		commandId = CMD_GET_PAN;
		try {
			// The PAN parameter is encoded by buildPanPacket. The reply's FF03 value comes back as
			// ASCII text.
			sendCommand(commandBuilder.buildPanPacket(panParameter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setUserData(UserData userData,
			BasicReaderListeners.SetUserDataListener listener, int timeout) {
		setUserDataListener = listener;
		commandId = CMD_SET_USER_DATA;
		try {
			// timeout is used both inside the packet and as the transport wait passed to
			// sendCommandWithTimeout.
			sendCommandWithTimeout(commandBuilder.buildUserDataPacket(userData, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void updateMasterKey(Byte serverHexFlag,String randomKey,String encrytMaskKey,
			BasicReaderListeners.UpdateMasterKeyListener listener){
		this.updateMasterKeyListener = listener;
		// Uses CMD_UPDATE_MASTER_KEY_ALT, while the byte[] overload uses CMD_UPDATE_MASTER_KEY.
		// Both share updateMasterKeyListener, and both ids lead to onUpdateMasterKeySucc or
		// onError.
		this.commandId = CMD_UPDATE_MASTER_KEY_ALT;
		try {
			sendCommand(this.commandBuilder.buildOnlineResultPacket(serverHexFlag,randomKey, encrytMaskKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void loadMasterKey(Byte index,byte[] data,
			BasicReaderListeners.LoadMasterKeyListener listener){
		this.loadMasterKeyListener = listener;
		// The key index and data are encoded by buildKeyIndexDataPacket. Success is reported only
		// when the reply has data.
		this.commandId = CMD_LOAD_MASTER_KEY;
		try {
			sendCommand(commandBuilder.buildKeyIndexDataPacket(index, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 等待输入数据
	 */
	public synchronized void waitForInputData(String prompt,byte type,byte hasTimeout,byte inputLimit,int timeout,final BasicReaderListeners.WaitForInputDataListener listener){
		waitForInputDataListener = listener;
		// The prompt, input type, timeout flag, length limit and timeout are all encoded in the
		// packet, and the request goes out through sendCommand. The typed text comes back from
		// FF31.
		commandId = CMD_WAIT_FOR_INPUT_DATA;
		try {
			sendCommand(commandBuilder.buildScreenPacket(prompt, type, hasTimeout, inputLimit, timeout));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param qrCodeSn
	 * @param id
	 * @param listener
	 */
	public synchronized void createQrCodeImage(String qrCodeSn, byte id,
			BasicReaderListeners.CreateQrCodeImageListener listener) {
		createQrCodeImageListener = listener;
		// The string and id are encoded by buildSendMessagePacket. The reply only acknowledges.
		commandId = CMD_CREATE_QR_CODE_IMAGE;
		try {
			sendCommand(commandBuilder.buildSendMessagePacket(qrCodeSn, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡安全读数据(以密钥索引方式授权)
	 * @param keyCode
	 * @param index
	 * @param blockNumber
	 * @param listener
	 */
	public synchronized void secureReadM1CardData(String keyCode, int index,
			byte blockNumber,
			BasicReaderListeners.SecureReadM1CardDataListener listener) {
		// Sent with a 6000 ms wait. The block content returns as raw DF38 bytes, or null when the
		// tag or the data is absent.
		commandId = CMD_SECURE_READ_M1_CARD_DATA;
		secureReadM1CardDataListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIssuerKeyPacket(keyCode, index, blockNumber),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * M1卡安全写数据(以密钥索引方式授权)
	 * @param keyCode
	 * @param index
	 * @param blockNumber
	 * @param data
	 * @param listener
	 */
	public synchronized void secureWriteM1CardData(String keyCode, int index,
			byte blockNumber, String data,
			BasicReaderListeners.SecureWriteM1CardDataListener listener) {
		// Sent with a 6000 ms wait. The key code, index, block number and data are all encoded by
		// buildIssuerKeyWithSecretPacket.
		commandId = CMD_SECURE_WRITE_M1_CARD_DATA;
		secureWriteM1CardDataListener = listener;
		try {
			sendCommandWithTimeout(commandBuilder.buildIssuerKeyWithSecretPacket(keyCode, index, blockNumber, data),
					6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setDateTime(String dateTime,
			BasicReaderListeners.SetDateTimeListener listener) {
		setDateTimeListener = listener;
		commandId = CMD_SET_DATE_TIME;
		try {
			// The date-time string goes to buildRawDataPacket as given; its format is not checked
			// here.
			sendCommand(commandBuilder.buildRawDataPacket(dateTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getTrackDataCipher(String key, String value,
			BasicReaderListeners.GetTrackDataCipherListener listener) {
		getTrackDataCipherListener = listener;
		getTrackDataListener = null;
		// This overload sends a key/value pair through buildPinKeyPacket under CMD_GET_TRACK_DATA.
		// The result arrives through onGetTrackDataCipherSucc with the same tag handling as the
		// other track requests.
		commandId = CMD_GET_TRACK_DATA;
		try {
			sendCommand(commandBuilder.buildPinKeyPacket(key, value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void getDeviceKeyBoard(String params,List display,BasicReaderListeners.GetDeviceKeyBoardListener listener,int timeout){
		getDeviceKeyBoardListener = listener;
		commandId = CMD_GET_DEVICE_KEYBOARD;
		try {
			// Shows the display lines and waits up to timeout for a key, with timeout also encoded
			// in the packet. getDeviceKeyBoardLeft differs only in using buildMultiLineLeftPacket.
			sendCommandWithTimeout(commandBuilder.buildMultiLinePacket(params, display, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void displayLines(ArrayList display,boolean loop,int timeout,
			BasicReaderListeners.DisplayLinesListener listener){
		displayLinesListener = listener;
		// Uses CMD_DISPLAY_LINES_ALT, which both handlers treat exactly like CMD_DISPLAY_LINES,
		// and passes the caller's timeout to the transport.
		commandId = CMD_DISPLAY_LINES_ALT;
		try {
			sendCommandWithTimeout(commandBuilder.buildDisplayLinesPacket(display, loop, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void emvProcess(List list,
			BasicReaderListeners.EMVProcessListener listener) {
		emvProcessListener = listener;
		commandId = CMD_EMV_PROCESS;
		try {
			// The list is encoded by buildListQueryPacket. The reply carries the verification
			// method, PAN and card data, which handleResponse decodes.
			sendCommand(commandBuilder.buildListQueryPacket(list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setTlv(List list,
			BasicReaderListeners.SetTLVListener listener) {
		setTLVListener = listener;
		commandId = CMD_SET_TLV;
		try {
			// The TLV list is encoded by buildListDataPacket. Success carries no data.
			sendCommand(commandBuilder.buildListDataPacket(list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLogEnabled(boolean debug) {
		// Only delegates to the base reader. The logEnabled flag read in this class controls the
		// Log calls in handleError, handleResponse and onStart.
		super.setLogEnabled(debug);
	}

	@Override
	public void receiveData(byte[] data) {
		// Replies shorter than two bytes are rejected with 0x13 without being parsed. A null
		// result from parseResponse is reported the same way.
		if (data.length < 2) {
			handleError(0x13);
		} else {
			BasicResponsePacket responsePacket = commandBuilder.parseResponse(data);
			if (responsePacket == null) {
				handleError(0x13);
			} else {
				handleResponse(responsePacket);
			}
		}
	}

	/**
	 * 获取签名图片
	 */
	public synchronized void getSignImage(byte[] image, byte width,BasicReaderListeners.GetSignImageListener listener) {
		getSignImageListener = listener;
		commandId = CMD_GET_SIGN_IMAGE;
		try {
			// image and width are encoded by buildKeyedPacket. The reply's FF35 value bytes are
			// returned.
			sendCommand(commandBuilder.buildKeyedPacket(image, width));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCommand(byte[] data, int timeout,
			BasicReaderListeners.SendCommandListnener listener) {
		// Raw pass-through: the caller's bytes are written unchanged with the given timeout,
		// without going through commandBuilder. Not synchronized. The reply data comes back as hex
		// text.
		commandId = CMD_NEG_ONE;
		sendCommandListener = listener;
		super.sendBytesWithTimeout(data, timeout);
	}

	public synchronized void addAid(final byte[] mPosAID,
			BasicReaderListeners.AddAidListener listener) {
		addAidListener = listener;
		commandId = CMD_ADD_AID;
		try {
			// The pre-encoded AID bytes are wrapped by buildRawWritePacket. Both addAid overloads
			// share CMD_ADD_AID and addAidListener.
			sendCommand(commandBuilder.buildRawWritePacket(mPosAID));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void addPubKeyCipher(
			final byte[] mPosCapkEmv,
			final BasicReaderListeners.AddPubKeyCipherListener listener) {
		// Shares CMD_ADD_PUB_KEY and buildRawDataTwoPacket with addPubKey(byte[]). handleResponse
		// uses the cipher callback only while addPubKeyListener is null.
		addPubKeyCipherListener = listener;
		commandId = CMD_ADD_PUB_KEY;
		try {
			sendCommand(commandBuilder.buildRawDataTwoPacket(mPosCapkEmv));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void addPubKey(
			final byte[] mPosCapkEmv,
			BasicReaderListeners.AddPubKeyListener listener) {
		addPubKeyListener = listener;
		commandId = CMD_ADD_PUB_KEY;
		try {
			// Sends the same raw packet as addPubKeyCipher, but success is reported without the
			// FF36 data.
			sendCommand(commandBuilder.buildRawDataTwoPacket(mPosCapkEmv));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param data
	 * @param listener
	 */
	public synchronized void dispatchServerAuthenData(byte[] data,
			final BasicReaderListeners.DispatchServerAuthenDataListener listener) {
		dispatchServerAuthenDataListener = listener;
		commandId = CMD_DISPATCH_SERVER_AUTHEN_DATA;
		try {
			// The server data is wrapped by buildCommandFPacket. The reply only acknowledges.
			sendCommand(commandBuilder.buildCommandFPacket(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载动态二维码公钥
	 */
	public synchronized void loadQrCodePublicKey(final byte[] publicKey,
			BasicReaderListeners.LoadQrCodePublicKeyListener listener) {
		loadQrCodePublicKeyListener = listener;
		commandId = CMD_LOAD_QR_CODE_PUBLIC_KEY;
		try {
			// The public-key bytes are wrapped by buildFF78Packet. Success carries no data.
			sendCommand(commandBuilder.buildFF78Packet(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setAidVersion(final byte[] version,
			BasicReaderListeners.SetAidVersionListener listener) {
		setAidVersionListener = listener;
		commandId = CMD_SET_AID_VERSION;
		try {
			// The version bytes are wrapped by buildFF69Packet. setPubKeyVersion does the same
			// with buildFF6APacket.
			sendCommand(commandBuilder.buildFF69Packet(version));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setPubKeyVersion(final byte[] version,
			BasicReaderListeners.SetPubKeyVersionListener listener) {
		setPubKeyVersionListener = listener;
		commandId = CMD_SET_PUB_KEY_VERSION;
		try {
			sendCommand(commandBuilder.buildFF6APacket(version));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param data
	 * @param listener
	 */
	public synchronized void updateMasterKey(byte[] data,
			BasicReaderListeners.UpdateMasterKeyListener listener) {
		updateMasterKeyListener = listener;
		// The byte[] overload uses CMD_UPDATE_MASTER_KEY and buildCommandGPacket. Its result
		// shares updateMasterKeyListener with the other overload.
		commandId = CMD_UPDATE_MASTER_KEY;
		try {
			sendCommand(commandBuilder.buildCommandGPacket(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void writeReversal(byte[] data,
			BasicReaderListeners.WriteReversalListener listener) {
		writeReversalListener = listener;
		commandId = CMD_WRITE_REVERSAL;
		try {
			// The reversal bytes are wrapped by buildDataEnvelopePacket. readReversal later
			// returns the stored value from FF5E.
			sendCommand(commandBuilder.buildDataEnvelopePacket(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param first
	 * @param second
	 * @param listener
	 */
	public synchronized void getCipherData(byte[] first,byte[] second,final BasicReaderListeners.GetCipherDataListener listener){
		getCipherDataListener = listener;
		commandId = CMD_GET_CIPHER_DATA;
		try {
			// The two arrays go to buildPairedDataPacket in order. The result is the FF73 value,
			// as in the other overload.
			sendCommand(commandBuilder.buildPairedDataPacket(first, second));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param printList
	 * @param timeout
	 * @param listener
	 */
	public synchronized void printWithTimeout(int density,ArrayList printList, int timeout,
			BasicReaderListeners.PrintListener listener) {
		printListener = listener;
		commandId = CMD_PRINT;
		try {

			// Same request as print: density, list and timeout are used identically, and a build
			// failure is reported as 0xFFF.
			sendCommandWithTimeout(commandBuilder.buildPrintPacket(density,printList), timeout);
		} catch (Exception e) {
			handleError(0xFFF);
			e.printStackTrace();
		}
	}

	public synchronized void requestTaximeterData(
			BasicReaderListeners.GetTaximeterDataListener listener, int timeout) {
		getTaximeterDataListener = listener;
		commandId = CMD_GET_USER_DATA;
		try {
			// Identical to getTaximeterData: type 99, CMD_GET_USER_DATA, and the same timeout for
			// packet and transport.
			sendCommandWithTimeout(commandBuilder.buildPromptPacket(99, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateFirmware(String path, DownloadCallback callback) {
		// Hands the file transfer to the base reader's downloadFile. Progress goes to the
		// DownloadCallback, and commandId and the listeners are left unchanged.
		super.downloadFile(path, callback);
	}

	public synchronized void getDeviceKeyBoardLeft(String params,List display,BasicReaderListeners.GetDeviceKeyBoardListener listener,int timeout){
		getDeviceKeyBoardListener = listener;
		commandId = CMD_GET_DEVICE_KEYBOARD;
		try {
			// Same as getDeviceKeyBoard except for the packet builder. The reply is still decoded
			// from FF31 under CMD_GET_DEVICE_KEYBOARD.
			sendCommandWithTimeout(commandBuilder.buildMultiLineLeftPacket(params, display, timeout), timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receiveResponse(byte[] data) {
		// Intermediate reports are acted on only while a card wait is outstanding. For any other
		// command they are ignored.
		if (commandId == CMD_WAITING_CARD) {
			// 等待刷卡过程中设备上报的提示码
			Dictionary<String, String> messages = new Hashtable<>();
			messages.put("CE01", "\u8bf7\u5237\u5361");
			messages.put("CE02", "\u8bf7\u786e\u8ba4\u5361\u53f7");
			messages.put("CE03", "\u8bf7\u8f93\u5165\u5bc6\u7801");
			messages.put("CE04", "\u4e0d\u652f\u6301\u7684\u6307\u4ee4");
			messages.put("CE05", "\u975e\u6cd5\u53c2\u6570");
			messages.put("CE06", "Data\u57df\u5185\u5bb9\u6709\u8bef");
			messages.put("CE07", "Le\u4e0d\u4e3a0");
			messages.put("CE08", "\u7528\u6237\u64cd\u4f5c\u8d85\u65f6");
			messages.put("CE09", "\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
			messages.put("CE0A", "\u8bf7\u91cd\u5237");
			messages.put("CE10", "\u8bf7\u63d2\u5361");
			messages.put("CE11", "\u8bf7\u5237\u5361\u6216\u63d2\u5165IC\u5361");
			messages.put("CE12", "\u8bf7\u63d2\u5165IC\u5361");
			// The report bytes become upper-case hex and are looked up in the table, so a code
			// such as CE0A matches its key. A code not in the table gives null, which is passed to
			// onProgressMsg. waitingCardListener is used without a null check, so waitCard must
			// have set it.
			waitingCardListener.onProgressMsg(messages.get(StringUtil.bytesToHexString(data, data.length).toUpperCase()));
		}
	}

	@Override
	public RequestPacketBuilder createProtocolHandler() {
		// Called from the commandBuilder field initializer. Returning a different builder here
		// changes both packet building and reply parsing for every request.
		return new RequestPacketBuilder();
	}

	@Override
	public void onStart() {
		// Only logs the send. The listener and commandId set before sending are kept for the
		// reply.
		if (logEnabled) {
			Log.d(LOG_TAG, "Send ok");
		}
	}

	@Override
	public void onStop() {
		// A stop is reported as error code 3 to whichever command commandId names at that moment.
		handleError(3);
	}
}
