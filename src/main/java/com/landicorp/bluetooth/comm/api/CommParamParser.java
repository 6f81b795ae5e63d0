package com.landicorp.bluetooth.comm.api;

import android.os.Build;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the per-phone Bluetooth parameters from a class-path XML resource:
 * {@code <bluetooth><param model="..." rfCommMethod=".." sleepTime=".." needPair=".."/></bluetooth>}.
 * The entry for this phone's model wins over the one named "default"; with neither, or no
 * resource, the default parameters are used.
 */
class CommParamParser {
	private final String channel;

	CommParamParser(String channel) {
		this.channel = channel;
	}

	Object parse(String resource) {
		BluetoothCommParam found = null;
		// Used when there is no resource, no usable entry or the XML fails; a "default" entry
		// replaces it.
		BluetoothCommParam fallback = new BluetoothCommParam((short) 0);
		InputStream in = CommParamParser.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			return fallback;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Every param element is read; when two share a model, the later one wins.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG || !"param".equals(parser.getName())) {
					continue;
				}
				String model = parser.getAttributeValue(null, "model");
				// A missing or non-numeric attribute throws and ends the scan, but entries already
				// matched before it are kept.
				BluetoothCommParam param = new BluetoothCommParam(
						Short.parseShort(parser.getAttributeValue(null, "rfCommMethod")),
						Short.parseShort(parser.getAttributeValue(null, "sleepTime")),
						Short.parseShort(parser.getAttributeValue(null, "needPair")));
				if (Build.MODEL.equals(model)) {
					found = param;
				} else if ("default".equals(model)) {
					fallback = param;
				}
			}
		} catch (Exception e) {
			BluetoothLog.error("BluetoothCommManager_noAck", channel + " params unreadable: " + e);
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
		return found != null ? found : fallback;
	}
}
