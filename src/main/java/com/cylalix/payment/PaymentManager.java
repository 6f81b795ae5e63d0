/*
 * Drives a card payment flow on top of the shared DeviceSession. The caller opens a device by type
 * name and activates it, then reads cards, encrypts PINs and updates working keys, with most
 * results also pushed to an optional PaymentListener. On success, activation writes a 24-character
 * parameter string, built from the device's sub-application info, into the session's command
 * format. Card reads branch on the terminal number read from the device: some ask for a PIN right
 * after the card, others hand certain cards to onCardRead instead of onResult. The manager is a
 * lazily created singleton holding the first context it was given.
 */
package com.cylalix.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.pinpad.util.HexUtil;
import com.cylalix.pinpad.device.DeviceType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 支付管理类，处理与支付相关的操作
 */
public class PaymentManager {
	private String tag = PaymentManager.class.getSimpleName();
    private static PaymentManager instance;

    private Context context;
    private DeviceSession session;

    /**
     * Optional; every callback site checks it for null, so the calls also work without a listener.
     */
    private PaymentListener listener;

    public PaymentManager(Context context) {
        this.context = context;
        session = DeviceSession.getInstance(context);
    }

    public static PaymentManager getInstance(Context context) {
        if (instance == null)
            instance = new PaymentManager(context);
        return instance;
    }
   
    /**
     * 获取终端设备信息
     * 
     * @return 组装后的终端信息
     */
	private String buildDeviceParams(int deviceStatus) {
		// Defaults apply when the device reports no sub-application info. The result is
		// derivativesId, then status, the count byte, adClass, encodeMethod, the count byte twice,
		// extendedStatus and masterKeyId, each two characters except the eight-character id.
		String derivativesId = "E7E8A6EB";
		String status = "07";
		String adClass = "00";
		String encodeMethod = "00";
		String masterKeyId = "01";
		String temp = "00";
		String extendedStatus = "07";
		// Only the status byte depends on the argument; activate passes 0, so it keeps 07.
		if (deviceStatus > 0) {
			status = "80";
		}
		String subApplicationInfo = session.getSubApplicationInfo();
		Log.d(tag, "subApplicationInfo:" + subApplicationInfo);
		// The fixed offsets below need at least 64 characters; fields sit at 8-16, 18-20, 22-54,
		// 54-56, 58-60 and 62-64.
		if (subApplicationInfo != null && subApplicationInfo.length() > 0) {
			int limit = subApplicationInfo.length() - 4;
			derivativesId = subApplicationInfo.substring(8, 16);
			String ak = subApplicationInfo.substring(18, 20);
			String dak = subApplicationInfo.substring(22, 54);
			// 统计 dak 中与 ak 相同的字节数
			int aks = 0;
			for (int i = 0; i < 16; i++) {
				if (ak.equals(dak.substring(i * 2, i * 2 + 2))) {
					aks++;
				}
			}
			// Pads the count, which ranges from 0 to 16, to two hex characters: 5 gives 05, 11
			// gives 0b in lower case, and 16 gives 10.
			if (aks < 16) {
				temp = '0' + Integer.toHexString(aks);
			} else {
				temp = Integer.toHexString(aks);
			}
			adClass = subApplicationInfo.substring(54, 56);
			encodeMethod = subApplicationInfo.substring(58, 60);
			masterKeyId = subApplicationInfo.substring(62, 64);
			// limit is the length minus 4, so extendedStatus is read only when the info has at
			// least 226 characters.
			if (222 <= limit) {
				extendedStatus = subApplicationInfo.substring(220, 222);
			}
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(derivativesId).append(status).append(temp).append(adClass).append(encodeMethod).append(temp)
				.append(temp).append(extendedStatus).append(masterKeyId);
		String deviceParams = buffer.toString();
		Log.d(tag, "deviceParams:" + deviceParams);
		return deviceParams;
	}
	/**
	 * 获取终端号（pn）
	 */
    private String getDevicePn() {
       // The session returns the terminal number as hex, and each decoded byte becomes one char,
       // so hex 3132 becomes the string 12. A null stays null, which makes readCard give up.
       String devicePN = session.getDevicePnHex();
        if(devicePN != null){
			            Log.e("devicePN：",devicePN);
				    byte[] devicePNBuffer = HexUtil.fromHexString(devicePN);
					      StringBuffer stringBuffer = new StringBuffer();      
						        for (int i = 0; i < devicePNBuffer.length; i++) {      
								            stringBuffer.append((char) devicePNBuffer[i]);      
									            }
						        devicePN = stringBuffer.toString();
						        }
						
						return devicePN;
						}
    
    /**
     * 获取加密PIN
     */
	public String getEncPinBlock(String pin, Object... args) {
		// A null pin returns null; an empty pin returns the all-F block without asking the device.
		String encPinblock = null;
        if(pin != null){
			            if(pin.length()==0){
					                encPinblock = "FFFFFFFFFFFFFFFF";
							        }else{
										                // Builds the clear block as a two-digit hex length,
										                // then the digits, then F up to 16 characters: 1234
										                // becomes 041234 followed by ten F. Strings already
										                // 16 or longer are neither padded nor cut.
										                String pinLenStr = Integer.toHexString(pin.length());
												                if (pinLenStr.length() < 2) {
															                pinLenStr = "0" + pinLenStr + pin;
																	                } else {
																				                    pinLenStr = pinLenStr + pin;
																						                    }
													                for(int i=pinLenStr.length(); i<16; i++){
															                    pinLenStr += "F";
																	                    }
															                pin = pinLenStr;
																	                HashMap map = session.getEncPinBlock(pin, (byte)0x00, args);
																			                if(map != null){
																						                    encPinblock = (String) map.get("encPinblock");
																								                }
																							        }
				        }
		            return encPinblock;
    }

    

    /**
     * 获取卡信息
     */
    public HashMap readCard(String appIdentifier, String transData, byte minLen,
			byte maxLen, Object... args) {
		HashMap map;
		
		String pnNum;
		// A null appIdentifier, or one longer than 12 characters, returns null without touching
		// the device or the listener.
		if((appIdentifier == null) || (appIdentifier.length() > 12)){
		    Log.d(tag, "amount is not consistent with format");
		    map = null;
		}else{
                    pnNum = getDevicePn();
               		if( pnNum == null) {
					    map = null;
				          }else{
						Log.d(tag,"pnNum:"+pnNum);
						map = session.getSwipeCardInfo(appIdentifier, transData, minLen, maxLen, args);
               
						// For terminals whose number does not end in 63250, a card read with
						// errorCode 9000 first triggers onPinResult and then a PIN request to the
						// session. The PIN outcome is folded into the same map, either as pin or
						// as errorCode 0013, 0014 or 0015.
						if(!pnNum.endsWith("63250")){
						    if (map != null && "9000".equals(map.get("errorCode"))) {
							if (listener != null) {
							    listener.onPinResult(map);
						    }
							    HashMap pinMap = session.getEncPinBlock(null, (byte)0x00, new Object[0]);
							    if (pinMap != null) {
								Log.d(tag, "pinErrorCode:" + ((String) pinMap.get("pinErrorCode")));
								if ("9000".equals(pinMap.get("pinErrorCode"))) {
								    map.put("pin", (String) pinMap.get("encPinblock"));
						            }else if (("8005".equals(pinMap.get("pinErrorCode"))) || ("0021".equals(pinMap.get("pinErrorCode")))) {
								     map.put("errorCode", "0015");
							    }else {
								     map.put("errorCode", "0014");
							         }
					            }else {
							    Log.d(tag, "get pin failed!");
							    map.put("errorCode", "0013");
							 }
						    }else {
							    Log.d(tag, "get card infomation failed!");
						       }
						}
					   // Terminals ending in 63250 get no PIN step. A card whose serviceCode
					   // starts with 2 or 6 goes to onCardRead and the method returns null; any
					   // other result, including null, goes to onResult.
					   if(pnNum.endsWith("63250")){
					            if(map != null && null!=map.get("serviceCode") 
							                && (((String)map.get("serviceCode")).startsWith("2") || ((String)map.get("serviceCode")).startsWith("6"))){
							                if (listener != null) {
							                    listener.onCardRead(map);
							                }
									                map =null;
											        }else{
									                if (listener != null) {
												                listener.onResult(map);
														        }
											            }
				        }else{
					            // The other terminals always report through onResult, whether or
					            // not the PIN step ran.
					            if (listener != null) {
						                listener.onResult(map);
								        }
						        }
				    }
	
		}
	         return map;
     }
    	
				
    /**
     * 检查设备
     */
    public boolean checkDevice() {
        boolean isActivated = session.isActivated();
        if (listener != null) {
            listener.onActivated(isActivated);
        }
        return isActivated;
    }

    /**
     * 打开设备
     */
	public boolean openDevice(String type) {
        // A null or empty type fails at once; unknown names still reach the session, with a null
        // DeviceType.
        if (TextUtils.isEmpty(type)) {
			return false;
		}
		DeviceType deviceType;
        if ("AudioDevice".equals(type)) {
            deviceType = (DeviceType.AUDIO_DEVICE);
        }else if ("BlueToothDevice".equals(type)) {
            deviceType = (DeviceType.BT_DEVICE);
        }else if ("USBDevice".equals(type)) {
            deviceType = (DeviceType.USB_DEVICE);
        }else {
            deviceType = null;
        }
        return session.openDevice(deviceType);
    }

    /**
     * 设备能力
     */
    public boolean[] checkCapabilities(String publicKey, String sessionId, String cardNumber) {
        boolean[] support = session.checkCapabilities(publicKey, sessionId, cardNumber);
        if (listener != null) {
            listener.onCapabilities(support);
        }
        return support;
    }

    /**
     * 设备是否已打开
     */
    public boolean isDeviceOpen() {
        return session.isConnected();
    }

    /**
     * 激活
     */
	public boolean activate(String deviceInfo) {
        // Only a successful activation pushes the built parameters into the command format;
        // onStatus fires either way.
        boolean isSuccess = session.activate(deviceInfo, true);
        if (isSuccess) {
			String deviceParams = buildDeviceParams(0);
			session.setCommandFormat(deviceParams);
		}
		if (listener != null){
			listener.onStatus(isSuccess);
		}
		return isSuccess;
	}

    /**
     * 设置支付监听
     */
    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    /**
     * 是否支持该类型的设备（与 openDevice 接受的类型相同）
     */
    public boolean hasConfig(String type) {
        // Accepts exactly the three names that openDevice maps to a DeviceType.
        return "AudioDevice".equals(type) || "BlueToothDevice".equals(type) || "USBDevice".equals(type);
    }

    /**
     * 保存要连接的蓝牙地址
     */
    public void saveAddress(String address) {
        session.setAddress(address);
    }

    /**
     * 连接已保存地址的蓝牙设备
     */
    public boolean tryConnect() {
        // Connects to the address stored earlier through saveAddress.
        return openDevice("BlueToothDevice");
    }

    /**
     * 更新工作密钥（磁道密钥、PIN密钥、MAC密钥，各为密文加校验值）
     */
    public boolean[] updateWorkingKey(String trackKey, String pinKey, String macKey) {
        // Array elements are evaluated left to right, so all three keys are sent in track, PIN,
        // MAC order even when an earlier one fails; each slot holds that key's result.
        return new boolean[] { session.updateKey("UPDATE_TDK", trackKey), session.updateKey("UPDATE_PIK", pinKey),
                session.updateKey("UPDATE_MAK", macKey) };
    }

    /**
     * 注销设备
     */
    public void release() {
        session.release();
    }

    /**
     * 获取序列号
     */
    public String getSerialNumber() {
        return session.getSerialNumber();
    }

    /**
     * 支付是否开启
     */
    public boolean isReady() {
        return session.isReady(new String[0]);
    }

    /**
     * 获取设备状态
     */
    public int getStatus() {
        return session.getStatus();
    }

    public String getCardNumber() {
        try {
            // Sends the current time as 12 digits, the year without its century through the
            // seconds, with appIdentifier 0 and card lengths 0 to 100.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String date = dateFormat.format(new Date());
            HashMap map = session.getSwipeCardInfo("0", date.substring(2), (byte)0, (byte)100, new Object[0]);
            if (map != null) {
                return (String) map.get("cardNumber");
            }
        } catch (Exception e) {
            // Any exception is swallowed and null is returned, as it is for a read without a
            // cardNumber.
            e.printStackTrace();
        }
        return null;
    }
}
