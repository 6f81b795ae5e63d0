/*
 * Sends SMS through the platform SmsManager and MMS over the mobile data network. sendMms takes
 * the MMS centre, proxy and APN name from the SIM's subscriber id, turns off Wi-Fi and requests
 * the MMS network feature. It waits for connectivity when needed and adds a route to the proxy,
 * then encodes the message with MmsPduBuilder and hands the bytes to MmsHttpClient.sendPdu. The
 * receiver, route condition and chosen endpoints are instance fields shared by these steps.
 * sendMms releases the receiver and the feature whatever result the route and send steps return.
 */
package com.landicorp.mms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.ConditionVariable;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.landicorp.log.LandiLog;
import com.landicorp.util.ThreadUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MmsSender {
	private static final String TAG = "landi_tag_andcomlib_MMS";
	//短信发送结果标志回调常量
	private static final String SEND_ACTION = "SMS_SEND_ACTION";
    
	//短信到达结果标志回调常量
	private static final String DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
	//超时常量
	private static final int TIMEOUT_MS = 30000;
	
	/**
	 * 电信彩信中心地址
	 */
	public static String TELECOM_MMSC_URL = "http://mmsc.vnet.mobi";
	/**
	 * 电信彩信代理IP address
	 */
	public static String TELECOM_PROXY_IP = "10.0.0.200";
	/**
	 * 移动彩信中心地址
	 */
	public static String MOBILE_MMSC_URL = "http://mmsc.monternet.com";
	/**
	 * 移动彩信代理IP address
	 */
	public static String MOBILE_PROXY_IP = "10.0.0.172";
	/**
	 * 联通彩信中心地址
	 */
	public static String UNICOM_MMSC_URL = "http://mmsc.vnet.mobi";
	/**
	 * 联通彩信代理IP address
	 */
	public static String UNICOM_PROXY_IP = "10.0.0.172";

    String mmscUrl ;
    String proxyHost ;
	
	String apnName;
	
    ConnectivityManager connectivityManager;
    //用这个获取彩信启动状态
    MmsReceiver logcatReceiver;
    Context context;
    /**
     * Blocks enableMmsRoute until it is opened from outside this class; the receiver created there
     * is given this sender.
     */
    ConditionVariable routeCondition;
    
    
    public MmsSender(Context context) {
         this.context = context;
         routeCondition= new ConditionVariable();
         connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      }
    
    /**
     * 将ip地址转换为int型
     * @param ipAddress ip地址
     * @return int型的ip地址
     */
    private static int ipToInt(String ipAddress) {
        int result = -1;
        try {
            final InetAddress inetAddress = InetAddress.getByName(ipAddress);
            final byte[] addressBytes = inetAddress.getAddress();
            final int b0 = (addressBytes[3] & 0xff) << 24;
            final int b1 = (addressBytes[2] & 0xff) << 16;
            final int b2 = (addressBytes[1] & 0xff) << 8;
            final int b3 = addressBytes[0] & 0xff;
            result = b0 | b1 | b2 | b3;
        } catch (UnknownHostException e) {
        	//ignore;
        }
        return result;
    }
	
	/**
	 * 检测SIM卡服务商类型
	 */
	private void detectOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);	
		String operator = telephonyManager.getSubscriberId();
		// 国际移动用户识别码（International Mobile Subscriber Identification Number）
        // 由MCC、MNC、MSIN组成，其中MCC为移动国家号码，由3位数字组成，
        // 唯一地识别移动客户所属的国家，我国为460；
        // MNC为网络id，由2位数字组成，用于识别移动客户所归属的移动网络，中国移动为00，中国联通为01
		if (operator != null) {
			// Prefix match on the subscriber id: 46000 and 46002 select the MOBILE_* values, 46001
			// the UNICOM_* values and 46003 the TELECOM_* values. Any other id leaves the fields
			// as a previous call set them.
			if (operator.startsWith("46000") || operator.startsWith("46002")) {
				LandiLog.log(TAG,"当前SIM卡：移动网络");
				mmscUrl = MOBILE_MMSC_URL;
				proxyHost = MOBILE_PROXY_IP;
					
				apnName = "cmwap";
			} else if (operator.startsWith("46001")) {
				LandiLog.log(TAG,"当前SIM卡：联通");
				mmscUrl = UNICOM_MMSC_URL;
				proxyHost = UNICOM_PROXY_IP;
				apnName = "3gwap";
			} else if (operator.startsWith("46003")) {
				LandiLog.log(TAG,"当前SIM卡：电信");
				mmscUrl = TELECOM_MMSC_URL;
				proxyHost = TELECOM_PROXY_IP;
				apnName = "ctwap";
			}
			// Settings: point the MMS centre and the WAP proxy elsewhere (e.g. at this machine).
			mmscUrl = System.getProperty("landi.mmsc", mmscUrl);
			proxyHost = System.getProperty("landi.mmsProxy", proxyHost);
		}
	}
	


	/**
	 * 切换到彩信接入点并建立路由
	 * @return 建立路由状态
	 */
	private boolean enableMmsRoute() {
		boolean processSuccess = false;
		//如果WIFI已打开，先关闭
        WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
        // Wi-Fi is turned off so the request goes over mobile data; nothing in this class turns it
        // back on.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        int ret = connectivityManager.startUsingNetworkFeature(
				ConnectivityManager.TYPE_MOBILE, "enableMMS");
        
		LandiLog.log(TAG,"startUsingNetworkFeature = " + ret);
        // A result of 0 counts as success at once, with no receiver registered. For 1, the code
        // waits 5 s, registers a connectivity receiver and waits up to 30 s on routeCondition. Any
        // other value returns false.
        switch (ret) {
			case 0:
				processSuccess = true;
				break;
	
			case 1:
				ThreadUtil.sleep(5000);
		
		    	//切换到彩信接入点
	            logcatReceiver = new MmsReceiver(this);
	            IntentFilter intentFilter = new IntentFilter();  
	            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
	            context.registerReceiver(logcatReceiver, intentFilter);
	            
	            if (routeCondition.block(TIMEOUT_MS)) {
	    			// Closing re-arms the condition so the next call blocks again. On timeout the
	    			// route is not requested and the method returns false.
	    			routeCondition.close();
	    			//添加路由
		    		processSuccess = connectivityManager.requestRouteToHost(
							ConnectivityManager.TYPE_MOBILE_MMS, ipToInt(proxyHost));
		    		LandiLog.log(TAG,"requestRouteToHost = " + processSuccess);
	            }
				break;
	
			default:
				break;
		}
  
        return processSuccess;
	}
	
	/**
	 * 发送短信
	 * @param smsAddress 接收短信的手机号码
	 * @param smsMsg 短信内容
	 */
	public void sendSms(String smsAddress,String smsMsg){
        // Both PendingIntents use request code 0 and flags 0 and carry the SEND_ACTION and
        // DELIVERED_ACTION broadcasts. The null service-centre argument makes the platform use its
        // default.
        SmsManager sm = SmsManager.getDefault();
        // 创建一个Intent用于标志发送结果的回调
        Intent sentIntent = new Intent(SEND_ACTION);
        // 创建一个PendingIntent用于由其它应用程序进行触发，参数0为代码id，可作为回调id
        PendingIntent senderPIntent = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
        
        // 创建一个Intent用于标志接收结果的回调
        Intent deliveryIntent = new Intent(DELIVERED_ACTION);
        // 创建一个PendingIntent用于由其它应用程序进行触发,参数0为代码id，可作为回调id
        PendingIntent deliveryPIntent = PendingIntent.getBroadcast(context, 0, deliveryIntent, 0);
        
        //---------------发送短信---------------
        // 发送短信的方法
        sm.sendTextMessage(smsAddress, null, smsMsg, senderPIntent, deliveryPIntent);
	}	
	
	/**
	 * 发送彩信
	 * @param subject 彩信标题
	 * @param fileName 彩信附件文件名
	 * @param destAddress 接收彩信的手机号码
	 * @return 发送结果
	 */
	public boolean sendMms(String subject, String fileName, String destAddress) {
		//检测SIM卡服务商类型
		detectOperator(context);
		
		// The endpoints chosen by detectOperator are copied into this client, while the send
		// itself goes through the static sendPdu.
		MmsHttpClient mmsSender = new MmsHttpClient();
		mmsSender.setMmscUrl(this.mmscUrl);
		mmsSender.setProxyHost(this.proxyHost); 
		
		//彩信添加路由
		boolean isSuccess = enableMmsRoute();
		if ( isSuccess ) {
			MmsPduBuilder builder =
					new MmsPduBuilder(context, subject, destAddress);
	        builder.addAttachment(fileName);
	        isSuccess = MmsHttpClient.sendPdu(builder.encodePdu());
		}
		// 接入点已处于激活状态时未注册广播接收器
		if (logcatReceiver != null) {
			context.unregisterReceiver(logcatReceiver);
			logcatReceiver = null;
		}
		// The feature is released after both success and failure of the route or send.
		connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");

		return isSuccess;
	}
}
