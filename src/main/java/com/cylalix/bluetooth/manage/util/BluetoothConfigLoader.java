/*
 * Builds the BluetoothConfig entries for the running phone model. loadMobileConfigs first tries
 * the ConfigStore cache under "mobileConfigs". On a miss, it parses every file in the btConfig
 * assets folder and keeps the mobile elements whose model attribute matches Build.MODEL, then
 * caches a non-empty result. A parse error in one file is printed and does not stop the other
 * files.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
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

import com.cylalix.bluetooth.storage.ConfigStore;

public class BluetoothConfigLoader {

	private static String defaultConfigPath = "btConfig/default.xml";

	private static String configDir = "btConfig";

	/**
	 * Returns the first text child's value with every space character removed, e.g. " BT 01 "
	 * becomes "BT01". Tabs and newlines are kept. Returns null when the node has no text child.
	 */
	private static String getTextValue(Node node) {
		NodeList children = node.getChildNodes();
		if(children != null) {
			for (int index = 0; index < children.getLength(); index++) {
				Node child = children.item(index);
				// "#text" is the DOM node name of every Text node.
				if ("#text".equals(child.getNodeName())) {
					return child.getNodeValue().replace(" ", "");
				}
			}
		}
		return null;
	}

	/**
	 * Returns a raw List of BluetoothConfig. It is empty when the folder has no files or when
	 * listing throws.
	 */
	public static List loadConfigsFromAssets(Context context) {
		Log.d("XmlUtil", "开始解析btConfig");
		ArrayList configs = new ArrayList();
		try {
			// list gives bare file names, which is why the folder prefix is added back before
			// opening.
			String[] configFiles = context.getAssets().list(configDir);
			if(configFiles != null && configFiles.length > 0) {
				for (int fileIndex = 0; fileIndex < configFiles.length; fileIndex++) {
					Log.d("XmlUtil", "加载文件:" + configFiles[fileIndex]);
					parseConfigFile(context, configs, configDir + "/" + configFiles[fileIndex]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configs;
	}

	private static void parseConfigFile(Context context, ArrayList configs, String configFile) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder e = factory.newDocumentBuilder();
			Document doc = e.parse(AssetUtil.openAsset(context.getAssets(), configFile));
			Element element = doc.getDocumentElement();
			NodeList mobileNodes = element.getChildNodes();
			for (int i = 0; i < mobileNodes.getLength(); i++) {
				Node mobileNode = mobileNodes.item(i);
				String nodeName = mobileNode.getNodeName();
				// Only direct children of the root element are examined. Whitespace text nodes and
				// other elements fall through this name check.
				if (nodeName != null && nodeName.equals("mobile")) {
					NodeList props = mobileNode.getChildNodes();
					Node modelAttr = mobileNode.getAttributes().getNamedItem("model");
					// Matching ignores case here, but setModel then stores the attribute's own
					// spelling, so loadMobileConfigs can still reject the entry.
					if (modelAttr != null && modelAttr.getNodeValue().equalsIgnoreCase(Build.MODEL)) {
						BluetoothConfig config = new BluetoothConfig();
						config.setModel(modelAttr.getNodeValue());
						for (int j = 0; j < props.getLength(); j++) {
							Node prop = props.item(j);
							String prop_name = prop.getNodeName();
							// Unknown child elements are ignored. A repeated element overwrites
							// the earlier one, so the last value wins.
							if (!prop_name.equals("#text")) {
								if (prop_name.equals("deviceType")) {
									config.setDeviceType(getTextValue(prop));
								} else if (prop_name.equals("factory")) {
									config.setFactory(getTextValue(prop));
								} else if (prop_name.equals("connType")) {
									config.setConnType(getTextValue(prop));
								}
							}
						}
						// Each matching mobile element adds one entry, so repeats within or across
						// files give duplicates.
						configs.add(config);
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 先从本地库读取本机型的配置列表，没有再从sdk配置文件加载并保存到本地库
	 */
	public static List loadMobileConfigs(Context context) {
		List mobileConfigs = null;
		Object cachedConfigObj = ConfigStore.loadConfig(context, "mobileConfigs");
		if(cachedConfigObj != null) {
			// The cached object is cast without a check and is taken to be a List of
			// BluetoothConfig.
			mobileConfigs = (List) cachedConfigObj;
			Log.d("XmlUtil", "已从本地库读取参数配置列表");
		} else {
			Log.d("XmlUtil", "从sdk配置文件加载配置参数列表");
			List btConfigs = loadConfigsFromAssets(context);
			mobileConfigs = new ArrayList();
			for (int i = 0; i < btConfigs.size(); i++) {
				BluetoothConfig bc = (BluetoothConfig) btConfigs.get(i);
				// Matching is exact here. For example, an attribute "mi 4" on a phone reporting
				// "MI 4" passes parsing but is dropped at this step.
				if (Build.MODEL.equals(bc.getModel())) {
					mobileConfigs.add(bc);
				}
			}
			// An empty result is never cached, so the next call parses the assets again.
			if(mobileConfigs.size() > 0 && ConfigStore.hasConfigDir(context)) {
				ConfigStore.saveConfig(context, mobileConfigs, "mobileConfigs");
			}
		}
		return mobileConfigs;
	}
}
