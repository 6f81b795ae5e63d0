/*
 * Builds PIN pad command frames from CommandTable entries, sends each through BaseTerminal's
 * sendCommand, and turns the reply into a string map or a boolean. Each public call checks
 * isConnected and copies a 5-byte header from a table command. It patches the parameter and length
 * bytes, appends the caller's data as hex, and sends with a 3000 timeout into a 300-byte buffer.
 * The last two reply bytes are then read as a status, where 90 00 means success. Failures go into
 * the result and out as an INTENT_ERROR broadcast. BluetoothConfig's timeout byte is shared: an
 * empty swipe reply sets it to 0x42 or 0x44, and the next swipe or confirm call resets it.
 */
package com.cylalix.pinpad.device;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylalix.device.command.CommandTable;
import com.cylalix.pinpad.util.HexUtil;
import com.cylalix.pinpad.util.TlvEntry;
import com.cylalix.pinpad.util.TlvParser;

import java.util.HashMap;

public class PinpadCommands extends BaseTerminal {
  private String logTag = PinpadCommands.class.getSimpleName();
  /**
   * Used only by sendErrorBroadcast to send intents.
   */
  private Context context ;

  public PinpadCommands(CommandTable commandTable, Context context) {
    super(commandTable, context);
    this.context = context ;
  }

  /**
   * Left-pads with zeros to the next multiple of 12 characters so the amount decodes to 6 bytes.
   * For example, "1234" gives size 8 and "000000001234", while a 12-character value or an empty
   * string comes back unchanged.
   */
  private String padTo12Digits(String data) {
    // size is 12 exactly when the length is already a multiple of 12, including 0, which is why 12
    // means no padding.
    int size = 12 - data.length() % 12;
    String seed = "";
    if (size!=12) {
      for (int i = 0; i < size; i++) {
        seed = seed + "0";
      }
      data = seed + data;
    }
    return data;
  }

  /**
   * The broadcast carries one extra named by sourceKey, so receivers tell the failing operation
   * apart by the key, for example ERROR_SWIPECARD, and read resultMsg as its value.
   */
  private void sendErrorBroadcast(String sourceKey,String resultMsg){
    //发送的错误广播
    Intent intent = new Intent("INTENT_ERROR");
    intent.putExtra(sourceKey, resultMsg);
    context.sendBroadcast(intent);
  }

  /**
   * Encodes the text as GBK and writes each byte as two uppercase hex digits, so "A" becomes "41".
   * Returns null if encoding throws.
   */
  private String toGbkHex(String data) {
    byte[] btArry = null;
    String hexStr = null;
    try {
      btArry = data.getBytes("GBK");
      int iLen = btArry.length;// 取字节数组的长度
      StringBuilder sb = new StringBuilder(iLen * 2);
      for (int i = 0; i < iLen; i++) {
        // Masking with 0xf0 before shifting keeps a negative byte's sign bits out of the index, so
        // 0xC4 yields 'C' then '4'.
        sb.append("0123456789ABCDEF".charAt((0xf0 & btArry[i]) >> 4));
        sb.append("0123456789ABCDEF".charAt((0x0f & btArry[i]) >> 0));
      }
      hexStr = sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return hexStr;
  }


  /**
   * Returns null when not connected, when audio input is invalid or when Bluetooth variadic input
   * is malformed. Otherwise pinErrorCode is 9000 on success, the two status bytes in hex on a
   * device error, 0021 when fewer than 2 bytes return and 0022 on any exception. Other device
   * types get the defaults without a command being sent.
   */
  public HashMap getEncPinBlock(String accNum, byte style, Object... datas) {
    HashMap<String, String> result = new HashMap<>();

    try {
      // The do-while(false) lets each failed check break out to the single return at the end.
      do {
        if (!isConnected()) {
          Log.e(logTag, "failed:no connection avaliable");
          result = null;
          break;
        }

        // Defaults are set before any command, so a failed exchange still returns empty strings
        // for both data keys.
        result.put("encPinblock", "");
        result.put("generalRandom", "");
        result.put("pinErrorCode", "9000");
        if (getDeviceType() == DeviceType.AUDIO_DEVICE) {
          if (accNum == null || accNum.trim().length() == 0) {
            Log.e(logTag, "failed:no pin input detected");
            result = null;
            break;
          }

          // Audio input must be exactly 16 characters, which fromHexString turns into the 8 bytes
          // appended after the command.
          if (accNum.trim().length() != 16) {
            Log.e(logTag, "failed:length error");
            result = null;
            break;
          }

          // Only 0x00 and 0x01 are named; any other style is just logged and is still written into
          // the command.
          if (style == 0x00) {
            Log.i(logTag, "style:encryption with pin");
          } else if (style == 0x01) {
            Log.i(logTag, "style:encryption without pin");
          } else {
            Log.e(logTag, "unknown encryption mode,currently only support 0x00 and 0x01");
          }

          byte[] passwordBytes = HexUtil.fromHexString(accNum);
          byte[] cmdByte = HexUtil.fromHexString(commandTable.getCommand("INPUT_AUDIOPIN"));
          // Byte 2 of the table command carries the style and replaces whatever the table holds
          // there.
          cmdByte[2] = style; //0x00-需要输入密码模式; 0x01-无需输入密码模式
          byte[] b = new byte[cmdByte.length + passwordBytes.length];
          System.arraycopy(cmdByte, 0, b, 0, cmdByte.length);
          System.arraycopy(passwordBytes, 0, b, cmdByte.length, passwordBytes.length);
          byte[] resByte = new byte[300];
          Log.i(logTag,"prepare to get audio pin");
          // ret is the reply length in resByte. Values below 2 cannot hold a status, and -3 is
          // treated as a timeout.
          int ret = sendCommand(b, b.length, resByte, 3000);
          do {
            if (ret < 2) {
              Log.e(logTag, "failed fetching pinblock");
              if (ret == -3) {
                Log.d(logTag, "command interaction timeout!");
                sendErrorBroadcast("ERROR_GETENCPINBLOCK","interaction timeout");
              }
              result.put("pinErrorCode", "0021");
              break;
            }
            // The last two bytes are the status; everything before them is the PIN block,
            // hex-encoded.
            if (resByte[ret - 2] == (byte) 0x90 && resByte[ret - 1] == 0X00) {
              String encdata = com.cylalix.ccid.HexUtil.toHexString(resByte, ret - 2);

              if (encdata == null || encdata.trim().length() == 0) {
                encdata = "";
              }
              Log.i(logTag, "encPinblock received, length:" + encdata.length());
              result.put("encPinblock", encdata);
            } else {
              String errorCode = HexUtil.toHexString(new byte[]{resByte[ret - 2],resByte[ret - 1]});
              result.put("pinErrorCode", errorCode);
              sendErrorBroadcast("ERROR_GETENCPINBLOCK",HexUtil.toHexString(new byte[]{resByte[ret - 2],resByte[ret - 1]}));
            }
          } while (false);
        } else if(getDeviceType()== DeviceType.BT_DEVICE){
          byte[] cmdByte;
          // A 16-character accNum selects GETPIN_WITHPINBLOCK and is also sent as data. Any other
          // value, including null, selects INPUT_PIN without it.
          if(accNum == null || accNum.trim().length() != 16){
            cmdByte = HexUtil.fromHexString(commandTable.getCommand("INPUT_PIN"));
          } else {
            cmdByte = HexUtil.fromHexString(commandTable.getCommand("GETPIN_WITHPINBLOCK"));
          }
          cmdByte[2] = style; //0x00-需要输入密码模式; 0x01-无需输入密码模式

          if (style == 0x00) {
            Log.i(logTag, "style:encryption with pin");
          } else if (style == 0x01) {
            Log.i(logTag, "style:encryption without pin");
          } else {
            Log.e(logTag, "unknown encryption mode,currently only support 0x00 and 0x01");
          }

          // Collects the data field as one hex string in a fixed order: accNum, then the timeout
          // byte, then the random number.
          StringBuffer  params = new StringBuffer();
          if(accNum != null && accNum.trim().length() == 16){
            params.append(accNum);
          }
          // datas is read by position. Slot 0 is the timeout Byte when getMtu() is positive, and
          // the next slot is the random number when getPower() is positive.
          if(datas != null && datas.length > 0){
            //优先输入超时时间
            int pos = 0;
            if(BluetoothConfig.getMtu() > 0){
              if((pos+1)>datas.length){
                Log.d(logTag,"user didn't set input pin timeout");
              }else if(!(datas[pos] instanceof Byte)){
                Log.d(logTag,"input pin timeout formate error,only byte is permitted.");
                return null;
              }else{
                byte[] src = new byte[]{(byte) datas[pos]};
                String temp = HexUtil.toHexString(src);
                params.append(temp);
                Log.d(logTag,"detect input pin timeout input.");
              }
              pos += 1;
            }
            //其次输入随机数
            if(BluetoothConfig.getPower() > 0){
              // With getMtu() positive and only one argument, pos is 1 here, so datas[pos] throws
              // and the handler returns 0022.
              if (datas[pos] instanceof String){
                String randomNum = (String)datas[pos];
                if(randomNum.trim().length()%2 != 0){//必须成双
                  Log.d(logTag,"input invalid:input random number length error.");
                  return null ;
                }
                // A String must have 2 * getPower() hex characters, for example 16 when getPower()
                // is 8. A byte[] must have getPower() bytes.
                if(randomNum.trim().length() != 2 * BluetoothConfig.getPower()){
                  Log.d(logTag,"input invalid:input random number length not consistent with cmd format");
                  return null ;
                }
                params.append(randomNum);
              }else if(datas[pos] instanceof byte[]){
                byte[] randomData = (byte[])datas[pos];
                if(randomData.length != BluetoothConfig.getPower()){
                  Log.d(logTag,"input invalid:input random number length not consistent with cmd format");
                  return null ;
                }
                String randomNum = HexUtil.toHexString(randomData);
                params.append(randomNum);
              }else{
                Log.d(logTag,"input random number formate error,only String and byte[] is permitted.");
                return null ;
              }
              Log.d(logTag,"detect valid random number input.");
              pos+=1 ;
            }
          }else{
            // Without variadic data the call proceeds only when both counts are zero; otherwise it
            // returns null rather than a map.
            if((BluetoothConfig.getMtu() + BluetoothConfig.getPower()) > 0){
              Log.d(logTag,"no random number or input pin timeout input detected.");
              return  null ;
            }
          }
          // The frame is the 5 header bytes plus the decoded data. For example, 16 accNum
          // characters, one timeout byte and 8 random bytes make 34 hex characters, which give 17
          // data bytes and a 22-byte frame with byte 4 set to 17.
          byte[] operatorByte = new byte[5 + params.length()/2];
          System.arraycopy(cmdByte,0,operatorByte,0,5); //指令封装
          //分析入参是否正确
          if(params.length() != 0){//获取到有效输入
            if(params.length()%2 == 0){
              byte[] input_bytes = HexUtil.fromHexString(params.toString());
              operatorByte[4] = (byte)input_bytes.length; //索引为4的字节是数据针对的长度
              System.arraycopy(input_bytes,0,operatorByte,5,input_bytes.length);//拼装数据
            }
          }
          cmdByte = operatorByte ;
          byte[] temp = new byte[300];
          int ret = sendCommand(cmdByte, cmdByte.length, temp, 3000);
          do {
            if (ret < 2) {
              Log.e(logTag, "failed fetching pinblock");
              if (ret == -3) {
                Log.d(logTag, "command interaction timeout!");
                sendErrorBroadcast("ERROR_GETENCPINBLOCK","interaction timeout");
              }
              result.put("pinErrorCode", "0021");
              break;
            }
            if (temp[ret - 2] == (byte) 0x90 && temp[ret - 1] == 0X00) {
              String encdata = com.cylalix.ccid.HexUtil.toHexString(temp, ret - 2);
              String encPinBlock = "";
              String generalRandom = "";
              if (encdata != null && encdata.trim().length() != 0) {
                // The first 16 hex characters (8 bytes) are the PIN block and any remainder is
                // generalRandom. A 16-byte reply body splits into 16 and 16 characters, and fewer
                // than 8 bytes leaves both empty.
                if(encdata.length()>=16){
                  encPinBlock = encdata.substring(0,16);
                  Log.i(logTag, "encPinblock received");
                }
                if(encdata.length()>16){
                  generalRandom = encdata.substring(16);
                  Log.i(logTag, "generalRandom:"+generalRandom);
                }
              }
              result.put("encPinblock", encPinBlock);
              result.put("generalRandom", generalRandom);
            } else {
              String errorCode = HexUtil.toHexString(new byte[]{temp[ret - 2],temp[ret - 1]});
              result.put("pinErrorCode", errorCode);
              sendErrorBroadcast("ERROR_GETENCPINBLOCK",HexUtil.toHexString(new byte[]{temp[ret - 2],temp[ret - 1]}));
            }
          } while (false);
        }

      } while (false);
    } catch (Exception e) {
      Log.e(logTag, "error occurs trying to get pinblock");
      e.printStackTrace();
      // Data keys already in the map stay as they were; only pinErrorCode becomes 0022.
      result.put("pinErrorCode", "0022");
      sendErrorBroadcast("ERROR_GETENCPINBLOCK","execute error");
    }

    return result;
  }

  //刷卡获取卡相关信息
  public HashMap getSwipeCardInfo(String money, String times, byte willEncTrack2, byte willGetTrack3, Object... characters) {
    // Reads one card and returns its fields by tag. errorCode is 9000 with fields, 9001 or 9002
    // for an empty success reply, the status in hex on a device error, 0011 when under 2 bytes
    // return and 0012 on any exception. The result is null when not connected or when variadic
    // input is malformed.
    HashMap<String, String> result = new HashMap<>();
    //说明:刷卡获取卡片信息，包括卡号，有效期，服务码，密文二磁道，密文三磁道，随机数，批次流水号
    String sVal = padTo12Digits(String.valueOf(money)); //需要支付的钱
    byte[] moneyBytes = HexUtil.fromHexString(sVal);
    byte[] batchFlowBytes = HexUtil.fromHexString(times);

    try {
      do {
        if (!isConnected()) {
          Log.e(logTag, "no connection avaliable");
          result = null;
          break;
        }

        byte[] cmdByte = HexUtil.fromHexString(commandTable.getCommand("SWIPE_CARD"));
        // P2 starts as the shared BluetoothConfig timeout byte, which an earlier empty reply may
        // have set to 0x42 or 0x44.
        cmdByte[3] = BluetoothConfig.getTimeout() ;
        // The fixed 14 bytes are the amount in 0-5, the batch/flow value in 6-11, then the track 2
        // and track 3 flags. times must decode to at least 6 bytes.
        byte[] cmdBytes = new byte[14];
        System.arraycopy(moneyBytes,0,cmdBytes,0,6);
        System.arraycopy(batchFlowBytes,0,cmdBytes,6,6);
        cmdBytes[12] = willEncTrack2 ;
        cmdBytes[13] = willGetTrack3;
        StringBuffer params = new StringBuffer();
        // characters is read by position: a random number when getRetries() is positive, a
        // downgrade Byte when getChannel() is positive, then an optional P2 Byte.
        if(characters != null && characters.length > 0){
          int pos = 0 ;
          if(BluetoothConfig.getRetries() > 0){
            if (characters[pos] instanceof String){
              String randomNum = (String)characters[pos];
              if(randomNum.trim().length()%2 != 0){//必须成双
                Log.d(logTag,"input invalid:input random number length error.");
                return null ;
              }
              // For example, a getRetries() of 8 needs 16 hex characters or an 8-byte array.
              if(randomNum.trim().length() != 2 * BluetoothConfig.getRetries()){
                Log.d(logTag,"input invalid:input random number length not consistent with cmd format");
                return null ;
              }
              params.append(randomNum);
            }else if(characters[pos] instanceof byte[]){
              byte[] random = (byte[])characters[pos];
              if(random.length != BluetoothConfig.getRetries()){
                Log.d(logTag,"input invalid:input random number length not consistent with cmd format");
                return null ;
              }
              params.append(HexUtil.toHexString(random));
            }else{
              Log.d(logTag,"input random number formate error,only String and byte[] is permitted.");
              return null ;
            }
            Log.d(logTag,"detect valid random number input.");
            pos+=1 ;
          }
          if(BluetoothConfig.getChannel() > 0){
            // A missing downgrade flag is allowed; pos then stays put, so the P2 check below finds
            // nothing left.
            if((pos+1)>characters.length){
              Log.d(logTag,"user didn't input downgrade transaction flag");
            }else if(!(characters[pos] instanceof Byte)){
              Log.d(logTag,"input downgrade transaction flag formate error,only byte is permitted.");
              return null;
            }else {
              byte[] downgrade = new byte[]{(byte) characters[pos]};
              params.append(HexUtil.toHexString(downgrade));
              Log.d(logTag,"detect valid downgrade flag input.");
              pos += 1 ;
            }
          }
          //动态设置P2参数
          if(characters.length>pos){
            if(characters[pos] instanceof Byte){
              byte src = BluetoothConfig.getTimeout();
              // The caller's byte is added only when the stored P2 is 0x00 or 0x80. So 0x80 plus
              // 0x01 gives 0x81, which is replaced by 0x01, while 0x80 plus 0x02 stays 0x82. With
              // 0x42 or 0x44 stored, the byte is accepted but ignored.
              if(src==0X00||src==(byte)0X80){
                byte des = (byte) ((byte)characters[pos]+src);
                cmdByte[3] = (des == (byte)0x81)?0x01:des;
              }
            }else{
              Log.d(logTag,"input swipe card P2 flag formate error,only byte is permitted.");
              return null;
            }
          }
        }else{
          if((BluetoothConfig.getRetries() + BluetoothConfig.getChannel()) > 0){
            Log.d(logTag,"no random number or downgrade transaction flag input detected.");
            return null ;
          }
        }
        // A P2 still at 0x80 goes out as 0x87, so 0x80 itself is never sent.
        if(cmdByte[3] == (byte)0X80){
          cmdByte[3] = (byte)0X87 ;
        }
        // The frame is 5 header bytes, then the 14 fixed bytes, then the extra data. For example,
        // 8 random bytes and a downgrade byte make 18 hex characters, a 28-byte frame and byte 4
        // set to 23.
        byte[] operatorByte = new byte[19 + params.length()/2];
        System.arraycopy(cmdByte,0,operatorByte,0,5);
        System.arraycopy(cmdBytes,0,operatorByte,5,14);
        //分析入参是否正确
        if(params.length() != 0){//获取到有效输入
          if(params.length()%2 == 0){
            byte[] input_bytes = HexUtil.fromHexString(params.toString());
            operatorByte[4] = (byte)(14 + input_bytes.length);//14+length
            System.arraycopy(input_bytes,0,operatorByte,19,input_bytes.length);//拼装数据
          }
        }
        cmdByte = operatorByte ;

        byte[] temp = new byte[300];
        int ret = sendCommand(cmdByte, cmdByte.length, temp, 3000);
        //特殊指令超时-修改回退0X80
        if(BluetoothConfig.getTimeout() == 0X42||BluetoothConfig.getTimeout() == 0X44){
          BluetoothConfig.setTimeout((byte)0X80);
        }

        if (ret < 2) {
          Log.e(logTag, "error occurs,ret=" + ret);
          if (ret == -3) {
            Log.d(logTag, "command interaction timeout!");
            sendErrorBroadcast("ERROR_SWIPECARD","interaction timeout");
          }
          result.put("errorCode", "0011");
          break;
        }
        // tmp holds exactly ret bytes, so its last two positions are the status.
        byte[] tmp = new byte[ret];
        System.arraycopy(temp,0,tmp,0,ret);
        if (tmp[ret - 2] == (byte) 0x90 && tmp[ret - 1] == 0X00) {
          // Byte 0 is the card type and the last two are the status, leaving ret-3 data bytes. A
          // 3-byte reply gives 0; a 2-byte reply gives a negative size, which throws and is
          // reported as 0012.
          byte[] data = new byte[ret - 3];
          // An empty success reply carries no card data. A type byte of 0x01 gives 9001 and stores
          // P2 0x42; any other value gives 9002 and stores 0x44, for the next swipe or confirm
          // call to use once.
          if (data.length == 0) {
            String errorCode;
            if(tmp[0] == 0X01){
              errorCode = "9001";
              BluetoothConfig.setTimeout((byte)0X42);//B
            }else{
              errorCode =  "9002";
              BluetoothConfig.setTimeout((byte)0X44);//D
            }
            result.put("errorCode", errorCode);
          } else {
            System.arraycopy(tmp, 1,data,0, ret-3);

            // A type byte of 0x00 is parsed with the magnetic stripe tag set; any other value is
            // parsed as an IC card.
            if (tmp[0] == 0X00) {
              //磁条卡
              TlvParser parser = new TlvParser(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9,10});
              String batchFlowNum = "";

              String cardNumber = "";
              String cardholderName = "";
              String expiryDate = "";
              String serviceCode = "";
              String encTrack2Ex = "";
              String encTrack3Ex = "";

              String randomNum = "";
              TlvEntry[] entrys = parser.parse(data);
              // Fewer than 4 entries is only logged, and the map still reports 9000 with the
              // fields empty.
              if (entrys != null && entrys.length >= 4) {
                for (int i = 0; i < entrys.length; i++) {
                  if (entrys[i].getData() != null&&entrys[i].getData().length!=0) {
                    String tmpString = com.cylalix.ccid.HexUtil.toHexString(entrys[i].getData(), entrys[i].getData().length);
                    //批次流水号标签可由配置指定
                    if (Integer.valueOf(entrys[i].getTag()).intValue() == BluetoothConfig.getBatchFlowNumTag()) {
                      Log.d(logTag, "checkCard batchFlowNum:" + tmpString);
                      batchFlowNum = tmpString;
                      continue;
                    }
                    switch (Integer.valueOf(entrys[i].getTag())) {
                      case 0x01:
                        // When an 'f' appears after the first character, the last character is
                        // dropped. For example, a 19-digit number sent as 20 hex characters ending
                        // in f becomes 19 characters.
                        if(tmpString.indexOf("f")>0){
                          tmpString = tmpString.substring(0,tmpString.length()-1);
                        }
                        Log.d(logTag, "checkCard cardNumber received, length:" + tmpString.length());
                        cardNumber = tmpString;
                        break;
                      case 0x04:
                        Log.d(logTag, "checkCard expiryDate received");
                        expiryDate = tmpString;
                        break;
                      case 0x05:
                        Log.d(logTag, "checkCard serviceCode received");
                        serviceCode = tmpString;
                        break;
                      case 0x02:
                        //处理磁道加密后多加进来的‘f’
                        if(BluetoothConfig.getState()==0x01&&tmpString.endsWith("f")){
                          tmpString = tmpString.substring(0,tmpString.length()-1);
                        }
                        Log.d(logTag, "checkCard encTrack2Ex received, length:" + tmpString.length());
                        encTrack2Ex = tmpString;
                        break;
                      case 0x03:
                        //处理磁道加密后多加进来的‘f’
                        if(BluetoothConfig.getState()==0x01&&tmpString.endsWith("f")){
                          tmpString = tmpString.substring(0,tmpString.length()-1);
                        }
                        Log.d(logTag, "checkCard encTrack3Ex received, length:" + tmpString.length());
                        encTrack3Ex = tmpString;
                        break;
                      case 0x06:
                        randomNum = tmpString;
                        Log.d(logTag, "checkCard randomNum:" + randomNum);
                        break;
                      case 0x07:
                        batchFlowNum = tmpString;
                        Log.d(logTag, "checkCard batchFlowNum:" + batchFlowNum);
                        break;
                    }
                  }
                }
              }
              else {
                Log.d(logTag, "track data back is not enough！");
              }

              result.put("errorCode", "9000");
              result.put("cardType", "00");
              result.put("cardNumber", cardNumber);
              result.put("cardholderName", cardholderName);
              result.put("expiryDate", expiryDate);
              result.put("serviceCode", serviceCode);
              result.put("encTrack2Ex", encTrack2Ex);
              result.put("encTrack3Ex", encTrack3Ex);
              result.put("randomNum", randomNum);
              result.put("batchFlowNum", batchFlowNum);
            } else {
              //IC卡
              result = new HashMap<>();
              //说明:刷卡获取卡片等基础信息，包括卡号，有效期，密文二磁道，随机数，批次流水号
              TlvParser parser = new TlvParser(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,(byte) 0x99});
              String batchFlowNum = "";
              String cardSeqNum = "";
              String cardTrack2 = "";
              String cardNumber = "";
              String expiryDate = "";
              String randomNum = "";
              String icData = "";
              String signTicketInfo = "";
              TlvEntry[] entrys = parser.parse(data);
              if (entrys != null && entrys.length >= 4) {
                for (int i = 0; i < entrys.length; i++) {

                  if (entrys[i].getData() != null&&entrys[i].getData().length!=0) {
                    String tmpString = com.cylalix.ccid.HexUtil.toHexString(entrys[i].getData(), entrys[i].getData().length);
                    //批次流水号标签可由配置指定
                    if (Integer.valueOf(entrys[i].getTag()).intValue() == BluetoothConfig.getBatchFlowNumTag()) {
                      Log.d(logTag, "checkCard batchFlowNum:" + tmpString);
                      batchFlowNum = tmpString;
                      continue;
                    }
                    // IC tags map to different fields than the stripe set: 0x01 sequence number,
                    // 0x02 card number, 0x03 IC data, 0x04 track 2 and 0x05 expiry date.
                    switch (Integer.valueOf(entrys[i].getTag())) {
                      case -103: //0x99
                        Log.d(logTag, "checkCard signTicketInfo:" + tmpString);
                        signTicketInfo = tmpString;
                        break;
                      case 0x05:
                        Log.d(logTag, "checkCard expiryDate received");
                        expiryDate = tmpString;
                        break;
                      case 0x04:
                        Log.d(logTag, "checkCard encTrack2Ex received, length:" + tmpString.length());
                        cardTrack2 = tmpString;
                        break;
                      case 0x03:
                        // Only IC data is upper-cased; the other fields keep the hex converter's
                        // case.
                        icData = tmpString.toUpperCase();
                        Log.d(logTag, "checkCard icData received, length:" + icData.length());
                        break;
                      case 0x02:
                        if(tmpString.indexOf("f")>0){
                          tmpString = tmpString.substring(0,tmpString.length()-1);
                        }
                        Log.d(logTag, "checkCard cardNumber received, length:" + tmpString.length());
                        cardNumber = tmpString;
                        break;
                      case 0x01:
                        Log.d(logTag, "checkCard cardSeqNum:" + tmpString);
                        cardSeqNum = tmpString;
                        break;
                      case 0x6:
                        Log.d(logTag, "checkCard randomNum:" + tmpString);
                        randomNum = tmpString;
                        break;
                      case 0x07:
                        batchFlowNum = tmpString;
                        Log.d(logTag, "checkCard batchFlowNum:" + batchFlowNum);
                        break;
                    }
                  }
                }
              }
              else {
                Log.d(logTag, "IC card data back is not enough！");
              }

              result.put("errorCode", "9000");
              result.put("cardType", "01");
              result.put("cardSeqNum", cardSeqNum);
              result.put("cardNumber", cardNumber);
              result.put("icData", icData);
              result.put("encTrack2Ex", cardTrack2);
              result.put("expiryDate", expiryDate);
              result.put("randomNum", randomNum);
              result.put("batchFlowNum", batchFlowNum);
              result.put("signTicketInfo", signTicketInfo);
            }
            // Both card types return here; error paths fall through to the final return.
            return result;
          }
        } else {
          Log.d(logTag, "failed fetching card information");
          String errorCode = HexUtil.toHexString(new byte[]{tmp[ret - 2],tmp[ret - 1]});
          result.put("errorCode",errorCode);
          sendErrorBroadcast("ERROR_SWIPECARD",errorCode);
        }
      } while (false);
    } catch (Exception e) {
      Log.e(logTag, "error occurs trying to get swipe card Information.");
      e.printStackTrace();
      // 0012 replaces any errorCode set before the exception.
      result.put("errorCode", "0012");
      sendErrorBroadcast("ERROR_SWIPECARD","execute error");
    }
    return result;
  }

  //确认交易成功
  public boolean confirmTransaction(String... data) {
    //确认交易
    boolean result = false;
    // Returns true only when the reply status is 90 00. Every other outcome returns false,
    // including a null or too-long message, which is never sent.
    try {
      if (!isConnected()) {
        Log.e(logTag, "no connection avaliable");
      } else {
        //输入内容必须在10个字符以内。
        byte[] confirmCmd = HexUtil.fromHexString(commandTable.getCommand("CONFIRM_TRANSACTION"));
        byte[] cmd_confirm_data = confirmCmd;
        // With no arguments the table command is sent unchanged; only the first argument is used
        // as the message.
        if (data != null && data.length>0) {
          String message = data[0];
          StringBuffer param = new StringBuffer();
          // The limit counts characters, not bytes. GBK uses 2 bytes for Chinese characters, so up
          // to 20 data bytes can follow.
          if(message != null && message.length()<=10){
            param.append(toGbkHex(message));
          }else{
            Log.e(logTag,"message length is not consistent with format");
            return result;
          }
          // The array is sized from the whole table command plus the message bytes, but only the
          // first 5 table bytes are copied; later positions not filled by the message stay zero.
          cmd_confirm_data = new byte[confirmCmd.length + param.length() / 2];
          Log.e(logTag,"message:"+param.toString());

          System.arraycopy(confirmCmd,0,cmd_confirm_data,0,5); //指令封装
          // A non-empty message sets P2 to 0x01 and byte 4 to its byte count, so "OK" gives 2. An
          // empty message sets P2 to 0x02 and leaves byte 4 as the table sets it.
          if(param.length() != 0){//获取到有效输入
             if(param.length()%2 == 0){
              byte[] input_bytes = HexUtil.fromHexString(param.toString());
              System.arraycopy(input_bytes,0,cmd_confirm_data,5,input_bytes.length);//拼装数据
              cmd_confirm_data[3] = 0X01 ; //修改参数
              cmd_confirm_data[4] = (byte)input_bytes.length ; //修改数据长度
             }
          }else{
            cmd_confirm_data[3] = 0X02 ; //修改参数
          }
        }
        byte[] temp = new byte[300];
        int ret = sendCommand(cmd_confirm_data, cmd_confirm_data.length, temp, 3000);
        //特殊指令超时-修改回退0X87
        if(BluetoothConfig.getTimeout() == 0X42||BluetoothConfig.getTimeout() == 0X44){
          BluetoothConfig.setTimeout((byte)0X87);
        }

        // A reply under 2 bytes is only logged, with a broadcast for -3, and result stays false.
        if (ret < 2) {
          Log.e(logTag, "order interaction failed");
          if (ret == -3) {
            Log.d(logTag, "command interaction timeout!");
            sendErrorBroadcast("ERROR_CONFIRMTRANSACTION","interaction timeout");
          }
        } else {
          if (temp[ret - 2] == (byte) 0x90 && temp[ret - 1] == 0) {
            Log.i(logTag, "operation executed success.");
            result = true;
          }
          else{
            sendErrorBroadcast("ERROR_CONFIRMTRANSACTION", HexUtil.toHexString(new byte[]{temp[ret - 2],temp[ret - 1]}));
          }
        }
      }
    } catch (Exception e) {
      Log.e(logTag, "error occurs trying to confirm transaction");
      e.printStackTrace();
      sendErrorBroadcast("ERROR_CONFIRMTRANSACTION","execute error");
    }
    return result;
  }
}
