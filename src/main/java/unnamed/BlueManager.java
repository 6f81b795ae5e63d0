package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙设备管理器
 */
public class BlueManager{
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    /**
     *对手机端蓝牙进行相关操作
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * 蓝牙工具类
     */
    BlueConnector classicLink;
    /**
     * BLE工具类
     */
    BlueClient bleLink;

    List<String> bleDevices = null;
    boolean isBle = false;

    private BlueManager(){
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private String buildTlvEntry(String tag, String value){
        tag = String.valueOf(tag);
        String lengthStr;
        int valueLen = value.length();
        StringBuilder builder = new StringBuilder(tag);
        int byteLen = valueLen / 2;
        char lengthChar = (char)byteLen;
        lengthStr = "" + lengthChar;
        String lengthHex = ByteUtils2.bytesToHex(ByteUtils2.stringToBytes(lengthStr));
        StringBuilder result = builder.append(lengthHex);
        result = result.append(value);
        return result.toString();
    }

    /**
     * 三种TLV的解析方法
     * @param tlvList TLV列表
     * @param type 值的转换方式
     * @return 以标签为键的映射，列表为空时返回null
     */
    private Map parseTlvList(ArrayList tlvList, int type){
        Map map = null;
        if(tlvList != null){
            map = new HashMap();

            for(int i = 0, len = tlvList.size(); i < len; ++i){
                ReaderResponse reader = (ReaderResponse) tlvList.get(i);
                int tLen = reader.getCode();
                char t = reader.getType();
                char t2 = reader.getSubType();
                int l = reader.getLength();
                String v = null;
                if(type == 0){
                    byte[] hexBytes = ByteUtils2.hexToBytes(reader.getData());
                    v = new String(hexBytes);
                }else if(type == 1){
                    byte[] hexBytes = ByteUtils2.hexToBytes(reader.getData());
                    char[] chars = ByteUtils2.bytesToChars(hexBytes);
                    v = new String(chars);
                }else{
                    v = reader.getData();
                }
                String strTag = "tLen::" + tLen + ">>>T::" + Integer.toHexString(t) + ">>>T2::" + Integer.toHexString(t2) + ">>>L::" + l + ">>>V::" + v;
                ByteUtils2.logDebugMessage("BlueManager", strTag);
                if(tLen == 1){
                    String tagStr = "" + t;
                    String strKey = ByteUtils2.bytesToHex(ByteUtils2.stringToBytes(tagStr));
                    map.put(strKey, v);
                }else if(tLen == 2){
                    String tagStr = "" + t + t2;
                    String strKey = ByteUtils2.bytesToHex(ByteUtils2.stringToBytes(tagStr));
                    map.put(strKey, v);
                }
            }
        }
        return map;
    }
    List foundDevices = new ArrayList();
    boolean discovering = false;
    boolean connected = false;
    private char sequence = 0;
    private byte[] lastFrame = null;
    ConnectionStateListener callback;
    ResponseListener linkListener = new unnamed.BlueEventListener(BlueManager.this);
    private int maxFrameLength = 256;
    private int stateFlag = 1;
    private int retryCount = 0;
    private int errorCount = 0;
    private int lastStatus = 0;
    private int lastCode = 0;
    private Map extraInfo = new HashMap();
    DeviceInfo connectedDevice;
    private BroadcastReceiver discoveryReceiver = new unnamed.DeviceScanReceiver(BlueManager.this);

    Handler handler = new unnamed.DelayMessageHandler(BlueManager.this);
    static Context appContext;


    /**
     *单例模式。蓝牙操作的实例，始终保持只有一个
     */
    public static BlueManager getInstance(Context context,ConnectionStateListener callback){
        BlueManager.appContext=context;
        if(BlueManager.instance==null){
            ByteUtils2.logDebugMessage("BlueManager", "blueManager is null...");
            BlueManager.instance=new BlueManager();
            BlueManager.instance.isBle = false;
            ByteUtils2.logDebugMessage("BlueManager", "isBLE::" + BlueManager.instance.isBle);
            if(BlueManager.instance.isBle){
                BlueManager.instance.bleLink = new BlueClient(context);
                BlueManager.instance.bleLink.registerListener(BlueManager.instance.linkListener);
            }else{
                BlueManager.instance.classicLink = new BlueConnector();
                if(BlueManager.instance.receiverRegistered){
                    BlueManager.instance.unregisterBluetoothReceiver();
                }
                BlueManager.instance.receiverRegistered = true;
                BlueManager.instance. registerBluetoothReceiver();
            }
        }
        BlueManager.instance.callback=callback;
        return BlueManager.instance;
    }

    public void stopDiscovery(){
        ByteUtils2.logDebugMessage("BlueManager", "stopDiscovery...");
        if(bluetoothAdapter.isDiscovering()){
            discovering=false;
            if(isBle){
                bleLink.disconnect();
            }else{
                bluetoothAdapter.cancelDiscovery();
                SystemClock.sleep(1000);
                ByteUtils2.logDebugMessage("BlueManager", "bluetoothAdapter.is Discovering..." + bluetoothAdapter.isDiscovering());
            }
        }else{
            ByteUtils2.logDebugMessage("BlueManager", "bluetoothAdapter.is not Discovering...");
        }
        callback.onConnectionChanged(0,null);
    }

    public void startDiscovery(long timeout){
        if(foundDevices != null){
            foundDevices.clear();
        }
        //搜索时间不少于15秒
        if(timeout<15000L){
            timeout=15000L;
        }
        discovering=true;
        if(isBle){
            ByteUtils2.logDebugMessage("BlueManager", "正在搜索>>>蓝牙版本:4.0");
            bleLink.writeCommands(bleDevices, timeout);
        }else{
            ByteUtils2.logDebugMessage("BlueManager", "正在搜索>>>蓝牙版本:3.0");
            long deadline = SystemClock.elapsedRealtime() + timeout;
            while(!bluetoothAdapter.startDiscovery()){
                if(!bluetoothAdapter.isEnabled() || SystemClock.elapsedRealtime() >= deadline){
                    ByteUtils2.logDebugMessage("BlueManager", "startDiscovery failed, give up...");
                    discovering = false;
                    break;
                }
                ByteUtils2.logDebugMessage("BlueManager", "startDiscovery failed, try again...");
                try{
                    Thread.sleep(100);
                }catch(InterruptedException ex){
                    Thread.currentThread().interrupt();
                    discovering = false;
                    break;
                }
            }
        }
    }

    public void connectDevice(String addressOrName, long timeout){
        ByteUtils2.logDebugMessage("BlueManager", "link begin"+addressOrName);
        stopDiscovery();
        connected=false;
        ByteUtils2.logDebugMessage("BlueManager", "开始连接>>>addStr::" + addressOrName);
        (new Thread(new ConnectTask(BlueManager.this, addressOrName, timeout))).start();
    }

    void resetPairing(BluetoothDevice device){
        try{
            int timeout=0;
            Method removeBond = BluetoothDevice.class.getMethod("removeBond");
            removeBond.invoke(device);

            SystemClock.sleep(4000);
            while (device.getBondState() != BluetoothDevice.BOND_NONE && timeout < 7){
                SystemClock.sleep(1000);
                timeout++;
                Log.d("pairtest", "clear pair");
            }
            if(timeout == 7){
                Log.d("pairtest","timeout1");
                bluetoothAdapter.disable();
                timeout = 0;
                while(bluetoothAdapter.isEnabled() && timeout < 10){
                    timeout ++;
                    SystemClock.sleep(1000);
                    Log.d("pairtest","disable waiting");
                }
                if(timeout ==10){
                    Log.d("pairtest","close failed");
                }
                else{
                    Log.d("pairtest","before enable");
                    bluetoothAdapter.enable();
                    Log.d("pairtest","after enable");
                    timeout = 0;
                    while (!bluetoothAdapter.isEnabled() && timeout < 10){
                        timeout++;
                        SystemClock.sleep(1000);
                        Log.d("pairtest","enable waiting");
                    }
                    if(timeout == 10){
                        Log.d("pairtest","open failed");
                    }
                }
            }
        }catch(Exception e){
            Log.e("pairtest",e.getMessage());
        }
    }

    boolean isDeviceFound(String address){
        boolean isFind=false;
        for(DeviceInfo device : (List<DeviceInfo>) foundDevices){
            if(address.equalsIgnoreCase (device.getAddress())){
                isFind=true;
                break;
            }
        }
        return isFind;
    }

    private boolean checkResponseHeader(byte[] revBytes, char type, char subType){
        boolean isVali = true;
        if(revBytes == null || revBytes.length < 6){
            isVali = false;
        }else{
            byte idByte1 = revBytes[1];
            byte idByte2 = revBytes[2];
            byte[] temp = new byte[]{idByte1, idByte2};
            String strHead = ByteUtils2.bytesToHex(temp);
            ByteUtils2.logDebugMessage("BlueManager", "id::" + strHead);
            if(ByteUtils2.byteToChar(idByte1) != type || ByteUtils2.byteToChar(idByte2) != subType){
                isVali = false;
            }else{
                byte codeByte1 = revBytes[4];
                byte codeByte2 = revBytes[5];
                temp = new byte[]{codeByte1, codeByte2};
                String strCode = ByteUtils2.bytesToHex(temp);
                ByteUtils2.logDebugMessage("BlueManager", "id::" + strCode);
                if(!(ByteUtils2.byteToChar(codeByte1) == '0' && ByteUtils2.byteToChar(codeByte2) == '0')){
                    isVali = false;
                }
            }
        }
        return isVali;
    }

    private byte[] unpackFrame(byte[] revBytes){
        byte[] packageBytes = null;
        if(revBytes != null && revBytes.length >= 4){
            byte lenByte1 = revBytes[2];
            byte lenByte2 = revBytes[3];
            String strL1 = "lenH::" + (int)ByteUtils2.byteToChar(lenByte1) + ">>>lenL::" + (int)ByteUtils2.byteToChar(lenByte2);
            ByteUtils2.logDebugMessage("BlueManager", strL1);
            int strL2 = (ByteUtils2.byteToChar(lenByte1) << 8) + ByteUtils2.byteToChar(lenByte2);
            ByteUtils2.logDebugMessage("BlueManager", "dataLen::" + strL2);
            if(strL2 < 0 || revBytes.length - 2 < strL2 + 4){
                ByteUtils2.logDebugMessage("BlueManager", "dataLen exceeds received length...");
                return packageBytes;
            }
            //验证校验码
            byte[] lrcBytes = new byte[strL2 + 4];
            System.arraycopy(revBytes, 2, lrcBytes, 0, strL2 + 4);
            //进行LRC验证
            char[] lrcChars = ByteUtils2.bytesToChars(lrcBytes);
            String strLrc = new String(lrcChars);
            if(!ByteUtils2.verifyChecksum(strLrc)){
                ByteUtils2.logDebugMessage("BlueManager", "LRC 校验失败...");
            }else{
                packageBytes = new byte[strL2];
                System.arraycopy(revBytes, 4, packageBytes, 0, strL2);
            }
        }
        return packageBytes;
    }

    private String encodeBerTlv(String id, String dataHex){
        Object temp = null;
        int dataLen = dataHex.length();
        if(dataLen <= 254){
            int lengthTemp = dataLen / 2;
            temp = id + ByteUtils2.bytesToHex(ByteUtils2.stringToBytes("" + (char)lengthTemp)) + dataHex;
        }else if(256 <= dataLen && dataLen <= 510){
            int lengthTemp = dataLen / 2;
            temp = id + "81" + ByteUtils2.bytesToHex(ByteUtils2.stringToBytes("" + (char)lengthTemp)) + dataHex;
        }else{
            int lengthTemp1 = (dataLen / 2) >> 8;
            int lengthTemp2 = (dataLen / 2) - (lengthTemp1 << 8);
            temp = id + "82" + ByteUtils2.bytesToHex(ByteUtils2.stringToBytes("" + (char)lengthTemp1)) + ByteUtils2.bytesToHex(ByteUtils2.stringToBytes("" + (char)lengthTemp2)) + dataHex;
        }
        return (String)temp;
    }

    final boolean matchesNameFilter(String name){
        boolean matched = true;
        if(nameFilters != null){
            matched = false;
            for(int len = 0; len < nameFilters.size(); ++len){
                int index = name.indexOf((String)nameFilters.get(len));
                if(index != -1){
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    private byte[] exchangeFrame(byte[] sendBytes, int timeout){
        if(timeout <= 0)
            timeout = 30;
        if(sendBytes != null){
            ByteUtils2.logDebugMessage("BlueManager", "sendBytes::" + ByteUtils2.bytesToHex(sendBytes));
        }else{
            ByteUtils2.logError("BlueManager", "sendBytes is null...");
        }
        byte [] revBytes;
        if(!isBle){
            revBytes = classicLink.sendData(sendBytes, timeout);
        } else{
            revBytes = bleLink.sendAndReceive(sendBytes, timeout);
        }
        if(revBytes == null){
            revBytes = null;
        } else if(revBytes.length == 2 && revBytes[0] == '0' && revBytes[1] == '7'){
            revBytes = revBytes;
        } else{
            ByteUtils2.logDebugMessage("BlueManager", "revBytes::" + ByteUtils2.bytesToHex(revBytes));
            revBytes = unpackFrame(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "verifyReVBytes>>>revBytes::" + ByteUtils2.bytesToHex(revBytes));
        }
        return revBytes;
    }

    private boolean receiverRegistered;

    private void registerBluetoothReceiver(){
        ByteUtils2.logDebugMessage("BlueManager", "regisitBluetoothReceiver...");
        receiverRegistered = true;
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.bluetooth.device.action.FOUND");
        intent.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intent.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
        intent.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intent.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intent.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intent.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        intent.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        appContext.registerReceiver(this.discoveryReceiver, intent);
    }


    private void unregisterBluetoothReceiver(){
        String strTag = "unRegistReceive...isRegist::" + receiverRegistered;
        ByteUtils2.logDebugMessage("BlueManager", strTag);
        if(receiverRegistered){
            appContext.unregisterReceiver(discoveryReceiver);
        }
        receiverRegistered = false;
    }

    private void nextSequence(){
        if(sequence == 255){
            sequence = 1;
        }else{
            sequence += 2;
        }
    }

    public Map startCardSwipe(char swipeMode, int timeout){
        ByteUtils2.logDebugMessage("BlueManager", "startCSwiper...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            nextSequence();
            String modeStr = Integer.toString(swipeMode);
            int strL = modeStr.length();
            if(strL == 1){
               modeStr = "0" + modeStr;
            }else if(strL > 2){
                strL -= 2;
                modeStr = modeStr.substring(strL);
            }
            modeStr = encodeBerTlv("01",modeStr);
            String timeoutStr = Integer.toHexString(timeout);
            int len1 = timeoutStr.length();
            if(len1 == 1){
                timeoutStr = "0" + timeoutStr;
            }else if(len1 > 2){
                len1 -= 2;
                timeoutStr = timeoutStr.substring(len1);
            }
            timeoutStr = encodeBerTlv("02", timeoutStr);
            byte[] strHex = ByteUtils2.hexToBytes(modeStr+timeoutStr);
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', 'Ñ', '!', sequence, strHex, '\u0003');
            byte[] revBytes = exchangeFrame(lastFrame, timeout+10);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else if(revBytes.length == 2 && revBytes[0] == '0' && revBytes[1] == '7'){
                extInfo.put("0000", "0002");
            }else if(revBytes.length > 5){
                byte codeByte1 = revBytes[4];
                byte codeByte2 = revBytes[5];
                if(codeByte1 == '0' && codeByte2 == '0'){
                    extInfo.put("0000", "0000");
                    byte[] rev2 = new byte[revBytes.length - 6];
                    System.arraycopy(revBytes, 6, rev2, 0, revBytes.length - 6);
                    ArrayList tlvList = ByteUtils2.parseTlvItems(rev2);
                    if(tlvList == null){
                        return extInfo;
                    }
                    Map map = parseTlvList(tlvList, 1);
                    if(map == null){
                        return extInfo;
                    }
                    extInfo.putAll(map);
                }else if(codeByte1 == '0' && codeByte2 == '7'){
                    extInfo.put("0000", "0002");
                }else{
                    extInfo.put("0000", "0001");
                }
            }else{
                extInfo.put("0000", "0001");
            }
        }
        return extInfo;
    }

    public Map dealPbocTransaction(int pbocType, String transAmount){
        ByteUtils2.logDebugMessage("BlueManager", "dealPBOCStandTrans...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            String transAmountTemp = "";
            String transType = "";
            String transDate = dateFormat.format(new Date());
            String transTime = timeFormat.format(new Date());
            String pbocTag;
            String tlvDataTemp;
            String filedDF7C;
            String filedDF70;
            String filedDF71;
            String filedDF72;
            String filedDF73;
            String filedDF74;
            String filedDF35;
            String tlvStr;
            byte[] tlvStrHex;
            if(pbocType == 4){
                transAmountTemp = "000000000000";
                transType = "31";
                pbocTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
            }else if(pbocType == 2){
                transAmountTemp = ByteUtils2.padVersion(transAmount);
                transType = "00";
                pbocTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
            }else if(pbocType == 3){
                transAmountTemp = ByteUtils2.padVersion(transAmount);
                transType = "20";
                pbocTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F34";
            }else{
                pbocTag = "";
            }
            if(transDate != null && !"".equals(transDate)){
                transDate = encodeBerTlv("9A", transDate);
            }else{
                transDate = "";
            }

            if(transTime != null && !"".equals(transTime)){
                transTime = encodeBerTlv("9F21", transTime);
            }else{
                transTime = "";
            }

            if(transAmountTemp != null && !"".equals(transAmountTemp)){
                transAmountTemp = encodeBerTlv("9F02", transAmountTemp);
            }else{
                transAmountTemp = "";
            }

            if("000000000000" != null && !"".equals("000000000000")){
                tlvDataTemp = encodeBerTlv("9F03", "000000000000");
            }else{
                tlvDataTemp = "";
            }

            if(transType != null && !"".equals(transType)){
                transType = encodeBerTlv("9C", transType);
            }else{
                transType = "";
            }

            if("01" != null && !"".equals("01")){
                filedDF7C = encodeBerTlv("DF7C", "01");
            }else{
                filedDF7C = "";
            }

            if("00" != null && !"".equals("00")){
                filedDF70 = encodeBerTlv("DF70", "00");
            }else{
                filedDF70 = "";
            }

            if("06" != null && !"".equals("06")){
                filedDF71 = encodeBerTlv("DF71", "06");
            }else{
                filedDF71 = "";
            }

            if("01" != null && !"".equals("01")){
                filedDF72 = encodeBerTlv("DF72", "01");
            }else{
                filedDF72 = "";
            }

            if("00" != null && !"".equals("00")){
                filedDF73 = encodeBerTlv("DF73", "00");
            }else{
                filedDF73 = "";
            }

            if("" != null && !"".equals("")){
                filedDF74 = encodeBerTlv("DF74", "");
            }else{
                filedDF74 = "";
            }

            if(pbocTag != null && !"".equals(pbocTag)){
                filedDF35 = encodeBerTlv("DF35",pbocTag);
            }else{
                filedDF35 = "";
            }
            tlvStr=transDate+transTime+transAmountTemp+tlvDataTemp+transType+filedDF7C+filedDF70
                    +filedDF71+filedDF72+filedDF73+filedDF74+filedDF35;
            ByteUtils2.logDebugMessage("BlueManager", "tlvStr::" + tlvStr);
            tlvStr = encodeBerTlv("01", tlvStr);
            tlvStrHex= ByteUtils2.hexToBytes(tlvStr);
            lastFrame=PinBlockUtil.buildFrame('L', 'K', '/', '\u001c', '\u0005', sequence, tlvStrHex, '\u0003');
            byte[] revBytes = exchangeFrame(lastFrame, 0);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else if(revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55){
                extInfo.put("0000", "0002");
            }else if(revBytes.length > 5){
                byte codeByte1 = revBytes[4];//第5个字节 对应第4位 应答状态码
                byte codeByte2 = revBytes[5];//第6个字节 对应第5位
                if(codeByte1 != 48 || codeByte2 != 48){
                    if(codeByte1 == 48 && codeByte2 == 55){
                        extInfo.put("0000", "0002");
                    }else if(codeByte1 == 48 && codeByte2 == 50 || codeByte1 == 48 && codeByte2 == 54){
                        extInfo.put("0000", "0003");
                    }else{
                        extInfo.put("0000", "0001");
                    }
                }else{
                    extInfo.put("0000", "0000");
                    byte[] codeByte3 = new byte[revBytes.length - 6];
                    System.arraycopy(revBytes, 6, codeByte3, 0, revBytes.length - 6);
                    ArrayList tlvList = ByteUtils2.parseTlvItems(codeByte3);
                    if(tlvList == null){
                        extInfo.put("0000", "0001");
                        return extInfo;
                    }
                    ReaderResponse reader = (ReaderResponse)tlvList.get(0);
                    tlvDataTemp = reader.getData();
                    if(tlvDataTemp == null || "".equals(tlvDataTemp)){
                        extInfo.put("0000", "0001");
                        return extInfo;
                    }
                    byte[] tlvHex = ByteUtils2.hexToBytes(tlvDataTemp);
                    ArrayList list = ByteUtils2.parseTlvItems(tlvHex);
                    Map map = parseTlvList(list, 2);
                    if(map == null){
                        extInfo.put("0000", "0001");
                        return extInfo;
                    }
                    String filed82 = "";
                    String filed84 = "";
                    String filed95 = "";
                    String filed9A = "";
                    String filed9C = "";
                    String filed5F2A = "";
                    String filed9F02 = "";
                    String filed9F03 = "";
                    String filed9F10 = "";
                    String filed9F1A = "";
                    String filed9F26 = "";
                    String filed9F27 = "";
                    String filed9F33 = "";
                    String filed9F34 = "";
                    String filed9F35 = "";
                    String filed9F36 = "";
                    String filed9F37 = "";
                    String filed9F41 = "";
                    String filed9F74 = "";
                    String filed5F24 = "";
                    String tlvStrTemp = "";

                    if(pbocType == 4){
                        if(map.get("82") == null){
                            filed82 = "";
                        }else{
                            filed82 = (String)map.get("82");
                        }
                        if(map.get("84") == null){
                            filed84 = "";
                        }else{
                            filed84 = (String)map.get("84");
                        }
                        if(map.get("95") == null){
                            filed95 = "";
                        }else{
                            filed95 = (String)map.get("95");
                        }
                        if(map.get("9A") == null){
                            filed9A = "";
                        }else{
                            filed9A = (String)map.get("9A");
                        }
                        if(map.get("9C") == null){
                            filed9C = "";
                        }else{
                            filed9C = (String)map.get("9C");
                        }
                        if(map.get("5F2A") == null){
                            filed5F2A = "";
                        }else{
                            filed5F2A = (String)map.get("5F2A");
                        }
                        if(map.get("9F02") == null){
                            filed9F02 = "";
                        }else{
                            filed9F02 = (String)map.get("9F02");
                        }
                        if(map.get("9F03") == null){
                            filed9F03 = "";
                        }else{
                            filed9F03 = (String)map.get("9F03");
                        }
                        if(map.get("9F10") == null){
                            filed9F10 = "";
                        }else{
                            filed9F10 = (String)map.get("9F10");
                        }
                        if(map.get("9F1A") == null){
                            filed9F1A = "";
                        }else{
                            filed9F1A = (String)map.get("9F1A");
                        }
                        if(map.get("9F26") == null){
                            filed9F26 = "";
                        }else{
                            filed9F26 = (String)map.get("9F26");
                        }
                        if(map.get("9F27") == null){
                            filed9F27 = "";
                        }else{
                            filed9F27 = (String)map.get("9F27");
                        }
                        if(map.get("9F33") == null){
                            filed9F33 = "";
                        }else{
                            filed9F33 = (String)map.get("9F33");
                        }
                        if(map.get("9F34") == null){
                            filed9F34 = "";
                        }else{
                            filed9F34 = (String)map.get("9F34");
                        }
                        if(map.get("9F36") == null){
                            filed9F36 = "";
                        }else{
                            filed9F36 = (String)map.get("9F36");
                        }
                        if(map.get("9F37") == null){
                            filed9F37 = "";
                        }else{
                            filed9F37 = (String)map.get("9F37");
                        }
                        if(map.get("9F35") == null){
                            filed9F35 = "";
                        }else{
                            filed9F35 = (String)map.get("9F35");
                        }
                        if(map.get("9F41") == null){
                            filed9F41 = "";
                        }else{
                            filed9F41 = (String)map.get("9F41");
                        }
                        filed9F41 = "0000"+filed9F41;
                        if(map.get("5F24") == null){
                            filed5F24 = "";
                        }else{
                            filed5F24 = (String)map.get("5F24");
                        }
                        tlvStrTemp = buildTlvEntry("9F33", filed9F33) + buildTlvEntry("95", filed95)
                                + buildTlvEntry("9F1A", filed9F1A) + buildTlvEntry("9A", filed9A) + buildTlvEntry("9F37", filed9F37)
                                + buildTlvEntry("82", filed82) + buildTlvEntry("9F36", filed9F36) + buildTlvEntry("9F26", filed9F26)
                                + buildTlvEntry("9F10", filed9F10) + buildTlvEntry("9C", filed9C) + buildTlvEntry("9F02", filed9F02)
                                + buildTlvEntry("5F2A", filed5F2A) + buildTlvEntry("9F03", filed9F03) + buildTlvEntry("9F34", filed9F34)
                                + buildTlvEntry("9F27", filed9F27) + buildTlvEntry("84", filed84) + buildTlvEntry("9F35", filed9F35)
                                + buildTlvEntry("9F41", filed9F41) + "9F090200019F1E083132333435363738";
                    }else if(pbocType == 2){
                        if(map.get("82") == null){
                            filed82 = "";
                        }else{
                            filed82 = (String)map.get("82");
                        }
                        if(map.get("84") == null){
                            filed84 = "";
                        }else{
                            filed84 = (String)map.get("84");
                        }
                        if(map.get("95") == null){
                            filed95 = "";
                        }else{
                            filed95 = (String)map.get("95");
                        }
                        if(map.get("9A") == null){
                            filed9A = "";
                        }else{
                            filed9A = (String)map.get("9A");
                        }
                        if(map.get("9C") == null){
                            filed9C = "";
                        }else{
                            filed9C = (String)map.get("9C");
                        }
                        if(map.get("5F2A") == null){
                            filed5F2A = "";
                        }else{
                            filed5F2A = (String)map.get("5F2A");
                        }
                        if(map.get("9F02") == null){
                            filed9F02 = "";
                        }else{
                            filed9F02 = (String)map.get("9F02");
                        }
                        if(map.get("9F03") == null){
                            filed9F03 = "";
                        }else{
                            filed9F03 = (String)map.get("9F03");
                        }
                        if(map.get("9F10") == null){
                            filed9F10 = "";
                        }else{
                            filed9F10 = (String)map.get("9F10");
                        }
                        if(map.get("9F1A") == null){
                            filed9F1A = "";
                        }else{
                            filed9F1A = (String)map.get("9F1A");
                        }
                        if(map.get("9F26") == null){
                            filed9F26 = "";
                        }else{
                            filed9F26 = (String)map.get("9F26");
                        }
                        if(map.get("9F27") == null){
                            filed9F27 = "";
                        }else{
                            filed9F27 = (String)map.get("9F27");
                        }
                        if(map.get("9F33") == null){
                            filed9F33 = "";
                        }else{
                            filed9F33 = (String)map.get("9F33");
                        }
                        if(map.get("9F34") == null){
                            filed9F34 = "";
                        }else{
                            filed9F34 = (String)map.get("9F34");
                        }
                        if(map.get("9F36") == null){
                            filed9F36 = "";
                        }else{
                            filed9F36 = (String)map.get("9F36");
                        }
                        if(map.get("9F37") == null){
                            filed9F37 = "";
                        }else{
                            filed9F37 = (String)map.get("9F37");
                        }
                        if(map.get("9F35") == null){
                            filed9F35 = "";
                        }else{
                            filed9F35 = (String)map.get("9F35");
                        }
                        if(map.get("9F41") == null){
                            filed9F41 = "";
                        }else{
                            filed9F41 = (String)map.get("9F41");
                        }
                        if(map.get("5F24") == null){
                            filed5F24 = "";
                        }else{
                            filed5F24 = (String)map.get("5F24");
                        }
                        filed9F41 = "0000"+filed9F41;
                        tlvStrTemp = buildTlvEntry("9F33", filed9F33) + buildTlvEntry("95", filed95)
                                + buildTlvEntry("9F1A", filed9F1A) + buildTlvEntry("9A", filed9A) + buildTlvEntry("9F37", filed9F37)
                                + buildTlvEntry("82", filed82) + buildTlvEntry("9F36", filed9F36) + buildTlvEntry("9F26", filed9F26)
                                + buildTlvEntry("9F10", filed9F10) + buildTlvEntry("9C", filed9C) + buildTlvEntry("9F02", filed9F02)
                                + buildTlvEntry("5F2A", filed5F2A) + buildTlvEntry("9F03", filed9F03) + buildTlvEntry("9F34", filed9F34)
                                + buildTlvEntry("9F27", filed9F27) + buildTlvEntry("84", filed84) + buildTlvEntry("9F35", filed9F35)
                                + buildTlvEntry("9F41", filed9F41) + "9F090200019F1E083132333435363738";
                    }else if(pbocType == 3){
                        if(map.get("9F33") == null){
                            filed9F33 = "";
                        }else{
                            filed9F33 = (String)map.get("9F33");
                        }
                        if(map.get("95") == null){
                            filed95 = "";
                        }else{
                            filed95 = (String)map.get("95");
                        }
                        if(map.get("9F1A") == null){
                            filed9F1A = "";
                        }else{
                            filed9F1A = (String)map.get("9F1A");
                        }
                        if(map.get("9A") == null){
                            filed9A = "";
                        }else{
                            filed9A = (String)map.get("9A");
                        }
                        if(map.get("9F37") == null){
                            filed9F37 = "";
                        }else{
                            filed9F37 = (String)map.get("9F37");
                        }
                        if(map.get("82") == null){
                            filed82 = "";
                        }else{
                            filed82 = (String)map.get("82");
                        }
                        if(map.get("9F36") == null){
                            filed9F36 = "";
                        }else{
                            filed9F36 = (String)map.get("9F36");
                        }
                        if(map.get("9F26") == null){
                            filed9F26 = "";
                        }else{
                            filed9F26 = (String)map.get("9F26");
                        }
                        if(map.get("9F10") == null){
                            filed9F10 = "";
                        }else{
                            filed9F10 = (String)map.get("9F10");
                        }
                        if(map.get("9C") == null){
                            filed9C = "";
                        }else{
                            filed9C = (String)map.get("9C");
                        }
                        if(map.get("9F02") == null){
                            filed9F02 = "";
                        }else{
                            filed9F02 = (String)map.get("9F02");
                        }
                        if(map.get("5F2A") == null){
                            filed5F2A = "";
                        }else{
                            filed5F2A = (String)map.get("5F2A");
                        }
                        if(map.get("9F03") == null){
                            filed9F03 = "";
                        }else{
                            filed9F03 = (String)map.get("9F03");
                        }
                        if(map.get("9F34") == null){
                            filed9F34 = "";
                        }else{
                            filed9F34 = (String)map.get("9F34");
                        }
                        if(map.get("9F27") == null){
                            filed9F27 = "";
                        }else{
                            filed9F27 = (String)map.get("9F27");
                        }
                        if(map.get("84") == null){
                            filed84 = "";
                        }else{
                            filed84 = (String)map.get("84");
                        }
                        if(map.get("9F74") == null){
                            filed9F74 = "";
                        }else{
                            filed9F74 = (String)map.get("9F74");
                        }
                        if(map.get("5F24") == null){
                            filed5F24 = "";
                        }else{
                            filed5F24 = (String)map.get("5F24");
                        }
                        tlvStrTemp = buildTlvEntry("9F33", filed9F33) + buildTlvEntry("95", filed95)
                                + buildTlvEntry("9F1A", filed9F1A) + buildTlvEntry("9A", filed9A) + buildTlvEntry("9F37", filed9F37)
                                + buildTlvEntry("82", filed82) + buildTlvEntry("9F36", filed9F36) + buildTlvEntry("9F26", filed9F26)
                                + buildTlvEntry("9F10", filed9F10) + buildTlvEntry("9C", filed9C) + buildTlvEntry("9F02", filed9F02)
                                + buildTlvEntry("5F2A", filed5F2A) + buildTlvEntry("9F03", filed9F03) + buildTlvEntry("9F34", filed9F34)
                                + buildTlvEntry("9F27", filed9F27) + buildTlvEntry("84", filed84) + buildTlvEntry("9F74", filed9F74);
                    }
                    map.put("55", tlvStrTemp);
                    map.put("5F24", filed5F24);
                    extInfo.putAll(map);
                }
            }else{
                extInfo.put("0000", "0001");
            }
        }
        return extInfo;
    }

    public Map getPinBlock(byte[] desBytes, int desType){
        ByteUtils2.logDebugMessage("BlueManager", "getPinBlock...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            nextSequence();
            String desTemp = encodeBerTlv("01", ByteUtils2.bytesToHex(desBytes));
            String desTypeTemp = encodeBerTlv("02", ByteUtils2.bytesToHex(ByteUtils2.stringToBytes("" + (char)desType)));
            byte[] allDataBytes = ByteUtils2.hexToBytes(desTemp+desTypeTemp);
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', '\u001a', '!', sequence, allDataBytes, '\u0003');
            byte[] revBytes = exchangeFrame(lastFrame, 0);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else{
                if(revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55){
                    extInfo.put("0000", "0002");
                } else{
                    if(revBytes.length > 5){
                        byte codeByte1 = revBytes[4];
                        byte codeByte2 = revBytes[5];
                        if(codeByte1 == 48 && codeByte2 == 48){
                            extInfo.put("0000", "0000");
                            byte[] codeByte3 = new byte[revBytes.length - 6];
                            System.arraycopy(revBytes, 6, codeByte3, 0, revBytes.length - 6);
                            ArrayList tlvList = ByteUtils2.parseTlvItems(codeByte3);
                            Map map = parseTlvList(tlvList, 2);
                            extInfo.putAll(map);
                        }else if(codeByte1 == 48 && codeByte2 == 55){
                            extInfo.put("0000", "0002");
                        }else{
                            extInfo.put("0000", "0001");
                        }
                    } else{
                        extInfo.put("0000", "0001");
                    }
                }
            }

        }
        return extInfo;
    }

    public boolean pingDevice(){
        boolean isSuccess = false;
        if(!connected){
            isSuccess = false;
        }else{
            nextSequence();
            byte[] strHex = ByteUtils2.hexToBytes("00");
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', '\u001d', '\b', sequence, strHex, '\u0003');
            byte[] revBytes = exchangeFrame(lastFrame, 5);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            isSuccess = checkResponseHeader(revBytes, '\u001d', '\b');
        }
        return isSuccess;
    }

    public Map getDeviceInfo(){
        ByteUtils2.logDebugMessage("BlueManager", "getDeviceInfo...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            nextSequence();
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', 'ñ', '\u0001', sequence, (byte[])null, '\u0003');
            ByteUtils2.logDebugMessage("BlueManager", "sendMsg::" + ByteUtils2.bytesToHex(lastFrame));
            byte[] revBytes = exchangeFrame(lastFrame, 0);
            String revBytesHex = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revBytesHex);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else{
                if(revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55){
                    extInfo.put("0000", "0002");
                }else if(revBytes.length > 5){
                    byte codeByte1 = revBytes[4];
                    byte codeByte2 = revBytes[5];
                    if(codeByte1 == 48 && codeByte2 == 48){
                        extInfo.put("0000", "0000");
                        byte[] codeByte3 = new byte[revBytes.length - 6];
                        System.arraycopy(revBytes, 6, codeByte3, 0, revBytes.length - 6);
                        ArrayList tlvList = ByteUtils2.parseTlvItems(codeByte3);
                        Map map = parseTlvList(tlvList, 1);
                        String revStrTemp=(String)map.get("06");
                        //去掉其中的0xFF填充字符
                        int l = revStrTemp.length();
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0;i < l;i++){
                            char c = revStrTemp.charAt(i);
                            if(c != 0xff)
                                sb.append(""+c);
                        }
                        map.put("06", sb.toString());
                        extInfo.putAll(map);
                    }else if(codeByte1 == 48 && codeByte2 == 55){
                        extInfo.put("0000", "0002");
                    }else{
                        extInfo.put("0000", "0001");
                    }
                }else{
                    extInfo.put("0000", "0001");
                }
            }

        }
        return extInfo;
    }

    public Map getBatteryStatus(){
        ByteUtils2.logDebugMessage("BlueManager", "getBatteryStatus...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            nextSequence();
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', '\u001d', '\u0010', sequence, (byte[])null, '\u0003');
            ByteUtils2.logDebugMessage("BlueManager", "sendMsg::" + ByteUtils2.bytesToHex(lastFrame));
            byte[] revBytes = exchangeFrame(lastFrame, 0);
            String revBytesHex = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revBytesHex);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else{
                if(revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55){
                    extInfo.put("0000", "0002");
                }else if(revBytes.length > 5){
                    byte codeByte1 = revBytes[4];
                    byte codeByte2 = revBytes[5];
                    String revStrTemp = "";
                    if(codeByte1 == 48 && codeByte2 == 48){
                        extInfo.put("0000", "0000");
                        byte[] codeByte3 = new byte[revBytes.length - 6];
                        System.arraycopy(revBytes, 6, codeByte3, 0, revBytes.length - 6);
                        ArrayList tlvList = ByteUtils2.parseTlvItems(codeByte3);
                        Map map = parseTlvList(tlvList, 2);
                        revStrTemp = (String)map.get("01");
                        map.put("01", revStrTemp);
                        extInfo.putAll(map);
                    }else if(codeByte1 == 48 && codeByte2 == 55){
                        extInfo.put("0000", "0002");
                    }else{
                        extInfo.put("0000", "0001");
                    }
                }else{
                    extInfo.put("0000", "0001");
                }
            }
        }
        return extInfo;
    }

    public boolean disconnectDevice(){
        boolean isSuccess = true;
        ByteUtils2.logDebugMessage("BlueManager", "disconnectDevice...");
        if(connected){
            if(!isBle){
                isSuccess = classicLink.disconnect();
            }
            else if(connectedDevice != null){
                String addressStr = connectedDevice.getAddress();
                bleLink.sendString(addressStr);
            }
        }
        return isSuccess;
    }

    public Map getCardNumber(){
        ByteUtils2.logDebugMessage("BlueManager", "getCardNumber...");
        Map extInfo = new HashMap();
        if(!connected){
            extInfo.put("0000", "0004");
        }else{
            nextSequence();
            String mode = "06";
            String password = "00000000ffffff000000";
            mode = encodeBerTlv("01", mode);
            password = encodeBerTlv("02", password);
            byte[] strHex = ByteUtils2.hexToBytes(mode+password);
            lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', 'Ñ', '"', sequence, strHex, '\u0003');
            byte[] revBytes = exchangeFrame(lastFrame, 0);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            if(revBytes == null){
                extInfo.put("0000", "0001");
            }else{
                if(revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55){
                    extInfo.put("0000", "0002");
                }else if(revBytes.length > 5){
                    byte codeByte1 = revBytes[4];//第5个字节 对应第4位 应答状态码
                    byte codeByte2 = revBytes[5];//第6个字节 对应第5位
                    if(codeByte1 == 48 && codeByte2 == 48){
                        extInfo.put("0000", "0000");
                        byte[] codeByte3 = new byte[revBytes.length - 6];
                        System.arraycopy(revBytes, 6, codeByte3, 0, revBytes.length - 6);
                        ArrayList tlvList = ByteUtils2.parseTlvItems(codeByte3);
                        Map map = parseTlvList(tlvList, 2);
                        extInfo.putAll(map);
                    }else if(codeByte1 == 48 && codeByte2 == 55){
                        extInfo.put("0000", "0002");
                    }else if(codeByte1 == 48 && codeByte2 == 54){
                        extInfo.put("0000", "0003");
                    }else if(codeByte1 == 48 && codeByte2 == 57){
                        extInfo.put("0000", "0005");
                    }else{
                        extInfo.put("0000", "0001");
                    }
                }else{
                    extInfo.put("0000", "0001");
                }
            }
        }
        return extInfo;
    }

    public boolean isConnected(){
        return connected;
    }

    /**
     * 释放所有资源
     */
    public void release(){
        ByteUtils2.logDebugMessage("BlueManager", "blueManager is onDestroy...");
        unregisterBluetoothReceiver();
        if(discovering){
            stopDiscovery();
        }else if(connected){
            disconnectDevice();
        }
        instance = null;
    }

    /**
     * 获取device列表
     */
    public List getFoundDevices(){
        return foundDevices;
    }

    /**
     * 全局唯一的实例
     */
    public static BlueManager instance;
    private List nameFilters = null;

    public void setNameFilters(List nameFilters){
        this.nameFilters = nameFilters;
    }

    public boolean sendAndVerify(int timeout, byte[] userPin, byte[] cardNo){
        boolean isSuccess = false;
        if(!this.connected){
            isSuccess = false;
        }else if(userPin == null){
            isSuccess = false;
        }else{
            this.nextSequence();
            String strTemp = this.encodeBerTlv("01", ByteUtils2.bytesToHex(userPin));
            byte[] strHex = ByteUtils2.hexToBytes(strTemp);
            this.lastFrame = PinBlockUtil.buildFrame('L', 'K', '/', '\u001e', '\u0004', this.sequence, strHex, '\u0003');
            byte[] revBytes = this.exchangeFrame(this.lastFrame, 0);
            String revStr = ByteUtils2.bytesToHex(revBytes);
            ByteUtils2.logDebugMessage("BlueManager", "receiveRes::" + revStr);
            isSuccess = this.checkResponseHeader(revBytes, '\u001e', '\u0004');
        }

        return isSuccess;
    }
}
