/*
 * Creates device objects for the Yeepay MposDriver interface by connecting over Bluetooth or audio
 * through the static Controler. Each connection call initialises Controler in its mode, records
 * the caller's listener, connects, and on success replaces the current MposDevicemf and reports it
 * through success; otherwise it reports fail. The constructor installs a Controler-wide listener
 * that forwards a device unplug to whichever event listener was recorded last. The static test
 * method shows sample usage, logging card fields with account and track data masked or reduced to
 * lengths.
 */
package com.mf.mpos.yeepay;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.Controler.IControlerListener;
import com.mf.mpos.util.Misc;
import com.yeepay.mpos.support.DeviceParamter;
import com.yeepay.mpos.support.MposCardInfo;
import com.yeepay.mpos.support.MposCardListener;
import com.yeepay.mpos.support.MposDevice;
import com.yeepay.mpos.support.MposDeviceEventListener;
import com.yeepay.mpos.support.MposDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MposDrivermf implements MposDriver {
	static String TAG="MposDrivermf";
	Context cxt;
	public MposDrivermf(Context context)
	{
		cxt=context;
		initDriver();
		// Controler.listener is static, so constructing another driver replaces this handler for
		// the whole process.
		Controler.listener=new  IControlerListener(){

			@Override
			public void device_Plugin(String arg0) {

			}

			@Override
			public void device_Plugout(String arg0) {
				// Does nothing if the device is unplugged before any connection
				// call has set currentlistener.
				MposDeviceEventListener l=currentlistener;
				if(l!=null)
				{
					l.closed();
				}
			}};	}
	MposDevice current=null;
	Handler mHandler=null;
	/**
	 * Runs a sample Bluetooth connection against a fixed placeholder address; its listener's
	 * success and fail handlers do nothing.
	 */
	public static void test(Context context)
	{
		MposDrivermf mk=new MposDrivermf(context);
		mk.connectionDevice("02:00:00:00:00:01", new MposDeviceEventListener(){
			public void fail(String arg0) {
			}

			public void success(MposDevice arg0) {
			}
			
			
			MposCardListener carlistener=new MposCardListener(){
				public void readCardSuccess(MposCardInfo arg0) {
					Log.v(TAG,"readCardSuccess");
					Log.v(TAG,"isICCard:"+arg0.isICCard());
					Log.v(TAG,"getAccount:"+maskAccount(String.valueOf(arg0.getAccount())));
					Log.v(TAG,"getIcTag55Data:"+describeLength(arg0.getIcTag55Data()));
					Log.v(TAG,"getTrack1Data:"+describeLength(arg0.getTrack1Data()));
					
					Log.v(TAG,"getTrack2Data:"+describeLength(arg0.getTrack2Data()));
					Log.v(TAG,"getTrack3Data:"+describeLength(arg0.getTrack3Data()));
					//以下皆为IC卡数据
					
					
					Log.v(TAG,"getIcAID:"+Misc.hex2asc(arg0.getIcAID()));
					
					Log.v(TAG,"getIcAPPNM:"+arg0.getIcAPPNM());
					Log.v(TAG,"getAccount:"+maskAccount(String.valueOf(arg0.getAccount())));
					Log.v(TAG,"getIcAID:"+Misc.hex2asc(arg0.getIcAID()));
					Log.v(TAG,"getIcAPPLAB:"+arg0.getIcAPPLAB());
					Log.v(TAG,"getIcAPPNM:"+arg0.getIcAPPNM());
					Log.v(TAG,"getIcATC:"+Misc.hex2asc(arg0.getIcATC()));
					Log.v(TAG,"getIcCardSeqNumber:"+arg0.getIcCardSeqNumber());
					Log.v(TAG,"getIcTVR:"+Misc.hex2asc(arg0.getIcTVR()));
					Log.v(TAG,"getIcTSI:"+Misc.hex2asc(arg0.getIcTSI()));
		
					
					
					Log.v(TAG,"getIcTC:"+describeLength(arg0.getIcTC()));
				
				}
				public void emvSecondIssuanceSuccess(MposCardInfo arg0) {
					
				}
				public void inputPinSuccess(MposCardInfo arg0) {
					
				}
				public void failReadCard() {
				}
				public void cancelPinInput() {
				}
				public void cancelReadCard() {
				}
				public void notifyPinInput() {
				}
				public void notifyReadCard() {
				}
				
			};
			
			@Override
			public void closed() {
				Log.v(TAG,"MposDeviceEventListener closed");
			}

			// Requests every listed parameter in one getParameters call and logs each key with its
			// value before returning the map.
			Map readall(MposDevice arg0)
			{
				List keys=new ArrayList();
				keys.add(DeviceParamter.DeviceParamTrmnlNo);  //终端号
				keys.add(DeviceParamter.DeviceParamMerchNo);///商户号
				keys.add(DeviceParamter.DeviceParamBatchNo);//     :批次号
				keys.add(DeviceParamter.DeviceParamFlowNo);//     :流水号
				keys.add(DeviceParamter.DeviceParamSignFlag);//     :交易签到标志
				keys.add(DeviceParamter.DeviceParamSettleFlag); //    :交易结算标志
				keys.add(DeviceParamter.DeviceParamParamterVersion);//    :参数版本号
				keys.add(DeviceParamter.DeviceParamParamterTaskId);//     :参数远程任务号
				keys.add(DeviceParamter.DeviceParamSoftVersion);//     :软件版本号
				keys.add(DeviceParamter.DeviceParamSoftTaskId);//     :软件远程任务号
				keys.add(DeviceParamter.DeviceParamMerchNm);//       :商户名称
				keys.add(DeviceParamter.DeviceParamDebitTotalAmount);//         :借记卡消费总金额
				keys.add(DeviceParamter.DeviceParamDebitTotalCount);//     :借记卡消费总笔数
				keys.add(DeviceParamter.DeviceParamCreditTotalAmount);//     :贷记卡消费总金额
				keys.add(DeviceParamter.DeviceParamCreditTotalCount);//          :贷记卡消费总笔数
				keys.add(DeviceParamter.DeviceParamSignedDate);//  :设备签到日期
				keys.add(DeviceParamter.DeviceParamLastOrderPrintStatus);//    :上次结算打印是否成功
				keys.add(DeviceParamter.DeviceParamMerchCode);//      :商户识别号
				keys.add(DeviceParamter.DeviceParamUpadteUrl);//      :手机终端升级URL
				keys.add(DeviceParamter.DeviceParamUnconfirmRecord);//       :未成功上送结算
				keys.add(DeviceParamter.DeviceParamTmsFlag);//     :是否启用TMS服务标志
				keys.add(DeviceParamter.DeviceParamPosYear);//     :POS主机年份
				keys.add(DeviceParamter.DeviceParamPosDate);//     :POS主机当前系统日期时间
				keys.add(DeviceParamter.DeviceParamPosSN);//      :POS主机序列号
				Map map=arg0.getParameters(keys);
				for( Object o:map.entrySet())
				{
					Map.Entry<DeviceParamter, String> en=(Map.Entry<DeviceParamter, String>) o;
					Log.d(TAG,en.getKey().name()+" : "+en.getValue());
				}
				return map;
			}
			// Fills the given map with sample values and writes them all through one addParameters
			// call.
			void  writeall(MposDevice arg0,Map map)
			{
				map.put(DeviceParamter.DeviceParamTrmnlNo, "12345678");  //终端号
				map.put(DeviceParamter.DeviceParamMerchNo,"12345中文678");///商户号
				map.put(DeviceParamter.DeviceParamBatchNo,"654321");
				map.put(DeviceParamter.DeviceParamFlowNo,"1234567");
				map.put(DeviceParamter.DeviceParamSignFlag,"1");//     :交易签到标志
				map.put(DeviceParamter.DeviceParamSettleFlag,"2"); //    :交易结算标志
				map.put(DeviceParamter.DeviceParamParamterVersion,"ParamterVersion");//    :参数版本号
				map.put(DeviceParamter.DeviceParamParamterTaskId,"6666");//     :参数远程任务号
				map.put(DeviceParamter.DeviceParamSoftVersion,"111");
				map.put(DeviceParamter.DeviceParamSoftTaskId,"2222");
				map.put(DeviceParamter.DeviceParamMerchNm,"60的方式的发送到发送到发送到分手费");
				map.put(DeviceParamter.DeviceParamDebitTotalAmount,"11111");
				map.put(DeviceParamter.DeviceParamDebitTotalCount,"22222");
				map.put(DeviceParamter.DeviceParamCreditTotalAmount,"33333");
				map.put(DeviceParamter.DeviceParamCreditTotalCount,"44444");
				map.put(DeviceParamter.DeviceParamSignedDate,"20150302012014");
				map.put(DeviceParamter.DeviceParamLastOrderPrintStatus,"3");
				map.put(DeviceParamter.DeviceParamMerchCode, "01234567890");//      :商户识别号
				map.put(DeviceParamter.DeviceParamUpadteUrl,"DeviceParamUpadteUrl");//      :手机终端升级URL
				map.put(DeviceParamter.DeviceParamUnconfirmRecord, "55555");//       :未成功上送结算
				map.put(DeviceParamter.DeviceParamTmsFlag, "4");//     :是否启用TMS服务标志
				map.put(DeviceParamter.DeviceParamPosYear, "2015".toString());//     :POS主机年份
				map.put(DeviceParamter.DeviceParamPosDate,"20151126093121");//     :POS主机当前系统日期时间
				map.put(DeviceParamter.DeviceParamPosSN,"DeviceParamPosSN");
				arg0.addParameters(map);
			}
			
			
		});

		
	}
	@Override
	public void connectionDevice(String deviceAddress,
			MposDeviceEventListener listener) {
		Controler.Init(cxt, CONNECTMODE.BLUETOOTH, 0); 
		// Set before connecting, so an unplug reported while the connection is being made already
		// reaches this listener.
		currentlistener=listener;

	    if(Controler.connectPos(deviceAddress).bConnected)
	    {
	    	// The previous device gets destory before being replaced, so only one MposDevicemf is
	    	// current at a time.
	    	if(current!=null)
	    	{
	    		current.destory();
	    	}
	    	BluetoothDevice dv= BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
	    	String name=dv.getName();
	    	// The Bluetooth name is kept so the device can report an LCD and PIN keyboard from its
	    	// "MP" prefix.
	    	current=new MposDevicemf(name);
	    	listener.success(current);
	    }
	    else
	    {
	    	listener.fail("连接失败");
	    }
	}

	@Override
	public void connectionDeviceByAudio(MposDeviceEventListener listener) {
		Controler.Init(this.cxt, CONNECTMODE.AUDIO, 0); 
		currentlistener=listener;

		if(Controler.connectPos("").bConnected)
		{
    	 	if(current!=null)
    	 	{
    	 		current.destory();
    	 	}
    	 	// An empty name is used because audio devices have no Bluetooth name; hasLCD checks
    	 	// the mode first, so it reports false here.
    	 	current=new MposDevicemf("");
    	 	listener.success(current);
		}
		else
		{
			listener.fail("连接失败");
		}

	}

	@Override
	public MposDevice getCurrentDevice() {
		return current;
	}

	/**
	 * Keeps the first six and last four characters: "1234567890123456" becomes "123456******3456".
	 * Null or anything under 10 characters gives "****".
	 */
	private static String maskAccount(String account) {
		if (account == null || account.length() < 10) {
			return "****";
		}
		return account.substring(0, 6) + "******" + account.substring(account.length() - 4);
	}

	/**
	 * Logs only the length of card data such as tracks, tag 55 and TC, never the bytes themselves.
	 */
	private static String describeLength(byte[] data) {
		return data == null ? "null" : data.length + " bytes";
	}

	@Override
	public boolean initDriver() {
		// Called from the constructor; it performs no setup and always reports success.
		return true;
	}
	/**
	 * Listener from the most recent connection call; read by the unplug handler installed in the
	 * constructor.
	 */
	MposDeviceEventListener currentlistener;
}
