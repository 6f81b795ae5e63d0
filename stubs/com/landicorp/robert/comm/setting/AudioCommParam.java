// Stand-in for Landi's com.landicorp.robert.comm.setting.AudioCommParam (communication library):
// audio-jack line settings, name to value.
package com.landicorp.robert.comm.setting;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudioCommParam {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void set(String name, String value) {
		values.put(name, value);
	}

	public String get(String name) {
		return values.get(name);
	}

	public int size() {
		return values.size();
	}
}
