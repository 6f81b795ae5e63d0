// Stand-in for Landi's com.landicorp.robert.comm.setting.CommParamLoader (communication library):
// reads channel settings from an XML file or class-path resource, <param name=".." value=".."/>.
package com.landicorp.robert.comm.setting;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class CommParamLoader {
	private final String channel;

	public CommParamLoader(String channel) {
		this.channel = channel;
	}

	/** Null when the file is missing or unreadable. */
	public Object LoadFromFileSystem(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return parse(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** Null when the resource is missing or unreadable. */
	public Object LoadFromResource(String path) {
		InputStream in = CommParamLoader.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			return parse(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	private AudioCommParam parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		AudioCommParam param = new AudioCommParam();
		for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
			if (e == XmlPullParser.START_TAG && "param".equals(parser.getName())) {
				param.set(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
			}
		}
		return param;
	}
}
