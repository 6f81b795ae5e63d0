/*
 * Sets up and drives the Bluetooth SDK through the listener interface. initialize gets the default
 * adapter and turns it on, loads per-device configs, then applyParams merges the caller's
 * properties into the shared BluetoothState and builds a fresh picker and callback. configure
 * connects a chosen device through BluetoothConnection and waits on the picker's connected flag.
 * isConnected waits for that flag to drop, and isReady sends the reset command and checks the
 * reply. Most state lives in static fields of BluetoothState and BluetoothPicker, so initialize
 * must run before the other calls.
 */
package com.cylalix.bluetooth.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.cylalix.bluetooth.manage.listener.BluetoothEventListener;
import com.cylalix.bluetooth.manage.util.BluetoothConfig;
import com.cylalix.bluetooth.manage.util.BluetoothConfigLoader;
import com.cylalix.bluetooth.manage.util.BluetoothPicker;
import com.cylalix.bluetooth.manage.util.BluetoothState;
import com.cylalix.bluetooth.storage.ConfigStore;
import com.cylalix.ccid.HexUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 蓝牙配置管理服务
 * <p>
 * 用于管理蓝牙配置信息及蓝牙初始化
 */
public class BluetoothDeviceManager implements BluetoothEventListener {
     /**
      * Shared across instances; each applyParams unregisters the previous picker's receiver before
      * replacing it, so only one stays registered.
      */
     static BluetoothPicker connectTask = null;
    private final String configDirName = "BT_SDK_CONFIGS";
   
    private BluetoothAdapter bluetoothAdapter = null;
    Context context = null;
    /**
     * Holds BluetoothConfig items from the loader or from updateConfigs, and applyModelConfig
     * searches it in list order.
     */
    private List configList = null;
    /**
     * Created in applyParams, so configure needs initialize first; configure sends it message 2 on
     * connect and message 3 on failure.
     */
    private ConnectCallback callback = null;

    /**
     * 解析mobileConfigs配置项
     *
     * @param inputStream
     * @return List<MobileConfig>
     */
    private List parseConfigs(InputStream inputStream) {
        Document document = null;
        Element root = null;
        NodeList nodes = null;
        List configs = new ArrayList();
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            root = document.getDocumentElement();
            nodes = root.getChildNodes();
            // Only direct children of the root named mobile become configs. For example, one
            // mobile element with model attribute A and a connType child holding 11 yields one
            // config with model A and connType 11, other fields unset.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String nodeName = node.getNodeName();
                if (nodeName != null && nodeName.equals("mobile")) {
                    // 解析mobile对象
                    NodeList childNodes = node.getChildNodes();
                    BluetoothConfig currentConfig = new BluetoothConfig();
                    Node modelNode = node.getAttributes().getNamedItem("model");
                    if (modelNode != null) {
                        currentConfig.setModel(modelNode.getNodeValue());
                    }
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        Node childNode = childNodes.item(j);
                        String nN = childNode.getNodeName();
                        // Whitespace between child elements arrives as #text nodes, and unknown
                        // element names fall through and are ignored.
                        if (nN.equals("#text")) {
                            continue;
                        } else if (nN.equals("deviceType")) {
                            currentConfig.setDeviceType(getNodeText(childNode));
                        } else if (nN.equals("factory")) {
                            currentConfig.setFactory(getNodeText(childNode));
                        } else if (nN.equals("connType")) {
                            currentConfig.setConnType(getNodeText(childNode));
                        }
                    }
                    configs.add(currentConfig);
                }
            }
            return configs;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any parse or read error returns null rather than a partial list.
        return null;
    }

    /**
     * 得到节点内容
     *
     * @param node
     * @return String
     */
    private String getNodeText(Node node) {
        // Takes only the first text child and removes every space, so " 1 1 " becomes "11"; tabs
        // and newlines are kept. An element with no text child gives null.
        NodeList childNodes = node.getChildNodes();
        String result = null;
        if (childNodes != null) {
            for (int k = 0; k < childNodes.getLength(); k++) {
                Node item = childNodes.item(k);
                if ("#text".equals(item.getNodeName())) {
                    result = item.getNodeValue();
                    result = result.replace(" ", "");
                    break;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 应用初始化参数
     *
     * @param properties
     * @return boolean
     */
    private boolean applyParams(Object[] properties) {
        // Each property slot is optional and is read only if the array is long enough and the
        // entry is non-null; index 0 is never read.
        try {
            // 配置型号配置信息
            if (properties != null && properties.length > 2 && properties[2] != null) {
                BluetoothState.setStatusText(properties[2].toString());
                // Model matching runs first, so an explicit mode in properties[1] below then
                // merges with or replaces it.
                if (this.configList != null && this.configList.size() > 0) {
                    this.applyModelConfig(properties[2].toString());
                }
            }
            // 配置连接方式
            if (properties != null && properties.length > 1 && properties[1] != null) {
                // The mode keeps a connection type in the low 4 bits and a channel above them, and
                // a zero requested part keeps the current part. Example: current 0x21 (channel 2,
                // conn 1) with requested 0x03 gives channel 2, conn 3, final 0x23.
                int currentConfig = BluetoothState.getConnectMode();
            	if(currentConfig!=0){
            		int currentConn=currentConfig&0x0F;
            		int currentChannel=currentConfig>>4;
            		Log.d("BlueToothManage", "当前currentConfig:"+currentConfig);
            		Log.d("BlueToothManage", "当前currentConn:"+currentConn+" currentChannel"+currentChannel);
            		// A non-numeric value throws here, and the catch skips every later slot; the
            		// picker setup after the catch still runs.
            		int requestedConfig=Integer.parseInt(properties[1].toString());
            		int conn=requestedConfig&0x0F;
            		int channel=requestedConfig>>4;
            		Log.d("BlueToothManage", "传入conn:"+conn+" channel"+channel);
            		//最终连接方式
            		int  finalConfig=((channel==0?currentChannel:channel)<<4)+(conn==0?currentConn:conn);
            		BluetoothState.setConnectMode(finalConfig);
            		Log.d("BlueToothManage", "最终连接方式:"+finalConfig);
            	}else{
            		BluetoothState.setConnectMode(Integer.parseInt(properties[1].toString()));
            	}
            

            }
            // 配置UI模式
            if (properties != null && properties.length > 3 && properties[3] != null) {
                BluetoothState.setUiMode(Integer.parseInt(properties[3].toString()));
            }
            if (properties != null && properties.length > 4 && properties[4] != null) {
                BluetoothState.setServiceMode(Integer.parseInt(properties[4].toString()));
            }
            // 配置繁忙参数
            if (properties != null && properties.length > 5 && properties[5] != null) {
                // Only a real Boolean is accepted; a string such as "true" is just logged.
                if (properties[5] instanceof Boolean)
                    BluetoothState.setBusy((Boolean) properties[5]);
                else
                    Log.w("BlueToothManage", "设置初始化扫描参数不正确，应该传入boolean类型数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure. Each call rebuilds callback and picker, closes any
        // connection, stops discovery and empties the shared device list, and always returns true.
        callback = new ConnectCallback(this);
        if (connectTask != null) {
            connectTask.unregisterReceiver();
        }
        connectTask = new BluetoothPicker(BluetoothDeviceManager.this, context, callback);
        com.cylalix.bluetooth.BluetoothConnection.disconnect();
        BluetoothState.stopDiscovery();
        BluetoothPicker.devices.clear();
        return true;
    }

    /**
     * 应用指定型号对应配置
     *
     * @param model
     */
    private void applyModelConfig(String model) {
        // Stops at the first entry that either matches the model exactly or is the wildcard *, so
        // a * entry listed before a matching one wins. connType is parsed as hex, so "21" gives
        // 33.
        try {
            for (int i = 0; i < this.configList.size(); i++) {
                if (model != null && model.equals(((BluetoothConfig) this.configList.get(i)).getDeviceType())) {
                    BluetoothState.setConnectMode(Integer.parseInt(((BluetoothConfig) this.configList.get(i)).getConnType(), 16));
                    Log.d("BlueToothManage", "设置PN号:" + model + "连接方式为" + BluetoothState.getConnectMode());
                    break;
                } else if (((BluetoothConfig) this.configList.get(i)).getDeviceType().equals("*")) {
                    BluetoothState.setConnectMode(Integer.parseInt(((BluetoothConfig) this.configList.get(i)).getConnType(), 16));
                    Log.d("BlueToothManage", "设置通用连接方式为" + BluetoothState.getConnectMode());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化当前bluetoothAdapter状态
     *
     * @return boolean
     */
    private boolean enableBluetooth() {
        // If the adapter is off, it requests enable and polls isEnabled continuously for up to
        // 8000 ms; false means the adapter did not come on in that time.
        if (!this.bluetoothAdapter.isEnabled()) {
            Log.d("BlueToothManage", "蓝牙未开启");
            this.bluetoothAdapter.enable();
            long startTime = SystemClock.elapsedRealtime();

            boolean result = true;
            while (!this.bluetoothAdapter.isEnabled()) {
                if (SystemClock.elapsedRealtime() - startTime > 8000) {
                    result = false;
                    break;
                }
            }
            if (!result) {
                Log.d("BlueToothManage", "蓝牙开启失败");
            }
            return result;
        }
        return true;
    }

    /**
     * 底层蓝牙通道传送指令
     */
    @Override
    public int transmit(byte[] sendBuf, int sendBufLen, byte[] recvBuf, long toc) {
        // Always takes the wrapped-command path, with toc as the millisecond timeout.
        return com.cylalix.bluetooth.BluetoothConnection.transceive(sendBuf, sendBufLen, recvBuf, toc, false);
    }

    /**
     * 初始化蓝牙SDK。 传入参数<code>properties</code>
     * <code>properties[1]:Integer</code> 连接方式
     * <code>properties[2]:String</code> 蓝牙设备型号
     * <code>properties[3]:Integer</code> UI模式
     * 
     * @param properties
     * @return boolean true 初始化成功 false 初始化失败
     */
    public Boolean initialize(Context context, Object... properties) {
        // The mode is reset to 0 first, so applyParams takes properties[1] as given instead of
        // merging with an earlier session's mode.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
        BluetoothState.setConnectMode(0);
        if (!this.enableBluetooth())
            return false;
        // 加载配置文件
        this.configList = BluetoothConfigLoader.loadMobileConfigs(this.context);
        // configList may be null here, and applyParams then skips model matching.
        if (configList != null) {
            Log.d("BlueToothManage", "匹配本机的总共有" + configList.size() + "个配置");
            for (int i = 0; i < this.configList.size(); i++) {
                Log.d("BlueToothManage", "配置" + i + ":" + this.configList.get(i));
            }
        }
        // 应用设置
        this.applyParams(properties);
        Log.d("BlueToothManage", "当前配置连接方式:" + BluetoothState.getConnectMode());
        // When busy was set through properties[5], discovery starts at once and its result becomes
        // the return value.
        if (BluetoothState.isBusy())
            return startDiscovery();
        else
            return true;
    }

    /**
     * 初始化蓝牙SDK。
     * 
     * @see #initialize(Context, Object...)
     */
    @Override
    public Object invoke(Object object, Object[] args) {
        // object must be a Context; args becomes properties, so args[1] is the connect mode.
        return this.initialize((Context) object, args);
    }

    /**
     * 关闭蓝牙设备功能
     * 
     * @return boolean true 关闭成功 false 关闭失败
     */
    public boolean disableBluetooth() {
        // Uses the adapter stored by initialize, so initialize must come first.
        BluetoothPicker.stopDiscovery();
        return bluetoothAdapter.disable();
    }

    /**
     * 连接蓝牙设备
     * 
     * @param object
     *            已配置好的BluetoothDevice对象
     * @return boolean true 连接成功 false 连接失败
     */
    @Override
    public boolean configure(Object object) {
        // After a successful socket connect it sends message 2 and polls BluetoothPicker.connected
        // for up to 8000 ms, sending message 3 on timeout or on connect failure. The result goes
        // into BluetoothState.scanning, which isConnected reads.
        boolean connectResult = true;
        Log.d("BlueToothManage", "当前配置连接方式:" + BluetoothState.getConnectMode());
        connectResult = com.cylalix.bluetooth.BluetoothConnection.connect((BluetoothDevice) object, BluetoothState.getConnectMode());
        if (connectResult) {
            this.callback.obtainMessage(2).sendToTarget();
            long startTime = SystemClock.elapsedRealtime();
            while (!BluetoothPicker.connected) {
                if (SystemClock.elapsedRealtime() - startTime > 8000) {
                    connectResult = false;
                    this.callback.obtainMessage(3).sendToTarget();
                    break;
                }
            }
        } else
            this.callback.obtainMessage(3).sendToTarget();
        BluetoothState.scanning = connectResult;
        BluetoothState.stopDiscovery();
        return connectResult;
    }

    /**
     * 是否存在指定PN号对应的配置
     * 
     * @param model
     *            PN号
     * @return boolean
     */
    public boolean hasModelConfig(String model) {
        try {
            // Reloads configs from the loader on each call instead of reading configList. Matching
            // ignores case, and * is not a wildcard here, unlike in applyModelConfig.
            if (context == null) {
                Log.d("BlueToothManage", "音频未初始化");
                return false;
            }
            // 加载配置文件
            List configlist = BluetoothConfigLoader.loadMobileConfigs(context);
            if (configlist == null || configlist.size() == 0)
                return false;
            for (int i = 0; i < configlist.size(); i++) {
                BluetoothConfig config = (BluetoothConfig) (configlist.get(i));
                // A null entry ends the search with false, even if a later entry would match.
                if (config == null) {
                    Log.d("BlueToothManage", "当前配置项为空");
                    return false;
                }
                String type = config.getDeviceType();
                if (type == null)
                    continue;
                if (type.equalsIgnoreCase(model)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 断开当前设备连接并等待断开完成
     * 
     * @return boolean
     */
    @Override
    public boolean isConnected() {
        // Returns true at once when scanning is false. Otherwise it notifies the picker and polls
        // until BluetoothPicker.connected turns false (true) or 30000 ms pass (false). scanning is
        // set to the opposite of the result, and the progress display is dismissed in every case.
        if (!BluetoothState.scanning)
            return true;
        else
            try {
                // 通知扫描完成
                connectTask.notifyScanFinished();
                long startTime = SystemClock.elapsedRealtime();
                // 30秒超时
                boolean result = false;
                while (true) {
                    if (SystemClock.elapsedRealtime() - startTime > 30000) {
                        result = false;
                        break;
                    }
                    if (!BluetoothPicker.connected) {
                        result = true;
                        break;
                    }
                }
                BluetoothState.scanning = !result;
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                connectTask.dismissProgress();
            }
        return false;
    }

    /**
     * 解析网络下载的配置，如有本地目录则保存到本地配置
     * 
     * @param content
     * @return boolean
     */
    public boolean updateConfigs(String content) {
        try {
            if (context == null) {
                Log.d("BlueToothManage", "蓝牙SDK未初始化");
                return false;
            }
            if (configList == null || configList.size() == 0) {
                Log.d("BlueToothManage", "当前无配置信息,准备保存网络下载的参数");
            } else {
                Log.d("BlueToothManage", "当前已有配置信息,准备更新成网络下载的参数");
            }
            if (content == null || content.trim().length() == 0) {
                Log.d("BlueToothManage", "网络下载的参数为空，更新配置失败");
                return false;
            }
            // 加上根节点,变为有效的XML
            String validXmlContent = "<allConfigs>" + content + "</allConfigs>";
            Log.d("BlueToothManage", "准备获取所有参数数据");
            // 解析有效的XML
            List configs = this.parseConfigs(new ByteArrayInputStream(validXmlContent.getBytes()));
            // On a parse failure configList is left as it was, and that old list is what gets
            // saved below.
            if (configs != null) {
                Log.d("BlueToothManage", "总共有" + configs.size() + "个配置");
                for (int i = 0; i < configs.size(); i++) {
                    Log.d("BlueToothManage", "配置" + i + ":" + configs.get(i));
                }
                // 配置参数
                this.configList = configs;
            }
            // 保存到本地
            if (ConfigStore.hasConfigDir(this.context)) {
                ConfigStore.saveConfig(this.context, this.configList, "mobileConfigs");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取消当前所有操作
     * 
     * @return boolean
     */
    @Override
    public boolean isReady() {
        // Sets the shared response timeout to 0, polls the clock for about 1000 ms, then sends the
        // reset command with a 3000 ms limit.
        boolean result = true;
        com.cylalix.bluetooth.BluetoothConnection.resetTimeout();
        long starttime = SystemClock.elapsedRealtime();
        while (SystemClock.elapsedRealtime() - starttime <= 1000) {
        }
        byte[] recv = new byte[300];
        int i = com.cylalix.bluetooth.BluetoothConnection.transceive(null, 0, recv, 3000, true);
        Log.d("BlueToothManage", "cancel return" + HexUtil.toHexString(recv, i));
        // Succeeds only if exactly 10 bytes come back and the first byte prints as 81 in hex.
        if (i != 0x0A || !HexUtil.toHexString(recv, 1).equals("81"))
            result = false;
        return result;
    }

    /**
     * 异步连接状态
     * 
     * @return boolean
     */
    public boolean startDiscovery() {
        // Delegates to BluetoothState; initialize also calls this when busy is set.
        return BluetoothState.startDiscovery();
    }

}
