/*
 * Wraps one shared reader core behind a process-wide instance and forwards card-reader requests to
 * it, mostly unchanged: device search, open and close, card waiting, key loading, AID and
 * public-key setup, PIN entry, M1 card access, and PBOC/EMV processing. Results come back through
 * listener callbacks. Some methods first fill a parameter object with fixed values. Others wrap
 * the caller's listener in a helper listener that also receives this instance, and the PBOC start
 * and online-data paths continue from there once a data-object tag list has been configured. The
 * single-string addAid and addPupkey methods block on a latch and then return the isOperationSucc
 * field.
 */
package com.landicorp.android.mpos.reader;

import android.content.Context;
import android.content.SharedPreferences;

import com.landicorp.android.mpos.reader.builder.ParamBuilder;
import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.bluetooth.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.BasicReaderCore;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.M1CardAuthModel;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LandiMPos {
	private Context mContext;
	/**
	 * Shared core taken from BasicReaderCore.getInstance in the constructor; every operation in
	 * this class ends up as a call on it.
	 */
	protected BasicReaderCore basicReader;
	/**
	 * Result flag returned by the blocking addAid(String) and addPupkey(String) once their latch
	 * is released; both methods set it to false themselves when an exception is caught.
	 */
	boolean isOperationSucc;
	protected long mCommandId;
	/**
	 * Replaced on every openDevice call with the same named preferences file, opened with mode 0
	 * (private to the app).
	 */
	SharedPreferences shPreferenece;
	 /**
	  * Single instance handed out by getInstance; it stays null if construction threw, so a later
	  * call tries again.
	  */
	 static LandiMPos mBasicSimpleReader;
	 private  static final String sdkVersion="V1.0.9";
	 /**
	  * Key index 0, used as the MAC key index in calculateMac and as the track key index in
	  * getTrackDataCipher.
	  */
	 private final static byte LOAD_KEY_INDEX=0X00;
	//--------------------------------------------公共接口--------------------------------------------------------------------------------
	public static synchronized LandiMPos getInstance(Context context){
		if(mBasicSimpleReader != null){
			return mBasicSimpleReader;
		}else{
			try{
			mBasicSimpleReader = new LandiMPos(context);
			}catch(Exception e){
				mBasicSimpleReader = null;
			}
			return mBasicSimpleReader;
		}
	}
	/**
	 * 功能描述:构造函数内，进行初始化
	 * @param context
	 */
	private LandiMPos(Context context){
		// Kept so openDevice can reach SharedPreferences later; the same context also initializes
		// the core below.
		mContext = context;
		basicReader = BasicReaderCore.getInstance();
		basicReader.init(context);
	}
	/**
	 * 功能描述: 获取读卡器库版本号
	 */
	protected String getLibVersion(){
		// Reports the reader core's static version string rather than anything held by this class.
		return BasicReaderCore.getSdkVersion();
	}
	
	/**
	 * 功能描述: 设备是否已连接
	 */
	public boolean isConnected(){
		return  basicReader.isConnected();
	}
	/**
	 * 打开设备，非音频通道时记录设备的名称和地址，打开成功后保存
	 * @param mode：通信方式
	 * @param info
	 * @param listener
	 */
	public void openDevice(CommunicationManagerBase.CommunicationMode mode, DeviceInfo info,
			BasicReaderListeners.OpenDeviceListener listener) {
		// The editor is filled here but never committed in this method; it is passed uncommitted
		// to SaveDeviceOnModeOpenListener together with this instance and the caller's listener.
		shPreferenece=mContext.getSharedPreferences("com.landicorp.com",0);
		SharedPreferences.Editor editor=shPreferenece.edit();
		// Enum compareTo compares declaration order, so a nonzero result means any channel other
		// than the audio jack; only those channels store a name and address.
		if(info.getDevChannel().compareTo(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK)!=0)
		{
			editor.putString("MacName", info.getName());
			editor.putString("MacAddress", info.getIdentifier());
		}
			// This overload opens through openDeviceWithMode with the caller's communication mode.
			basicReader.openDeviceWithMode(mode, info,
				new SaveDeviceOnModeOpenListener(this, editor, listener));
	}
	/**
	 * 打开设备，非音频通道时记录设备的名称和地址，打开成功后保存
	 * @param info
	 * @param listener
	 */
	public void openDevice(DeviceInfo info, BasicReaderListeners.OpenDeviceListener listener) {
		// Same preference handling as the mode overload, but the device is opened through
		// connectDevice, which takes no communication mode.
		shPreferenece=mContext.getSharedPreferences("com.landicorp.com",0);
		SharedPreferences.Editor editor=shPreferenece.edit();
		if(info.getDevChannel().compareTo(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK)!=0)
		{
			editor.putString("MacName", info.getName());
			editor.putString("MacAddress", info.getIdentifier());
		}
		basicReader.connectDevice(info,
				new SaveDeviceOnConnectListener(this, editor, listener));
	}
	/**
	 * 搜索设备
	 * @param listener
	 * @param scanBle
	 * @param scanBt
	 * @param timeout
	 */
	public void startSearchDev(
			CommunicationManagerBase.DeviceSearchListener listener,
			boolean scanBle, boolean scanBt, long timeout) {
		// Both scan flags and the timeout go straight to the core; results arrive on the caller's
		// DeviceSearchListener.
		basicReader.searchDevices(listener,
				scanBle, scanBt, timeout);
	}
	/**
	 * 功能描述：停止搜索设备
	 */
	public void stopSearchDev() {
		basicReader.stopSearch();
	}
	
	/**
	 * 功能描述: 获取设备信息
	 * @param listener-监听者
	 */
	public void getDeviceInfo(
			BasicReaderListeners.GetDeviceInfoListener listener)  {
		// The caller's listener is wrapped in SavedDeviceInfoListener with this instance, and a
		// fixed byte argument is passed along with it.
		basicReader.getDeviceInfo(new SavedDeviceInfoListener(this, listener), (byte) 0x0d);
	}
	/**
	 * 关闭设备
	 * @param listener
	 */
	public void closeDevice(BasicReaderListeners.CloseDeviceListener listener) {
		
		// Only registers a close listener on the core; this method issues no separate close
		// command.
		basicReader
				.setCloseDeviceListener(new ClearDeviceOnCloseListener(this, listener));
	}

	/**
	 * 销毁LandiMpos
	 */
	public void destroyDevice(BasicReaderListeners.DestroyDeviceListener listener) {
		// The listener is wrapped in ReleaseOnDestroyListener, which receives this instance.
		basicReader.destroyDevice(new ReleaseOnDestroyListener(this, listener));
		
	}
	/**
	 * 等待卡片
	 * @param cardType
	 * @param amount 
	 * @param otherAmount
	 * @param timeout
	 * @param listener
	 */
	public void waitingCard(BasicReaderListeners.WaitCardType cardType,
			String amount, String otherAmount, int timeout,
			BasicReaderListeners.WaitingCardListener listener)  {
		// Amounts are passed as strings without any check or formatting; doTrade reaches the core
		// through this method.
		basicReader.waitCard(cardType, amount, otherAmount, timeout,listener);
	}
	/**
	 * 取消交易
	 */
	public void cancleTrade() {
		basicReader.cancelTrade();
	}
	/**
	 * QPBOC流程开始接口
	 * @param mPosQpbocStartTradeParameter :QPBOC的参数对象
	 * @param listener
	 */
	public void qpbocStartTrade(MPosQPBOCStartTradeParameter mPosQpbocStartTradeParameter,
			BasicReaderListeners.QpbocStartListener listener) {
		// The QPBOC parameter object is forwarded as built by the caller.
		basicReader.qpbocStart(mPosQpbocStartTradeParameter, listener);
	}
	 
 /**
	 * 激活M1卡
	 * @param listener
	 */
	public void activeM1Card(
			 BasicReaderListeners.ActiveM1CardListener listener) {
		basicReader.activeM1Card(listener);
	}

	/**
	 * 添加AID
	 * @param aid AID数据
	 * @param listener
	 */
	public void AddAid(byte[] aid, BasicReaderListeners.AddAidListener listener) {
		// Prefixes the raw AID bytes with a four-byte all-zero header. The hex-string addAid uses
		// the same header.
		MPosAID mPosAID=ParamBuilder.buildAid(new byte[4], aid);
		basicReader.addAid(mPosAID, listener);
	}

	/**
	 * 在后台线程中逐条添加AID，结果在主线程回调
	 * @param aids 十六进制AID数据
	 * @param listener
	 */
	public void addAid(String[] aids, BasicReaderListeners.AddAidListener listener) {
		// Reading aids.length here means a null array throws on the caller's thread before any
		// thread starts. The AddAidsTask that runs on the new thread receives this instance, the
		// count and the array.
		int count=aids.length;
		new Thread(new AddAidsTask(this, count, aids, listener)).start();
	}

	/**
	 * 添加一条AID，阻塞直到设备返回结果
	 * @param aid 十六进制AID数据
	 * @return 是否成功
	 */
	public boolean addAid(String aid) {
		// Blocks the calling thread until the reader answers. There is no timeout, so a reply that
		// never comes blocks forever. Any exception is printed and false is
		// returned.
		CountDownLatch latch=new CountDownLatch(1);
		try{
			// This listener is the only object given the latch, so the await below returns only
			// when it counts the latch down.
			AddAidResultListener addAidListener=new AddAidResultListener(this, latch);
			// The hex text is converted to bytes and given the same all-zero four-byte header as
			// AddAid.
			byte[] data=ByteUtils.hex2byte(aid);
			MPosAID mPosAID=ParamBuilder.buildAid(new byte[4], data);
			basicReader.addAid(mPosAID, addAidListener);
			latch.await();
		}catch(Exception e){
			e.printStackTrace();
			isOperationSucc=false;
		}
		return isOperationSucc;
	}

	/**
	 * @param index
	 * @param data
	 * @param listener
	 */
	public void addDataToM1Card(int index, byte[] data,
			 BasicReaderListeners.AddDataToM1CardListener listener) {
		// The M1 card methods from here on pass index, data and count arguments straight through
		// to the core with no checks.
		basicReader.addDataToM1Card(index, data, listener);
	}

	/**
	 * 添加公钥
	 * @param pubKey 公钥数据
	 * @param listener
	 */
	public void addPubKey(byte[] pubKey,
			 BasicReaderListeners.AddPubKeyListener listener) {
		MPosAddPublicKeyParameter parameter=new MPosAddPublicKeyParameter();
		// The builder's result replaces the freshly created parameter object; the header is four
		// zero bytes.
		parameter=ParamBuilder.buildPubKey(new byte[4], pubKey);
		basicReader.addPubKey(parameter, listener);
	}

	/**
	 * 在后台线程中逐条添加公钥，结果在主线程回调
	 * @param pubKeys 十六进制公钥数据
	 * @param listener
	 */
	public void addPubKey(String[] pubKeys, BasicReaderListeners.AddPubKeyListener listener) {
		// As with the AID array overload, a null array fails on the caller's thread; otherwise
		// AddPubKeysTask handles the entries on a new thread.
		int count=pubKeys.length;
		new Thread(new AddPubKeysTask(this, count, pubKeys, listener)).start();
	}

	/**
	 * 添加一条公钥，阻塞直到设备返回结果
	 * @param pubKey 十六进制公钥数据
	 * @return 是否成功
	 */
	public boolean addPupkey(String pubKey) {
		// Blocks like addAid(String): there is no timeout, and the result is the isOperationSucc
		// field once the latch is released.
		CountDownLatch latch=new CountDownLatch(1);
		try{
			AddPubKeyResultListener addPubKeyListener=new AddPubKeyResultListener(this, latch);
			MPosAddPublicKeyParameter parameter=new MPosAddPublicKeyParameter();
			byte[] head=new byte[4];
			// Unlike addPubKey(byte[]), which sends an all-zero header, this header has its last
			// byte set to 1, giving bytes 00 00 00 01.
			head[3]=1;
			parameter=ParamBuilder.buildPubKey(head, ByteUtils.hex2byte(pubKey));
			basicReader.addPubKey(parameter, addPubKeyListener);
			latch.await();
		}catch(Exception e){
			e.printStackTrace();
			isOperationSucc=false;
		}
		return isOperationSucc;
	}
   /**
    * 音频适配
    * @param context
    * @param listener
    */
	public void audioAdapter(Context context,
			BasicReaderListeners.AudioAdapterListener listener) {
		// Uses the context passed in here rather than the stored one, and always sends false for
		// the core's flag argument.
		basicReader.initAudioAdapter(context,
				false, listener);
	}

	/**
	 * 停止音频适配
	 */
	public synchronized void stopAudioAdapter() {
		// Shares the instance lock only with getSignImage; no other instance method here is
		// synchronized.
		basicReader.stopAudioAdapter();
	}

	/**
	 * M1卡认证
	 * @param m1CardAuthModel
	 * @param listener
	 */
	public void authM1Card(M1CardAuthModel m1CardAuthModel,
			 BasicReaderListeners.AuthM1CardListener listener) {
		basicReader.authM1Card(m1CardAuthModel, listener);
	}
	/**
	 * 取消开机流程
	 */

	public void breakOpenProcess() {
		// Cancels an open that is still in progress; a finished open is undone through
		// closeDevice.
		basicReader.cancelOpenProcess();
	}

	/**
	 * 计算MAC，使用索引为0的MAC密钥
	 * @param macData MAC数据
	 * @param listener 回调接口
	 */
		public void calculateMac(final byte[] macData,
				final BasicReaderListeners.CalcMacListener listener) {
			MPocCalculateMacDataIn MposCalMacDataIn=new MPocCalculateMacDataIn();
			// The caller supplies only the data; the key index is fixed at LOAD_KEY_INDEX and the
			// manufacturer code at 1.
			MposCalMacDataIn.setMacKeyIndex(LOAD_KEY_INDEX);
			MposCalMacDataIn.setMacDataIn(macData);
			MposCalMacDataIn.setManufacturerCode((byte)0x01);
			basicReader.calcMac(MposCalMacDataIn, listener);
		}
	/**
	 * 加密数据
	 * 
	 * @param keyIndex
	 * @param data
	 * @param algorithmType
	 * @param listener
	 */
	public void cipherData(
			byte keyIndex, byte[] data,byte algorithmType,
			BasicReaderListeners.GetCipherDataListener listener) {
		// A fixed byte is inserted between the data and the caller's algorithm type, so callers
		// cannot choose that argument.
		basicReader.getCipherData(keyIndex, data,(byte)0x06,algorithmType,listener);
	}

	/**
	 * 清除AID
	 * @param listener
	 */
	public void clearAids(final BasicReaderListeners.ClearAidsListener listener) {
		basicReader.clearAids(listener);
	}
	/**
	 * 清除公钥
	 * @param listener
	 */
	public void clearPubKey(final BasicReaderListeners.ClearPubKeysListener listener) {
		// Passes a fixed byte argument ahead of the listener.
		basicReader.clearPubKeys((byte) 0x02, listener);
	}

	/**
	 * @param startIndex
	 * @param count
	 * @param listener
	 */
	public void copyDataFromM1Card(int startIndex, int count,
			 BasicReaderListeners.CopyDataFromM1CardListener listener) {
		basicReader.copyDataFromM1Card(startIndex, count, listener);
	}

	/**
	 * 生成二维码
	 * @param xmlData
	 * @param type
	 * @param listener
	 */
	public void craeteQrcodImage(String xmlData, byte type,
			final BasicReaderListeners.CreateQrCodeImageListener listener) {
		// The XML text and type byte are forwarded unchanged to the core.
		basicReader.createQrCodeImage(xmlData, type, listener);
	}

	/**
	 * 删除离线流水
	 * @param index
	 * @param listener
	 */
	public void deleteAOfflineFlow(int index,
			 BasicReaderListeners.DeleteOfflineFlowListener listener) {
		basicReader.deleteOfflineFlow(index, listener);
	}

	/**
	 * 删除全部离线流水
	 * @param listener
	 */
	public void deleteAllOffilineFlow(final BasicReaderListeners.DeleteAllOfflineFlowListener listener) {
		basicReader.deleteAllOfflineFlow(listener);
	}

	/**
	 * 显示语句
	 * @param row
	 * @param col
	 * @param text
	 * @param isTTS
	 * @param mode
	 * @param listener
	 */
	public void displayLines(int row, int col, String text,
			boolean isTTS, int mode,
			BasicReaderListeners.DisplayLinesListener listener) {
		// Row, column, TTS flag and mode are forwarded as given; no range checks happen here.
		basicReader.displayLines(row, col, text, isTTS, mode ,listener);
	}

	/**
	 * 等待磁条卡、IC卡或非接卡，进度消息转发给resultListener
	 * @param trandeData
	 * @param timeoutSeconds
	 * @param otherAmount
	 * @param resultListener
	 */
	public void doTrade(String trandeData,
			int timeoutSeconds,
			String otherAmount,
			final LandiTradeListener resultListener) {
		// Arguments are reordered for waitingCard: the first string becomes the amount and the
		// timeout moves to fourth place. Magnetic, IC and contactless cards are all accepted, and
		// progress reaches resultListener through WaitingCardProgressForwarder, which also
		// receives this instance.
		waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD, trandeData, otherAmount, timeoutSeconds, 
				new WaitingCardProgressForwarder(this, resultListener));
	}

	/**
	 * 由mpos加密数据
	 * 
	 * @param listener
	 * @param data
	 */
	public void encrypeDataByMpos(
			BasicReaderListeners.EnctyprDataByMposListener listener, byte[] data) {
		basicReader.encryptDataByMpos(listener, data);
	}

	/**
	 * 加密密码
	 * @param data
	 * @param listener
	 */
	public void encryptPin(EncryptPinData data,
			final BasicReaderListeners.EncryptPinDataListener listener) {
		basicReader.encryptPin(data, listener);
	}

	/**
	 * 进入固件升级模式
	 * @param listener
	 */
	public void enterFirmwareUpdateMode(final BasicReaderListeners.EnterFirmwareUpdateModeListener listener) {
		basicReader.enterFirmwareUpdateMode(listener);
	}

	/**
	 * 获取日期时间
	 * @param listener
	 */
	public void getDateTime(final BasicReaderListeners.GetDateTimeListener listener) {
		basicReader.getDateTime(listener);
	}

	/**
	 * 获取设备能力
	 */
	protected void getDeviceCapability(
			 BasicReaderListeners.GetDeviceCapabilityListener listener) {
		basicReader.getDeviceCapability(listener);
	}


	/**
	 * 获取设备电量
	 */
	public void getDeviceElectricity(
			final BasicReaderListeners.GetDeviceElectricityListener listener) {
		basicReader.getDeviceElectricity(listener);
	}


	/**
	 * 获取离线消费流水数量
	 * 
	 * @param listener
	 */
	public void getOfflineFlowNum(
			final BasicReaderListeners.GetOfflineFlowNumListener listener) {
		basicReader.getOfflineFlowNum(listener);
	}

	/**
	 * 获取PAN加密数据
	 * @param listener
	 */
	public void getPANCipher(
			final BasicReaderListeners.GetPANCipherListener listener) {
		// Builds the request with force-swipe 0 and data key index 0, using the key index and
		// other settings fixed below.
		PANParameter mPANParameter=new PANParameter();
		mPANParameter.setManufacturerCode((byte)0x01);
		mPANParameter.setForceSwipe((byte) 0);
		mPANParameter.setDataKeyIndex((byte)0);
		mPANParameter.setManufacturerCode((byte)0x00);
		basicReader.getPanCipher(mPANParameter, listener);
	}
	/**
	 * 获取PAN明文数据
	 * @param listener
	 */
	public void  getPANPlain(final BasicReaderListeners.GetPANListener listener){
		// Differs from getPANCipher by using data key index 1, while keeping manufacturer code 1.
		PANParameter mPANParameter=new PANParameter();
		mPANParameter.setManufacturerCode((byte)0x01);
		mPANParameter.setForceSwipe((byte) 0);
		mPANParameter.setDataKeyIndex((byte)1);
		basicReader.getPan(mPANParameter, listener);
	}
		

	/**
	 * 获取随机数
	 * @param listener
	 */
	public void getRandomCode(final BasicReaderListeners.GetRandomCodeListener listener) {
		basicReader.getRandomCode(listener);
	}

	/**
	 * 获取电子签名
	 * @param data
	 * @param type
	 * @param listener
	 */
	public synchronized void getSignImage(byte[] data, byte type,
			final BasicReaderListeners.GetSignImageListener listener) {
		basicReader.getSignImage(data, type, listener);
	}

	/**
	 * 获取加密后Trackdata
	 * @param listener
	 */
	public void getTrackDataCipher(
			final BasicReaderListeners.GetTrackDataCipherListener listener) {
		// Fixed PAN-cache byte, timeout byte, track key index LOAD_KEY_INDEX (0) and manufacturer
		// code 1; the caller supplies only the listener.
		MPosTrackParameter mPosTrackParameter=new MPosTrackParameter();
		mPosTrackParameter.setPanCache((byte)0x01);
		mPosTrackParameter.setTimeout((byte) 0x60);
		mPosTrackParameter.setTrackKeyIndex(LOAD_KEY_INDEX);
		mPosTrackParameter.setManufacturerCode((byte) 1);
		basicReader.getTrackDataCipher(mPosTrackParameter, listener);
	}

	/**
	 * 获取未加密后Trackdata
	 * @param listener
	 */
	public void getTrackDataPlain(
			final BasicReaderListeners.GetTrackDataPlainListener listener) {
		// Same PAN-cache and timeout bytes as getTrackDataCipher, but key index 1 and no
		// manufacturer code set.
		MPosTrackParameter mPosTrackParameter=new MPosTrackParameter();
		mPosTrackParameter.setPanCache((byte)0x01);
		mPosTrackParameter.setTimeout((byte) 0x60);
		mPosTrackParameter.setTrackKeyIndex((byte)1);
		basicReader.getTrackDataPlain(mPosTrackParameter, listener);
	}
	
	/**
	 * 获取用户数据，type为1时返回设备信息中的clientSN
	 * @param type
	 * @param listener
	 * @param timeout
	 */
	public void getUserData(int type,
			final BasicReaderListeners.GetUserDataListener listener,int timeout) {
		// Type 1 is not sent as a user-data request. It reads device info with byte argument 0
		// through UserDataFromDeviceInfoListener, and the timeout is not passed on in this branch.
		if(type==1){
			basicReader.getDeviceInfo(new UserDataFromDeviceInfoListener(this, listener),(byte)0x00);
		}else{
		  basicReader.getUserData(type, listener, timeout);
		}
		
	}

	/**
	 * 获取出租车数据
	 * @param listener
	 * @param timeout
	 */
	public void getUserData(
			final BasicReaderListeners.GetTaximeterDataListener listener,int timeout) {
         // Despite the overload name, this reads taximeter data; the listener is wrapped in
         // TaximeterDataForwarder with this instance.
         basicReader.getTaximeterData(new TaximeterDataForwarder(this, listener),timeout);
	}

	/**
	 * 输入密码，金额为空时使用全零金额
	 * @param parameter
	 * @param listener
	 */
	public void inputPin(InputPinParameter parameter,
			 BasicReaderListeners.InputPinListener  listener) {
		// Changes the caller's parameter object. A null or empty amount becomes twelve zero
		// digits, which hexStr2Bytes turns into six zero bytes.
		if(parameter.getAmount()==null||parameter.getAmount().equals("")){
        	parameter.setAmount("000000000000"); 
          }
		MPosInputPinDataIn mPosInputPinDataIn=new MPosInputPinDataIn();
		// The first two bytes are fixed at 1 and 0. Only the low 8 bits of the timeout survive the
		// cast, so 200 is sent as byte 0xC8 (-56).
		mPosInputPinDataIn=ParamBuilder.buildInputPin((byte)0x01, (byte) 00,(byte)(int)parameter.getTimeout(), 
				StringUtil.hexStr2Bytes(parameter.getAmount()), parameter.getCardNO());
		basicReader.inputPin(mPosInputPinDataIn, listener);
	}

	/**
	 * 下载MAC密钥
	 * @param masterKeyIndex 主密钥索引
	 * @param key 密钥
	 * @param listener
	 */
	public void loadMacKey(
			Byte masterKeyIndex,byte[] key, final BasicReaderListeners.LoadMacKeyListener listener) {
		// The MAC, PIN, session and track key loaders all build the same parameter: the boxed
		// master key index, the key bytes and key ID 0.
		LoadKeyParameter loadKeyParameter=new LoadKeyParameter();
		loadKeyParameter.setMasterKeyIndex(masterKeyIndex);
		loadKeyParameter.setKey(key);
		loadKeyParameter.setKeyID((byte) 0x00);
		basicReader.loadMacKey(loadKeyParameter, listener);
	}
	
	/**
	 * 下载主密钥<br/>
	 * index: 密钥索引 <br/>
	 * key: 密钥 <br/>
	 */
	public void loadMasterKey(Byte index,byte[] key,
			BasicReaderListeners.LoadMasterKeyListener listener) {
		// Unlike the other key loaders, the index and key go directly to the core without a
		// LoadKeyParameter.
		basicReader.loadMasterKey(index, key, listener);
	}

	/**
	 * 下载PIN密钥
	 * @param masterKeyIndex 主密钥索引
	 * @param key 密钥
	 * @param listener
	 */
	public void loadPinKey(Byte masterKeyIndex,byte[] key,
			final BasicReaderListeners.LoadPinKeyListener listener) {
		LoadKeyParameter loadKeyParameter=new LoadKeyParameter();
		loadKeyParameter.setMasterKeyIndex(masterKeyIndex);
		loadKeyParameter.setKey(key);
		loadKeyParameter.setKeyID((byte) 0x00);
		basicReader.loadPinKey(loadKeyParameter, listener);
	}
	
	
	
	/**
	 * Forwards the raw key bytes to the core's QR-code public key load.
	 */
	public void loadQrcodePubKey(byte[] key,final BasicReaderListeners.LoadQrCodePublicKeyListener listener) {
		    basicReader.loadQrCodePublicKey(key, listener);
	}

	/**
	 * 下载Session密钥 
	 * @param masterKeyIndex 主密钥索引
	 * @param key 密钥
	 * @param listener
	 */
	public void loadSessionKey(Byte masterKeyIndex,byte[] key,
			BasicReaderListeners.LoadSessionKeyListener listener) {
		LoadKeyParameter loadKeyParameter=new LoadKeyParameter();
		loadKeyParameter.setMasterKeyIndex(masterKeyIndex);
		loadKeyParameter.setKey(key);
		loadKeyParameter.setKeyID((byte) 0x00);
		basicReader.loadSessionKey(loadKeyParameter, listener);
	}

	/**
	 * 下载磁道密钥
	 * @param masterKeyIndex 主密钥索引
	 * @param key 密钥
	 * @param listener
	 */
	public void loadTrackKey(Byte masterKeyIndex,byte[] key,
			final BasicReaderListeners.LoadTrackKeyListener listener) {
		LoadKeyParameter loadKeyParameter=new LoadKeyParameter();
		loadKeyParameter.setMasterKeyIndex(masterKeyIndex);
		loadKeyParameter.setKey(key);
		loadKeyParameter.setKeyID((byte) 0x00);
		basicReader.loadTrackKey(loadKeyParameter, listener);
		
	}

	/**
	 * 下载X509证书
	 * @param index
	 * @param key
	 * @param listener
	 */
	public void  loadX509Crt(byte index,byte[] key,
			final BasicReaderListeners.LoadX509CrtListener listener) {
		// Index and certificate bytes are forwarded unchanged.
		basicReader.loadX509Crt(index, key, listener);
	}
	
	/**
	 * 联机数据处理：配置响应DOL后，将发卡行返回的联机数据交给卡片完成交易
	 * @param online_data
	 * @param listener 
	 */
	public void onlineDataProcess(PBOCOnlineData online_data,final PBOCOnlineDataProcessListener listener) {
		// Stays empty here; it is handed to OnlineDataDolConfiguredListener, which continues once
		// the response DOL has been configured.
		final MPosPBOCOnlineData mPosPBOCOnlineData=new MPosPBOCOnlineData();
		// Copies just the authorization response code and the online data into a new object, so
		// the caller's object is passed no further.
		PBOCOnlineData pBOCOnlineData=new PBOCOnlineData();
		pBOCOnlineData.setAuthRespCode(online_data.getAuthRespCode());
		pBOCOnlineData.setOnlineData(online_data.getOnlineData());;
		// These EMV tag strings are sent in list order as the response DOL; changing the list
		// changes which data the later step can read back.
		List<String> dolTags = new ArrayList<String>();
		dolTags.add("9F33");
		dolTags.add("95");
		dolTags.add("9F37");
		dolTags.add("9F1E");
		dolTags.add("9F10");
		dolTags.add("9F26");
		dolTags.add("9F36");
		dolTags.add("82");
		dolTags.add("9F1A");
		dolTags.add("9A");
		basicReader.configDol(DOLType.RESPONSE_DOL, dolTags,
				new OnlineDataDolConfiguredListener(this, listener, pBOCOnlineData, mPosPBOCOnlineData));
	}

	
	/**
	 * 下电IC卡
	 */
	public void powerDownICCard(final BasicReaderListeners.PowerDownICCardListener listener) {
		// Slot 0 is hard-coded; the no-slot powerUpICCard overload also uses slot 0.
		basicReader.powerDownICCard((byte) 0, listener);
	}
	/**
	 * 下电M1卡
	 */
	public void powerDownM1Card(
			final BasicReaderListeners.PowerOffW1CardListener listener) {
		basicReader.powerOffW1Card(listener);
	}
	/**
	 * 上电IC卡
	 */
	public void powerUpICCard(byte slotId,
			BasicReaderListeners.PowerUpICCardListener listener) {
		// This overload lets the caller choose the slot; the other overload sends slot 0.
		basicReader.powerUpICCard(slotId, listener);
	}
	/**
	 * 上电IC卡
	 */
	public void powerUpICCard(BasicReaderListeners.PowerUpICCardListener listener) {
		basicReader.powerUpICCard((byte) 0, listener);
	}
	/**
	 * 打印
	 * @param nSlipIndex 打印xml 模板索引
	 * @param slipValues 需打印基础数据
	 * @param nPrintNum 打印份数
	 * @param listener 
	 */
	public void printSlip(int nSlipIndex, ArrayList slipValues,
			int nPrintNum,  BasicReaderListeners.PrintListener listener) {
		basicReader.print(nSlipIndex, slipValues, nPrintNum, listener);
	}

	/**
	 * 查询密钥信息
	 * @param listener
	 */
	
	public void querryKeyInfo(
			 BasicReaderListeners.QuerryKeyInfoListener listener) {
		// Key information arrives only through the listener; nothing is cached here.
		basicReader.queryKeyInfo(listener);
	}

	/**
	 * 读取离线消费流水
	 * @param index
	 * @param listener
	 */
	public void readAOfflineFlow(int index,
			final BasicReaderListeners.ReadOfflineFlowListener listener) {
		basicReader.readOfflineFlow(index, listener);
	}

	/**
	 * @param startIndex
	 * @param listener
	 */
	public void readDataFormM1Card(int startIndex,
			 BasicReaderListeners.ReadM1CardDataListener listener) {
		basicReader.readM1CardData(startIndex, listener);
	}

	/**
	 * @param timeout
	 * @param tip
	 * @param listener
	 */
	public void requestRSAPin(byte timeout, String tip,
			 BasicReaderListeners.RequestRSAPinListener listener) {
		// The timeout byte and prompt text are forwarded unchanged.
		basicReader.requestRSAPin(timeout, tip, listener);
	}

	/**
	 * @param key
	 * @param startIndex
	 * @param count
	 * @param listener
	 */
	public void secureReadM1CardData(String key, int startIndex,
			byte count,
			BasicReaderListeners.SecureReadM1CardDataListener listener) {
		basicReader.secureReadM1CardData(key, startIndex, count,
				listener);
	}

	/**
	 * @param key
	 * @param startIndex
	 * @param count
	 * @param way
	 * @param listener
	 */
	public void secureWriteM1CardData(String key, int startIndex,
			byte count, String way,
			 BasicReaderListeners.SecureWriteM1CardDataListener listener) {
		basicReader.secureWriteM1CardData(key, startIndex, count, way, listener);
	}


	/**
	 * 发送指令
	 */
	public void sendAPDU(byte mCycleTick, byte[] apdu,
			 BasicReaderListeners.SendAPDUListener listener) {
		// The cycle-tick byte is forwarded as given; the shorter overload below sends 0.
		basicReader.sendAPDU(mCycleTick, apdu, listener);
	}
	/**
	 * 发送指令
	 */
	public void sendAPDU( byte[] apdu,
			 BasicReaderListeners.SendAPDUListener listener) {
		basicReader.sendAPDU((byte)0,apdu, listener);
	}

	/**
	 *  设置用户数据：type为0时设置批次号，为1时设置流水号
	 * @param type
	 * @param way
	 * @param listener
	 * @param timeout
	 */
	public void setUserData(int type, String way ,	BasicReaderListeners.SetUserDataListener listener,int timeout) {
		try{
			UserData data=new UserData();
			// Type 0 fills the batch number and type 1 fills the trace number. Any other type
			// still sends a UserData with neither field set.
			if(type==0){
				data.setBatchNo(way);
				}else if(type==1){
					data.setTraceNo(way);
				}
					basicReader.setUserData(data,listener,timeout);	
		}catch (Exception e) {
		}
	}
	
	/**
	 *  用户信息-出租车数据
	 * @param data
	 * @param listener
	 * @param timeout
	 */
	public void setUserData(UserData data,
			BasicReaderListeners.SetUserDataListener listener, int timeout) {
		try{
			// Sends the caller's UserData object as it stands.
			basicReader.setUserData(data, listener,timeout);
		}catch(Exception e){
		}
	}	

	/**
	 * 开始PBOC处理：配置联机DOL，开始EMV交易，EMV处理后按持卡人认证方式决定是否输入联机密码，
	 * 结果通过startListener的onPBOCStartSuccess返回，出错时通过onError返回。
	 * @param param PBOC参数
	 * @param listener EMV处理结果监听
	 * @param startListener PBOC开始结果监听
	 */
	public void startPBOC(final StartPBOCParam param,
			final BasicReaderListeners.EMVProcessListener listener, final PBOCStartListener startListener) {
		// 创建MPosEMVStartParameter对象
		MPosEMVStartParameter emvParameter = new MPosEMVStartParameter();
		// Copies amount, date, time, transaction type and the contact, contactless and
		// magnetic-card block flags from the caller's parameter.
		emvParameter.setAuthorizedAmount(param.getAuthorizedAmount());
		emvParameter.setDate(param.getDate());
		emvParameter.setForbidContactCard(param.isForbidContactCard());
		emvParameter.setForbidContactlessCard(param
				.isForbidContactlessCard());
		emvParameter.setForbidMagicCard(param.isForbidMagicCard());
		// Force-online is copied only when non-null; otherwise the EMV parameter keeps its own
		// default.
		if(param.getForceOnline()!=null){
			emvParameter.setForceOnline(param.getForceOnline());
		}
		
		emvParameter.setOtherAmount(param.getOtherAmount());
		emvParameter.setTime(param.getTime());
		emvParameter.setTransactionType(param.getTransactionType());

		// 配置Data Object List
		List<String> dolTags = new ArrayList<String>();
		// These twenty EMV tag strings make up the online DOL in this order;
		// PbocDolConfiguredListener receives the EMV parameter and both listeners and drives the
		// remaining steps.
		dolTags.add("9F26");
		dolTags.add("9F27");
		dolTags.add("9F10");
		dolTags.add("9F37");
		dolTags.add("9F36");
		dolTags.add("95");
		dolTags.add("9A");
		dolTags.add("9C");
		dolTags.add("9F02");
		dolTags.add("5F2A");
		dolTags.add("82");
		dolTags.add("9F1A");
		dolTags.add("9F03");
		dolTags.add("9F33");
		dolTags.add("9F34");
		dolTags.add("9F35");
		dolTags.add("9F1E");
		dolTags.add("84");
		dolTags.add("9F09");
		dolTags.add("9F41");
		
		// Chain of steps: configure the DOL, start the EMV trade, run EMV processing, continue the
		// trade, and enter a PIN if one is needed. Any error along the way reaches
		// startListener.onError.
		basicReader.configDol(DOLType.ONLINE_DOL, dolTags,
				new PbocDolConfiguredListener(this, startListener, emvParameter, listener));

	}
	/**
	 * PBOC中断接口
	 * @param listener
	 */
	
	public void PBOCStop(final PBOCStopListener listener){
		// The stop result reaches the caller through PbocStopForwarder, which also receives this
		// instance.
		basicReader.emvStop(new PbocStopForwarder(this, listener));
	}

	/**
	 * @param index
	 * @param data
	 * @param listener
	 */
	public void subDataFromM1Card(int index, byte[] data,
			 BasicReaderListeners.SubDataFromM1CardListener listener) {
		basicReader.subDataFromM1Card(index, data, listener);
	}
	
	/**
	 * 功能描述:更新固件
	 * @param path 固件路径
	 * @param calls 下载回调
	 */
	public void updateFirmware(String path,DownloadCallback calls) {
		// The firmware path goes to the core's downloadFile, and download progress is reported
		// through the DownloadCallback.
		basicReader.downloadFile(path, calls);
	}

	/**
	 * @param index
	 * @param data
	 * @param listener
	 */
	public void writeDataToM1Card(int index, byte[] data,
			 BasicReaderListeners.WriteM1CardDataListener listener) {
		// Index and data go to the core's M1 write unchanged, as in the other M1 methods.
		basicReader.writeM1CardData(index, data, listener);
	}
}
