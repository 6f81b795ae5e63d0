/*
 * Builds the list of device configurations from an asset file and from the config classes named in
 * it. loadSdkConfigs parses config.xml into PackConfig entries. loadDeviceConfigs and
 * appendDefaultConfigs take that list and produce MobileConfig entries: either copies of what each
 * config class's static getAllConfigInfo returns, or bare defaults for SDKs flagged defaultSDK.
 * findDeviceConfig and selectDeviceConfig then pick one entry from the MobileConfig list, either
 * by device type or by the default flag.
 */
package com.cylalix.audio.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.cylalix.audio.device.config.MobileConfig;
import com.cylalix.audio.device.config.PackConfig;

public class SdkConfigParser {
	private static String CONFIG_FILE = "config.xml";
	
	/**
	 * Returns the first default-SDK entry after filling it in place with the given device type and
	 * this phone's maker and model, and after setting every tuning field to "n". The object inside
	 * the list is changed. Null is returned for a null list or when no entry is flagged default.
	 */
	public static MobileConfig selectDeviceConfig(List devices, String deviceType) {
		if (devices == null) {
			return null;
		}
		for (int i=0;i<devices.size();i++) {
			MobileConfig config = (MobileConfig) devices.get(i);
			if (config.isDefaultSDK()) {
				config.deviceType = deviceType;
				config.factory = Build.MANUFACTURER;
				config.model = Build.MODEL;
				config.MinAmplitude = "n";
				config.PCMBuffer = "n";
				config.SampleRate = "n";
				config.ResponseDelayFir = "n";
				config.Timeout = "n";
				config.PlayDelay = "n";
				config.InitTrackArgs = "n";
				config._support_3675_only = "n";
				config.MaxAmplitude = "n";
				config.ResponseDelay = "n";
				config.ResponsePreLength = "n";
				config.PreLength = "n";
				config.EndLength = "n";
				config.immediate = "n";
				return config;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first text child with all space characters removed, e.g. " a.b.c " gives
	 * "a.b.c". Tabs and line breaks are kept, and an element without a text child gives null.
	 */
	private static String getNodeText(Node packageNode) {
		NodeList nodes = packageNode.getChildNodes();
		if (nodes != null) {
			for (int i=0;i<nodes.getLength();i++) {
				Node child = nodes.item(i);
				if ("#text".equals(child.getNodeName())) {
					String text = child.getNodeValue();
					return text.replace(" ", "");
				}
			}
		}
		return null;
	}

	/**
	 * 从assets解析所有的程序包信息
	 */
	public static List loadSdkConfigs(Context context) {
		Log.d("XmlUtil", "开始解析sdkConfig.xml");
		ArrayList<PackConfig> configs = new ArrayList<PackConfig>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = AssetUtil.openAsset(assetManager,
					CONFIG_FILE);
			Document doc = builder.parse(inputStream);
			Element rootElement = doc.getDocumentElement();
			NodeList sdkNodes = rootElement.getChildNodes();
			for (int i = 0; i < sdkNodes.getLength(); i++) {
				Node sdkNode = sdkNodes.item(i);
				String sdkNodeName = sdkNode.getNodeName();
				if (sdkNodeName == null) {
					continue;
				}
				// Only direct children of the root named sdk count. Each one yields a PackConfig,
				// even when some of its child elements are missing.
				if (sdkNodeName.equals("sdk")) { // 找到了sdk节点
					NodeList nodes = sdkNode.getChildNodes(); // 得到sdk的子节点
					PackConfig config = new PackConfig();
					// 遍历这些子节点
					for (int j = 0; j < nodes.getLength(); j++) {
						Node node = nodes.item(j);
						String nodeName = node.getNodeName();
						if (nodeName.equals("#text")) {// 过滤掉这个空白的节点
							continue;
						}
						if (nodeName.equals("package")) {
							String packageName = getNodeText(node);
							config.setPackName(packageName);
						} else if (nodeName.equals("defaultSDK")) {
							config.setDefaultSDK(true);
						} else if (nodeName.equals("target")) {
							String targetName = getNodeText(node);
							config.setTarget(targetName);
						} else if (nodeName.equals("config")) {
							String configName = getNodeText(node);
							config.setConfig(configName);
						} else if (nodeName.equals("mobileConfig")) {
							String configMobile = getNodeText(node);
							config.setMobileConfig(configMobile);
						}
					}
					configs.add(config);
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("XmlUtil", "总共有:" + configs.size() + "个SDK");
		return configs;
	}
	
	public static List loadDeviceConfigs(Context context, List sdks) {
		ArrayList devices = new ArrayList();
		for (int i=0;i<sdks.size();i++) {
			PackConfig sdk = (PackConfig) sdks.get(i);
			try {
				Class cls = Class.forName(sdk.getConfig());
				// 得到3675数据
				Object mobileConfigs = ReflectUtil.invokeMethod("getAllConfigInfo", cls, new Object[] {0, context}, new Class[] {int.class, Context.class});
				Object mobileConfigs14700 = ReflectUtil.invokeMethod("getAllConfigInfo", cls, new Object[] {3, context}, new Class[] {int.class, Context.class});
				if (mobileConfigs != null || mobileConfigs14700 != null) {
					// A non-empty result for 3 wins: its entries are added with baudrate 3, and
					// continue skips the result for 0. Otherwise a non-empty result for 0 is added
					// with baudrate 0.
					if (mobileConfigs14700 != null) {
						List configs = (List)mobileConfigs14700;
						if (configs.size() > 0) {
							Log.d("XmlUtil", "发现14700参数");
							appendDeviceConfigs(devices, configs, sdk, cls, 3);
							continue;
						}
					}
					if (mobileConfigs != null) {
						List configs = (List)mobileConfigs;
						if (configs.size() > 0) {
							Log.d("XmlUtil", "发现3675参数");
							appendDeviceConfigs(devices, configs, sdk, cls, 0);
						}
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return devices;
	}

	public static List appendDefaultConfigs(Context context, List sdks,
			List configs) {
		// Adds one bare MobileConfig per default SDK to the passed list itself and returns that
		// same list; a null list gives null. No device type is set here; selectDeviceConfig fills
		// one in.
		if (configs == null) {
			return null;
		}
		for (int i = 0; i < sdks.size(); i++) {
			PackConfig sdk = (PackConfig) sdks.get(i);
			if (sdk.isDefaultSDK()) {
				MobileConfig defaultConfig = new MobileConfig();
				defaultConfig.setTargetClass(sdk.getTarget());
				defaultConfig.setConfigClass(sdk.getConfig());
				defaultConfig.setDefaultSDK(sdk.isDefaultSDK());
				defaultConfig.setMobileConfigClass(sdk.getMobileConfig());
				configs.add(defaultConfig);
			}
		}
		return configs;
	}
	
	private static void appendDeviceConfigs(List devices, List configs, PackConfig sdk, Class cls, int baudrate) {
		for (int j=0;j<configs.size();j++) {
			Object source = configs.get(j);
			
			MobileConfig mobile = new MobileConfig();
			// Properties are copied first, and the PackConfig values and baudrate are set
			// afterwards, so these are the values left on the object.
			PropertyCopier.copyProperties(mobile, source);
			// 把PackConfig中的数据也拷贝到MobileConfig中来
			mobile.setTargetClass(sdk.getTarget());
			mobile.setConfigClass(cls.getName());
			mobile.setDefaultSDK(sdk.isDefaultSDK());
			mobile.setMobileConfigClass(sdk.getMobileConfig());
			mobile.setBaudrate(baudrate);
			devices.add(mobile);
		}
	}

	/**
	 * 查找匹配的设备配置对象
	 */
	public static MobileConfig findDeviceConfig(List devices, String deviceType) {
		if (devices != null) {
			for (int i = 0; i < devices.size(); i++) {
				MobileConfig config = (MobileConfig) devices.get(i);
				// The first entry whose device type equals the argument wins. Entries with no type
				// are skipped, and a null argument matches nothing.
				if (config.getDeviceType() != null && config.getDeviceType().equals(deviceType)) {
					return config;
				}
			}
		}
		return null;
	}

}
