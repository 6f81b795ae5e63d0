/*
 * Adapts Controler calls and the raw message channel to the MposDevice and MposTransPin interfaces
 * for one connected terminal. The key, AID and public-key methods each make one Controler call and
 * turn its result into a boolean, a byte array or null. The date methods convert between Date and
 * the terminal's 14-digit yyyyMMddHHmmss text. Parameter reads and writes, including the
 * flow-number counter, all go through one helper owned by this object. The name given at
 * construction, with the current connection mode, decides whether an LCD and PIN keyboard are
 * reported.
 */
package com.mf.mpos.yeepay;

import android.util.Log;

import com.mf.mpos.message.MessageComm;
import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.CommEnum.ICAIDACTION;
import com.mf.mpos.pub.CommEnum.ICPUBLICKEYACTION;
import com.mf.mpos.pub.CommEnum.KEYINDEX;
import com.mf.mpos.pub.CommEnum.MACALG;
import com.mf.mpos.pub.CommEnum.MAINKEYENCRYPT;
import com.mf.mpos.pub.CommEnum.MAINKEYTYPE;
import com.mf.mpos.pub.CommEnum.WORKKEYTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.GetDateTimeResult;
import com.mf.mpos.pub.result.LoadMainKeyResult;
import com.mf.mpos.pub.result.SetDateTimeResult;
import com.yeepay.mpos.support.DeviceParamter;
import com.yeepay.mpos.support.MPosCardReader;
import com.yeepay.mpos.support.MposDevice;
import com.yeepay.mpos.support.MposLCD;
import com.yeepay.mpos.support.MposPrinter;
import com.yeepay.mpos.support.MposStore;
import com.yeepay.mpos.support.MposTransPin;
import com.yeepay.mpos.support.MposWorkingKeyType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MposDevicemf implements MposDevice,MposTransPin{
	private static String TAG="MposDevicemf";
	/**
	 * Each MposDevicemf creates its own helper, so parameter access is tied to this device object
	 * and to the driver's current device.
	 */
	DeviceParamterHelper paramHelper=new DeviceParamterHelper();
	/**
	 * Name of the remote Bluetooth device; the driver passes an empty string for audio
	 * connections. Only its "MP" prefix is examined, in hasLCD and hasPinKeyboard.
	 */
	String bluename;
	public MposDevicemf(String name)
	{
		bluename=name;
	}
	/**
	 * True only when the terminal answers the ADD request with NOERROR; the AID bytes are handed
	 * to Controler as given.
	 */
	public boolean addICCParameter(byte[] paramterdata)
    {
    	return Controler.ICAidManage(ICAIDACTION.ADD, paramterdata).commResult.equals(COMMRET.NOERROR)?true:false;
    }
	
	@Override
	public void addParameter(DeviceParamter key, String value) {
		paramHelper.addParameter(key, value);
	}

	@Override
	public void addParameters(Map Paramter) {
		paramHelper.addParameters(Paramter);
	}

	/**
	 * Success means the public-key ADD call came back with NOERROR.
	 */
	public boolean addPulbicKey(byte[] keydata,byte[] changeCheck)
    {
    	return Controler.ICPublicKeyManage(ICPUBLICKEYACTION.ADD, keydata).commResult.equals(COMMRET.NOERROR)?true:false;
    }
	/**
	 * The MAC covers the whole array because its full length is passed; a null array fails on
	 * data.length before any call is made.
	 */
	public byte[] calMac(byte[] data) {
		return Controler.CalMac(MACALG.EBC, data, data.length).macvalue;
	}
	public boolean clearAllAID(){
		return Controler.ICAidManage(ICAIDACTION.CLEAR, null).commResult.equals(COMMRET.NOERROR)?true:false;
	}
	public boolean clearAllCAPublicKey(byte[] changeCheck)
    {
    	return Controler.ICPublicKeyManage(ICPUBLICKEYACTION.CLEAR, null).commResult.equals(COMMRET.NOERROR)?true:false;
    }
	@Override
	public void destory() {
		
	}

	/**
	 * Closes the link before releasing Controler resources; the driver calls Controler.Init again
	 * before each new connection.
	 */
	public void disconnect()
    {
    	Controler.disconnectPos();      //断开与设备连接
    	Controler.Destory();              // 释放内存资源
    }
	/**
	 * 获取设备内部实时时间
	 */
	public Date getDeviceDate() {
		final  GetDateTimeResult date=Controler.GetDatetime();
		DateFormat  formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		  Date dd = null;
		try {
			// If the terminal's text does not parse, the stack trace is printed and null is
			// returned, so callers must handle a null Date.
			dd = formatter.parse(date.datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dd;
	}
	/**
	 * 获取pos机sn号
	 */
	public String getDeviceSn() {
		return Controler.ReadPosInfo().sn;
	}

	/**
	 * Reads the stored flow number, adds one, stores it back and returns it. If the stored value
	 * is missing or not an integer, the exception is ignored, nothing is stored and 0 is returned.
	 */
	public int getIncreaseFlowNo()
	{
		int seed=0;
		String temString=paramHelper.getParameter(DeviceParamter.DeviceParamFlowNo);
		try{
			seed=Integer.parseInt(temString);
			seed++;
			// Wraps before reaching 999999: a stored "999998" becomes 999999, is reset to 0, and
			// "0" is stored and returned; a stored "41" gives 42.
			if(seed == 999999)
				seed=0;
			paramHelper.addParameter(DeviceParamter.DeviceParamFlowNo, String.valueOf(seed));
		}catch (Exception e) {
		}
		return seed;

	}

	public MposLCD getLCD() {
		return null;
	}

	@Override
	public MPosCardReader getMposCardReader() {
		return new MPosCardReadermf();
	}

	@Override
	public String getParameter(DeviceParamter key) {

		return paramHelper.getParameter(key);
	}
	@Override
	public Map getParameters(List keys) {
	
		return paramHelper.getParameters(keys);
	}
	@Override
	public MposPrinter getPrinter() {
		return null;
	}

	@Override
	public MposStore getStore() {
		return null;
	}
	/**
	 * pos设备是否有液晶屏
	 */
	public boolean hasLCD() {
		// The AUDIO check runs first, so the empty name of an audio device is never examined; a
		// Bluetooth device named "MP..." reports true.
		if(Controler.GetMode()!=CONNECTMODE.AUDIO && bluename.startsWith("MP"))
			return true;
		return false;
	}
	public boolean hasPinKeyboard() {
		if(Controler.GetMode()!=CONNECTMODE.AUDIO && bluename.startsWith("MP"))
			return true;
		return false;
	}

	public boolean hasPrinter() {
		return false;
	}
	 public boolean isAlive()
		{
			return Controler.posConnected();
		}
	/**
	 * masterkey must hold at least 16 bytes: bytes 0-7 and 8-15 become the two halves of a
	 * double-length key at index 0, and a shorter array makes arraycopy throw.
	 */
	public boolean loadMasterKey(byte[] masterkey, byte[] checkValue) {
		byte[] masterLeft=new byte[8];
		byte[] masterRight=new byte[8];
		System.arraycopy(masterkey, 0, masterLeft, 0, 8);
		System.arraycopy(masterkey, 8, masterRight, 0, 8);
		LoadMainKeyResult ret= Controler.LoadMainKey(MAINKEYENCRYPT.KEK_FIXED, KEYINDEX.INDEX0, MAINKEYTYPE.DOUBLE, masterLeft, masterRight, checkValue);
		// Both the transport result and the terminal's load result must succeed; a NOERROR reply
		// with a failed load still returns false.
		if (ret.commResult == COMMRET.NOERROR && ret.loadResult) {
			return true;
		} else {
			return false;
		}
	}
	public byte[] loadMasterKey(byte[] masterkey)
	{
		byte[] masterLeft=new byte[8];
		byte[] masterRight=new byte[8];
		// Sent as a zero-filled buffer; the value returned to the caller is the check value
		// carried back in the result.
		byte[] checkValue=new byte[4];
		System.arraycopy(masterkey, 0, masterLeft, 0, 8);
		System.arraycopy(masterkey, 8, masterRight, 0, 8);
		LoadMainKeyResult ret= Controler.LoadMainKey2(MAINKEYENCRYPT.KEK_FIXED, 
				                                     KEYINDEX.INDEX0, 
				                                     MAINKEYTYPE.DOUBLE, 
				                                     masterLeft, 
				                                     masterRight, 
				                                     checkValue);
		// Only the transport result is checked here, so the returned check value lets the caller
		// compare against an expected one.
		if (ret.commResult == COMMRET.NOERROR ) 
		{
			return ret.checkvalue;
		} else {
			return null;
		}
	}
	@Override
	public boolean loadWorkingKey(MposWorkingKeyType type, byte[] workeykey,byte[] checkValue) {
		// Key use 0x01 covers every working-key type except MAC_KEY, which is sent as 0x02; only
		// the terminal's loadResult is returned.
		byte keyuse=0x01;
		if(MposWorkingKeyType.MAC_KEY==type)
			keyuse=0x02;
		return Controler.LoadWorkKey2(KEYINDEX.INDEX0, WORKKEYTYPE.SIGNALE, keyuse, workeykey, workeykey, checkValue).loadResult;
	}

	@Override
	public void setDeviceDate(Date data) {
		SimpleDateFormat  formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String curd=formatter.format(data);
		// A non-NOERROR result is only logged as a warning; the caller gets no error.
		SetDateTimeResult re=Controler.SetDatetime(curd, 5000);
		if(!re.commResult.equals(COMMRET.NOERROR))
			Log.w(TAG,"setDeviceDate ="+re.commResult.name());
		
	}

	@Override
	public byte[] transPin(byte[] pinKey, byte[] cardNo) {
		// The request carries pinKey then cardNo, in that order, under the fixed message code.
		MessageSend ms=new MessageSend(6693);
		ms.Add(pinKey);
		ms.Add(cardNo);
		MessageRecv msr=MessageComm.blue_comm_prc(ms);
		if(msr.getCommRet()==COMMRET.NOERROR)
		{
			// Returns the first 8 bytes of the reply when the exchange succeeds, otherwise null.
			return msr.readBytes(8);
		}
		return null;
	}

}
